/*
 * Locust (burning-issue) endpoints of the replacement backend: the districts with reports, a
 * district's reports page by page, and new reports, sent form-encoded or as multipart/form-data
 * with images under "attachment[]". Response shapes follow BurningIssueActivity and the five report
 * forms. Data: stubs/data/burning_issues.json (each report keeps its image paths in "attachments").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class LocustRoutes {

    private static final int PAGE = 10;
    /** Form fields that are not part of the report itself. */
    private static final List<String> NOT_STORED = Arrays.asList("api_key", "api_password", "count", "attachment[]");
    /** The columns of a report; those a form did not send are answered as "". */
    private static final List<String> COLUMNS = Arrays.asList("issue", "issue_type", "date", "remarks", "lat", "lon",
            "surveillance_teams", "surveillance_team_target_daily", "surveillance_survey_area", "surveillance_locust_status",
            "operation_teams", "operation_team_target_daily", "operation_control_area", "operation_morality_rate",
            "agriculture_area_sprayed", "agriculture_area_remain_sprayed", "total_agriculture_area_sprayed",
            "pesticide_used_malathion_today", "pesticide_used_lambda_cyhalothin_today", "total_pesticide_used_malathion",
            "total_pesticide_used_lambda_cyhalothin", "pesticide_available_stock_malathion",
            "pesticide_available_stock_lambda_cyhalothin", "aerial_spray_aircraft", "aerial_spray_drone", "survey_vehicle",
            "ground_spray_vehicle_mounted_sprayer", "ground_spray_power_sprayer", "ground_spray_shoulder_mounted_sprayer",
            "elocust");

    private LocustRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/locust_districts", r -> districts(db));
        s.route("mobile/burning_issues_report", r -> reports(db, r.segInt(0, -1), r.segInt(1, 0)));
        s.route("mobile/add_new_burning_issue", r -> add(db, r));
    }

    /** {districts: [{district_id, district_name}]}: the districts that have a report. */
    static JsonObject districts(Store db) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (JsonObject issue : db.rows("burning_issues")) ids.add(Store.integer(issue, "district_id", 0));
        JsonArray out = new JsonArray();
        for (int id : ids) {
            JsonObject d = db.find("districts", id);
            if (d == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("district_id", id);
            o.addProperty("district_name", Store.text(d, "district_name"));
            out.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("districts", out);
        return answer;
    }

    /**
     * {burning_issues: [...]}: up to ten reports of the district, newest first, below the cursor
     * (0 = the newest), each with its author, district name and "attachment": [{attachment}].
     */
    static JsonObject reports(Store db, int districtId, int cursor) {
        List<JsonObject> rows = db.where("burning_issues", "district_id", districtId);
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject issue : rows) {
            if (out.size() == PAGE) break;
            if (cursor > 0 && Store.integer(issue, "burning_issue_id", 0) >= cursor) continue;
            JsonObject user = db.find("users", Store.integer(issue, "user_id", 0));
            JsonObject o = issue.deepCopy();
            o.remove("attachments");
            for (String column : COLUMNS) {
                if (!o.has(column)) o.addProperty(column, "");
            }
            o.addProperty("district_name", Store.text(db.find("districts", districtId), "district_name"));
            o.addProperty("user_title", Store.text(user, "user_title"));
            o.addProperty("user_image", Store.text(user, "user_image"));
            o.addProperty("role_title", Store.text(db.find("roles", Store.integer(user, "role_id", 0)), "role_title"));
            JsonArray attachments = new JsonArray();
            if (issue.has("attachments")) {
                for (JsonElement path : issue.getAsJsonArray("attachments")) {
                    JsonObject a = new JsonObject();
                    a.add("attachment", path);
                    attachments.add(a);
                }
            }
            o.add("attachment", attachments);
            out.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("burning_issues", out);
        return answer;
    }

    /**
     * A new report: every sent field is stored, the images as "assets/uploads/<name>". issue,
     * issue_type, date, a known district_id and user_id are required, and "count" (when sent) must
     * equal the number of images.
     */
    static JsonObject add(Store db, BackendServer.Req r) {
        if (r.param("issue", "").isEmpty() || r.param("date", "").isEmpty()) {
            throw new BackendServer.HttpError(400, "Issue and date are required");
        }
        if (r.param("issue_type", "").isEmpty()) {
            throw new BackendServer.HttpError(400, "Report type is required");
        }
        if (db.find("districts", r.intParam("district_id", -1)) == null) {
            throw new BackendServer.HttpError(400, "Select a district");
        }
        if (db.find("users", r.intParam("user_id", -1)) == null) {
            throw new BackendServer.HttpError(400, "Unknown user");
        }
        if (r.param("count") != null && r.intParam("count", -1) != r.files.size()) {
            throw new BackendServer.HttpError(400, "Expected " + r.param("count") + " images, got " + r.files.size());
        }
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (NOT_STORED.contains(e.getKey())) continue;
            if (e.getKey().equals("district_id") || e.getKey().equals("user_id") || e.getKey().equals("tehsil_id")) {
                row.addProperty(e.getKey(), BackendServer.toInt(e.getValue(), 0));
            } else {
                row.addProperty(e.getKey(), e.getValue());
            }
        }
        JsonArray images = new JsonArray();
        for (BackendServer.Upload u : r.files) images.add("assets/uploads/" + u.savedName);
        row.add("attachments", images);
        JsonObject saved = db.insert("burning_issues", "burning_issue_id", row);
        JsonObject answer = BackendServer.ok("Report submitted");
        answer.addProperty("burning_issue_id", Store.integer(saved, "burning_issue_id", 0));
        return answer;
    }
}
