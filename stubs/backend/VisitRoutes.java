/*
 * Routine-visit endpoints of the replacement backend: an officer's planned field visits (table
 * visit_fields, typed by visit_field_types), adding one, its activities and resolving it, the
 * activity types, extension services, and a district's staff (VisitsActivity,
 * FieldVisitDetailActivity, AddFieldVisitActivity, AddExtensionServiceActivity, VisitDetailActivity's
 * officer list).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class VisitRoutes {

    static final String PENDING = "Pending";
    static final String RESOLVED = "Resolved";

    private VisitRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/visit_fields_initial", r -> visits(db, r.segInt(0, -1)));
        s.route("mobile/add_field_visit", r -> addVisit(db, r));
        s.route("mobile/visit_field_activity", r -> activities(db, r.segInt(0, r.intParam("visit_field_id", -1))));
        s.route("mobile/add_visit_field_activity", r -> addActivity(db, r));
        s.route("mobile/resolve_field_issue", r -> resolve(db, r));
        s.route("mobile/visit_activity_types", r -> {
            JsonObject answer = BackendServer.ok();
            answer.add("visit_activity_types", BackendServer.array(db.rows("visit_activity_types")));
            return answer;
        });
        s.route("mobile/district_employees", r -> employees(db, r.segInt(0, -1)));
        s.route("mobile/extension_services", r -> addExtensionService(db, r));
    }

    /** A visit as FieldVisit reads it: the row with its type, district and officer. */
    private static JsonObject visit(Store db, JsonObject v) {
        int user = Store.integer(v, "employee_id", 0);
        v.addProperty("visit_field_type", Store.text(db.find("visit_field_types",
                Store.integer(v, "visit_field_type_id", 0)), "visit_field_type"));
        v.addProperty("district_name", Store.text(db.find("districts", Store.integer(v, "district_id", 0)), "district_name"));
        v.addProperty("user_id", user);
        v.addProperty("user_title", RequestRoutes.title(db, user));
        return v;
    }

    /**
     * visit_fields_initial/{user_id}: "visits" are the officer's pending visits, "all_visits" the
     * others, and "counts" the resolved and pending totals over both.
     */
    static JsonObject visits(Store db, int userId) {
        List<JsonObject> pending = new ArrayList<JsonObject>();
        List<JsonObject> others = new ArrayList<JsonObject>();
        int resolves = 0;
        for (JsonObject v : db.where("visit_fields", "employee_id", userId)) {
            String status = Store.text(v, "visit_field_status");
            (PENDING.equals(status) ? pending : others).add(visit(db, v));
            if (status.contains(RESOLVED)) resolves++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("resolves", resolves);
        counts.addProperty("pendings", pending.size());
        JsonObject fields = new JsonObject();
        fields.add("visits", BackendServer.array(pending));
        fields.add("all_visits", BackendServer.array(others));
        fields.add("counts", counts);
        JsonObject answer = BackendServer.ok();
        answer.add("visit_fields", fields);
        return answer;
    }

    /**
     * POST user_id, district_id, visit_field_type_id, start_date, end_date, field_location,
     * duration, purpose, details: plans a new pending visit for the user.
     */
    static JsonObject addVisit(Store db, BackendServer.Req r) {
        int user = r.intParam("user_id", -1);
        if (db.find("users", user) == null) return BackendServer.fail("Unknown user");
        if (db.find("visit_field_types", r.intParam("visit_field_type_id", -1)) == null) {
            return BackendServer.fail("Please select the visit type");
        }
        for (String field : new String[]{"start_date", "end_date", "field_location", "duration", "purpose"}) {
            if (r.param(field, "").isEmpty()) return BackendServer.fail("Please enter " + field.replace('_', ' '));
        }
        JsonObject v = new JsonObject();
        v.addProperty("employee_id", user);
        v.addProperty("visit_field_type_id", r.intParam("visit_field_type_id", 0));
        v.addProperty("district_id", r.intParam("district_id", 0));
        String now = RequestRoutes.now();
        v.addProperty("visit_request_date", now.substring(0, 10));
        v.addProperty("start_date", r.param("start_date", ""));
        v.addProperty("end_date", r.param("end_date", ""));
        v.addProperty("field_location", r.param("field_location", ""));
        v.addProperty("duration", r.intParam("duration", 0));
        v.addProperty("purpose", r.param("purpose", ""));
        v.addProperty("attachment", "");
        v.addProperty("details", r.param("details", ""));
        v.addProperty("visit_field_resolution", "");
        v.addProperty("visit_field_flag", 0);
        v.addProperty("visit_field_seen", 0);
        v.addProperty("visit_field_status", PENDING);
        v.addProperty("status", 1);
        v.addProperty("create_user", user);
        v.addProperty("create_datetime", now);
        JsonObject answer = BackendServer.ok("Visit added");
        answer.add("visit_field", visit(db, db.insert("visit_fields", "visit_field_id", v)));
        return answer;
    }

    /** visit_field_activity/{visit_field_id}: the visit's activities, as VisitActivities reads them. */
    static JsonObject activities(Store db, int visitId) {
        JsonObject answer = BackendServer.ok();
        answer.add("visit_field_activities", RequestRoutes.activities(db, db.where("visit_field_activities", "visit_field_id", visitId)));
        return answer;
    }

    /** POST visit_field_id, visit_activity_type_id, detail, user_id. */
    static JsonObject addActivity(Store db, BackendServer.Req r) {
        int id = r.intParam("visit_field_id", -1);
        if (db.find("visit_fields", id) == null) return BackendServer.fail("Visit not found");
        if (db.find("visit_activity_types", r.intParam("visit_activity_type_id", -1)) == null) {
            return BackendServer.fail("Please select an activity type");
        }
        if (r.param("detail", "").isEmpty()) return BackendServer.fail("Please enter the detail");
        JsonObject a = new JsonObject();
        a.addProperty("visit_field_id", id);
        a.addProperty("visit_activity_type_id", r.intParam("visit_activity_type_id", 0));
        a.addProperty("attachment", "");
        a.addProperty("detail", r.param("detail", ""));
        a.addProperty("create_user", r.intParam("user_id", 0));
        a.addProperty("create_datetime", RequestRoutes.now());
        db.insert("visit_field_activities", "visit_activity_id", a);
        return BackendServer.ok("Activity added");
    }

    /**
     * POST user_id, district_id, action with its fields (activity: visit_activity_type_id; inputs:
     * agriculture_type_id, crop_id): stores an extension service; an activity is refused without an
     * activity type, inputs without a crop.
     */
    static JsonObject addExtensionService(Store db, BackendServer.Req r) {
        boolean inputs = "inputs".equals(r.param("action", ""));
        if (!inputs && db.find("visit_activity_types", r.intParam("visit_activity_type_id", -1)) == null) {
            return BackendServer.fail("Please select an activity type");
        }
        if (inputs && db.find("crops", r.intParam("crop_id", -1)) == null) {
            return BackendServer.fail("Please select a crop");
        }
        JsonObject e = new JsonObject();
        for (String field : inputs ? new String[]{"user_id", "district_id", "agriculture_type_id", "crop_id"}
                : new String[]{"user_id", "district_id", "visit_activity_type_id"}) {
            e.addProperty(field, r.intParam(field, 0));
        }
        e.addProperty("action", r.param("action", ""));
        e.addProperty("create_datetime", RequestRoutes.now());
        db.insert("extension_services", "extension_service_id", e);
        return BackendServer.ok("Extension service saved");
    }

    /** POST visit_field_id, visit_field_resolution, user_id: resolves a pending visit. */
    static JsonObject resolve(Store db, BackendServer.Req r) {
        int id = r.intParam("visit_field_id", -1);
        JsonObject v = db.find("visit_fields", id);
        if (v == null) return BackendServer.fail("Visit not found");
        if (!PENDING.equals(Store.text(v, "visit_field_status"))) return BackendServer.fail("Visit is already resolved");
        if (r.param("visit_field_resolution", "").isEmpty()) return BackendServer.fail("Please enter the resolution");
        JsonObject changes = new JsonObject();
        changes.addProperty("visit_field_status", RESOLVED);
        changes.addProperty("visit_field_resolution", r.param("visit_field_resolution", ""));
        changes.addProperty("visit_field_seen", 0);
        db.update("visit_fields", "visit_field_id", id, changes);
        return BackendServer.ok("Visit resolved");
    }

    /** district_employees/{district_id}: the district's staff with mobile access. */
    static JsonObject employees(Store db, int districtId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : db.where("users", "district_id", districtId)) {
            if (Store.integer(u, "mobile_access", 0) != 1) continue;
            JsonObject e = new JsonObject();
            e.addProperty("user_id", Store.integer(u, "user_id", 0));
            e.addProperty("user_title", Store.text(u, "user_title"));
            e.addProperty("role_title", Store.text(db.find("roles", Store.integer(u, "role_id", 0)), "role_title"));
            e.addProperty("user_mobile_number", Store.text(u, "user_mobile_number"));
            out.add(e);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("district_employees", BackendServer.array(out));
        return answer;
    }
}
