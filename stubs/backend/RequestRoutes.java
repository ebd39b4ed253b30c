/*
 * Call-centre endpoints of the replacement backend: the farmer requests a call centre registers and
 * forwards to officers (tables farmer_requests, request_forwards, request_activities), the four
 * request lists of CallCenterReuestTableActivity, one request with its activities, the officer's
 * actions on it (resolve, forward, archive, add activity) and the statistics of the call-centre
 * dashboard (CallCenterActivity, CallCenterChartFragment, CallCenterSummaryFragment).
 * A request's current holder is the officer its latest forward went to; forwarded_by 0 is the
 * call centre itself.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RequestRoutes {

    static final String IN_PROGRESS = "Inprogress";
    static final String RESOLVED = "Resolved";
    static final String ARCHIVED = "Archived";

    private RequestRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/inprogress_requests", r -> list(db, "inprogress_requests", held(db, r.segInt(0, -1))));
        s.route("mobile/dda_inprogress_requests", r -> list(db, "inprogress_requests",
                inDistrict(db, IN_PROGRESS, r.seg(0))));
        s.route("mobile/forwarded_to_officer_requests", r -> forwardedBy(db, r.segInt(0, -1)));
        s.route("mobile/resolved_requests", r -> list(db, "resolved_requests", reached(db, RESOLVED, r.segInt(0, -1))));
        s.route("mobile/dda_resolved_requests", r -> list(db, "resolved_requests", inDistrict(db, RESOLVED, r.seg(0))));
        s.route("mobile/archived_requests", r -> list(db, "archived_requests", reached(db, ARCHIVED, r.segInt(0, -1))));
        s.route("mobile/request", r -> request(db, r));
        s.route("mobile/resolve_request", r -> close(db, r, RESOLVED));
        s.route("mobile/archieve_request", r -> close(db, r, ARCHIVED));
        s.route("mobile/forward_request", r -> forward(db, r));
        s.route("mobile/add_request_activity", r -> addActivity(db, r));

        s.route("mobile/monthly_requests", r -> monthly(db));
        s.route("mobile/department_requests", r -> countBy(db, "departments_requests", "agriculture_category_id",
                "agriculture_categories", "agriculture_category_title", "agriculture_category_title"));
        s.route("mobile/request_types", r -> countBy(db, "request_types", "call_reason_id",
                "call_reasons", "call_reason_title", "call_reason_title"));
        s.route("mobile/management_types", r -> countBy(db, "management_types", "crop_management_type_id",
                "crop_management_types", "crop_management_type_title", "crop_management_type_title"));
        s.route("mobile/management_sub_types", r -> countBy(db, "management_sub_types", "crop_management_sub_type_id",
                "crop_management_sub_types", "crop_management_sub_type_title", "crop_management_sub_type_title"));
        s.route("mobile/agriculture_type_graph", r -> countBy(db, "agriculture_types", "agriculture_type_id",
                "agriculture_types", "agriculture_type", "agriculture_type"));
        s.route("mobile/district_requests", r -> districts(db));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss"));
    }

    /** The user's title, "Call Centre" for 0. */
    static String title(Store db, int userId) {
        return userId == 0 ? "Call Centre" : Store.text(db.find("users", userId), "user_title");
    }

    /** The request's forward with the highest id, or null. */
    private static JsonObject latest(Store db, int requestId) {
        JsonObject last = null;
        for (JsonObject f : db.where("request_forwards", "request_id", requestId)) {
            if (last == null || Store.integer(f, "request_forward_id", 0) > Store.integer(last, "request_forward_id", 0)) {
                last = f;
            }
        }
        return last;
    }

    private static boolean status(JsonObject request, String status) {
        return status.equals(Store.text(request, "request_status"));
    }

    /** In-progress requests whose latest forward went to the user. */
    private static List<JsonObject> held(Store db, int userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject q : db.rows("farmer_requests")) {
            JsonObject f = latest(db, Store.integer(q, "request_id", 0));
            if (status(q, IN_PROGRESS) && f != null && Store.integer(f, "forwarded_to", -1) == userId) {
                out.add(row(db, q, f, ""));
            }
        }
        return out;
    }

    /** Requests of that status in the district (every district when the segment is empty). */
    private static List<JsonObject> inDistrict(Store db, String status, String district) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject q : db.rows("farmer_requests")) {
            if (status(q, status) && (district.isEmpty() || Store.matches(q.get("district_id"), district))) {
                JsonObject f = latest(db, Store.integer(q, "request_id", 0));
                out.add(row(db, q, f, title(db, Store.integer(f, "forwarded_to", 0))));
            }
        }
        return out;
    }

    /** Requests of that status that were forwarded to the user at some point. */
    private static List<JsonObject> reached(Store db, String status, int userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject q : db.rows("farmer_requests")) {
            int id = Store.integer(q, "request_id", 0);
            boolean reached = false;
            for (JsonObject f : db.where("request_forwards", "request_id", id)) {
                reached |= Store.integer(f, "forwarded_to", -1) == userId;
            }
            if (status(q, status) && reached) out.add(row(db, q, latest(db, id), ""));
        }
        return out;
    }

    /** One list row: the request with its forward, under every key the four lists read. */
    private static JsonObject row(Store db, JsonObject q, JsonObject f, String userTitle) {
        JsonObject o = new JsonObject();
        o.addProperty("request_id", Store.integer(q, "request_id", 0));
        o.addProperty("request_forward_id", Store.integer(f, "request_forward_id", 0));
        o.addProperty("farmer_name", Store.text(q, "farmer_name"));
        o.addProperty("farmer_mobile_no", Store.text(q, "farmer_mobile_no"));
        o.addProperty("district_name", Store.text(db.find("districts", Store.integer(q, "district_id", 0)), "district_name"));
        o.addProperty("tehsil_name", Store.text(db.find("tehsils", Store.integer(q, "tehsil_id", 0)), "tehsil_name"));
        o.addProperty("problem_statement", Store.text(q, "request_detail"));
        o.addProperty("request_detail", Store.text(q, "request_detail"));
        String closing = Store.text(q, "closing_remarks");
        o.addProperty("remarks", closing.isEmpty() ? Store.text(f, "remarks") : closing);
        o.addProperty("forwarded_by", title(db, Store.integer(f, "forwarded_by", 0)));
        o.addProperty("forwarded_to", title(db, Store.integer(f, "forwarded_to", 0)));
        o.addProperty("forwarded_datetime", Store.text(f, "forwarded_datetime"));
        o.addProperty("created_datetime", Store.text(q, "created_datetime"));
        o.addProperty("seen_status", Store.text(f, "seen_status"));
        o.addProperty("escallated_status", Store.text(f, "escallated_status"));
        o.addProperty("user_title", userTitle);
        return o;
    }

    /** The user's latest forward of each in-progress request, naming whom it went to. */
    private static JsonObject forwardedBy(Store db, int userId) {
        Map<Integer, JsonObject> byRequest = new LinkedHashMap<Integer, JsonObject>();
        for (JsonObject f : db.where("request_forwards", "forwarded_by", userId)) {
            byRequest.put(Store.integer(f, "request_id", 0), f);
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Map.Entry<Integer, JsonObject> e : byRequest.entrySet()) {
            JsonObject q = db.find("farmer_requests", e.getKey());
            if (status(q, IN_PROGRESS)) out.add(row(db, q, e.getValue(), ""));
        }
        return list(db, "forwarded_to_officer_requests", out);
    }

    /** success false with a message for an empty list: the app shows its "no request" label then. */
    private static JsonObject list(Store db, String key, List<JsonObject> rows) {
        if (rows.isEmpty()) return BackendServer.fail("No request found");
        JsonObject answer = BackendServer.ok();
        answer.add(key, BackendServer.array(rows));
        return answer;
    }

    /** mobile/request/{id} (or request_id): the request and its activities; marks the holder's forward seen. */
    static JsonObject request(Store db, BackendServer.Req r) {
        int id = r.segInt(0, r.intParam("request_id", -1));
        JsonObject q = db.find("farmer_requests", id);
        if (q == null) return BackendServer.fail("Request not found");
        JsonObject f = latest(db, id);
        int user = r.intParam("user_id", -1);
        if (f != null && Store.integer(f, "forwarded_to", -2) == user && Store.text(f, "seen_status").isEmpty()) {
            JsonObject seen = new JsonObject();
            seen.addProperty("seen_status", now());
            db.update("request_forwards", "request_forward_id", Store.integer(f, "request_forward_id", 0), seen);
        }
        JsonObject request = row(db, q, f, title(db, Store.integer(f, "forwarded_to", 0)));
        request.addProperty("district_id", Store.integer(q, "district_id", 0));
        request.addProperty("request_status", Store.text(q, "request_status"));
        request.addProperty("call_reason_title", Store.text(db.find("call_reasons", Store.integer(q, "call_reason_id", 0)), "call_reason_title"));
        JsonObject answer = BackendServer.ok();
        answer.add("request", request);
        answer.add("request_activities", activities(db, db.where("request_activities", "request_id", id)));
        return answer;
    }

    /** Activity rows as VisitActivities reads them; a row's own "visit_activity_type" (an action) wins. */
    static JsonArray activities(Store db, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            int user = Store.integer(a, "create_user", 0);
            if (!a.has("visit_activity_type")) {
                a.addProperty("visit_activity_type", Store.text(db.find("visit_activity_types",
                        Store.integer(a, "visit_activity_type_id", 0)), "visit_activity_type"));
            }
            JsonObject f = db.find("request_forwards", Store.integer(a, "request_forward_id", 0));
            a.addProperty("remarks", Store.text(f, "remarks"));
            a.addProperty("forwarded_datetime", Store.text(f, "forwarded_datetime"));
            a.addProperty("user_title", title(db, user));
            out.add(a);
        }
        return out;
    }

    /** Why an action on the request named by request_id is refused, or null when it may go on. */
    private static String refusal(Store db, BackendServer.Req r) {
        JsonObject q = db.find("farmer_requests", r.intParam("request_id", -1));
        if (q == null) return "Request not found";
        if (!status(q, IN_PROGRESS)) return "Request is already " + Store.text(q, "request_status").toLowerCase(Locale.ROOT);
        if (r.param("remarks", "").isEmpty()) return "Please enter remarks";
        return null;
    }

    private static void log(Store db, BackendServer.Req r, int forwardId, int typeId, String action, String detail) {
        JsonObject a = new JsonObject();
        a.addProperty("request_id", r.intParam("request_id", 0));
        a.addProperty("request_forward_id", forwardId);
        a.addProperty("visit_activity_type_id", typeId);
        if (action != null) a.addProperty("visit_activity_type", action);
        a.addProperty("attachment", "");
        a.addProperty("detail", detail);
        a.addProperty("create_user", r.intParam("user_id", 0));
        a.addProperty("create_datetime", now());
        db.insert("request_activities", "visit_activity_id", a);
    }

    /** POST request_id, user_id, remarks: resolves or archives an in-progress request. */
    static JsonObject close(Store db, BackendServer.Req r, String status) {
        String refused = refusal(db, r);
        if (refused != null) return BackendServer.fail(refused);
        int id = r.intParam("request_id", 0);
        JsonObject changes = new JsonObject();
        changes.addProperty("request_status", status);
        changes.addProperty("closing_remarks", r.param("remarks", ""));
        changes.addProperty("resolved_datetime", now());
        db.update("farmer_requests", "request_id", id, changes);
        log(db, r, Store.integer(latest(db, id), "request_forward_id", 0), 0, status, r.param("remarks", ""));
        return BackendServer.ok(RESOLVED.equals(status) ? "Request resolved" : "Request archived");
    }

    /** POST request_id, user_id, forwarded_to, remarks: hands the request on to another officer. */
    static JsonObject forward(Store db, BackendServer.Req r) {
        String refused = refusal(db, r);
        if (refused != null) return BackendServer.fail(refused);
        int to = r.intParam("forwarded_to", -1);
        if (db.find("users", to) == null) return BackendServer.fail("Please select an officer");
        JsonObject f = new JsonObject();
        f.addProperty("request_id", r.intParam("request_id", 0));
        f.addProperty("forwarded_by", r.intParam("user_id", 0));
        f.addProperty("forwarded_to", to);
        f.addProperty("remarks", r.param("remarks", ""));
        f.addProperty("forwarded_datetime", now());
        f.addProperty("seen_status", "");
        f.addProperty("escallated_status", IN_PROGRESS);
        JsonObject added = db.insert("request_forwards", "request_forward_id", f);
        log(db, r, Store.integer(added, "request_forward_id", 0), 0, "Forwarded to " + title(db, to), r.param("remarks", ""));
        return BackendServer.ok("Request forwarded to " + title(db, to));
    }

    /** POST request_id, request_forward_id, visit_activity_type_id, detail, user_id. */
    static JsonObject addActivity(Store db, BackendServer.Req r) {
        JsonObject q = db.find("farmer_requests", r.intParam("request_id", -1));
        if (q == null) return BackendServer.fail("Request not found");
        if (db.find("visit_activity_types", r.intParam("visit_activity_type_id", -1)) == null) {
            return BackendServer.fail("Please select an activity type");
        }
        if (r.param("detail", "").isEmpty()) return BackendServer.fail("Please enter the detail");
        log(db, r, r.intParam("request_forward_id", 0), r.intParam("visit_activity_type_id", 0), null, r.param("detail", ""));
        return BackendServer.ok("Activity added");
    }

    // ------------------------------------------------------------------ statistics

    /** monthly_requests: per month ("Mar 2020", oldest first), all requests and the resolved ones. */
    static JsonObject monthly(Store db) {
        DateTimeFormatter in = DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm:ss");
        DateTimeFormatter out = DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH);
        Map<String, int[]> months = new java.util.TreeMap<String, int[]>();
        for (JsonObject q : db.rows("farmer_requests")) {
            LocalDateTime t = LocalDateTime.parse(Store.text(q, "created_datetime"), in);
            int[] c = months.computeIfAbsent(t.format(DateTimeFormatter.ofPattern("yyyy-MM")), k -> new int[2]);
            c[0]++;
            if (status(q, RESOLVED)) c[1]++;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, int[]> e : months.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("month_year", java.time.YearMonth.parse(e.getKey()).format(out));
            o.addProperty("total", e.getValue()[0]);
            o.addProperty("total_resolved", e.getValue()[1]);
            rows.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("monthly_requests", rows);
        return answer;
    }

    /** {key:[{label: title, total}]}: requests counted by a column, titled from a reference table. */
    static JsonObject countBy(Store db, String key, String column, String table, String titleColumn, String label) {
        JsonArray rows = new JsonArray();
        for (JsonObject ref : db.rows(table)) {
            int n = db.where("farmer_requests", column, Store.integer(ref, column, -1)).size();
            if (n == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty(label, Store.text(ref, titleColumn));
            o.addProperty("total", n);
            rows.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add(key, rows);
        return answer;
    }

    /** district_requests: per district, all requests and those resolved, in progress and archived. */
    static JsonObject districts(Store db) {
        JsonArray rows = new JsonArray();
        for (JsonObject d : db.rows("districts")) {
            int id = Store.integer(d, "district_id", 0);
            List<JsonObject> qs = db.where("farmer_requests", "district_id", id);
            int resolved = 0, inprogress = 0, archived = 0;
            for (JsonObject q : qs) {
                if (status(q, RESOLVED)) resolved++;
                if (status(q, IN_PROGRESS)) inprogress++;
                if (status(q, ARCHIVED)) archived++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("district_id", id);
            o.addProperty("district_name", Store.text(d, "district_name"));
            o.addProperty("total", qs.size());
            o.addProperty("resolved", resolved);
            o.addProperty("inprogress", inprogress);
            o.addProperty("archived", archived);
            rows.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("district_requests", rows);
        return answer;
    }
}
