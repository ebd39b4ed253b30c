/*
 * Core endpoints of the replacement backend: login (mobile/userVerification), the reference-table
 * sync of SplashActivity (mobile/table_records), districts, tehsils, union councils and crops by
 * agriculture type. Response shapes follow the app's parsers (LoginActivity, DatabaseHandler.insertData,
 * AddFarmerActivity, AddSubsidyActivity, AddMarketRateActivity.getCropData).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CoreRoutes {

    /** The tables SplashActivity syncs through mobile/table_records (and DatabaseHandler stores). */
    static final List<String> SYNC_TABLES = Arrays.asList(
            "agriculture_categories", "agriculture_types", "crops", "crop_climates", "crop_districts",
            "crop_district_calendar", "crop_durations", "crop_economics", "crop_growing_seasons",
            "crop_managements", "crop_management_points", "crop_management_types", "crop_management_sub_types",
            "crop_pest_disease_disorder", "pests_diseases_disorders", "pesticides_and_insecticides",
            "pest_disease_disorder_types", "crop_seed_types", "crop_seed_varieties", "crop_water_methods",
            "plant_protection_distributor_types", "plant_protection_distributors",
            "plant_protection_distributor_products");

    private CoreRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/userVerification", r -> login(db, r));
        s.route("mobile/table_records", r -> tableRecords(db, r));
        s.route("mobile/districts", r -> list("districts", db.rows("districts")));
        s.route("mobile/tehsils", r -> list("tehsils", filter(db.rows("tehsils"), r, "district_id")));
        s.route("mobile/district_tehsils", r -> list("tehsils", db.where("tehsils", "district_id", r.segInt(0, -1))));
        s.route("mobile/union_councils", r -> list("union_councils",
                filter(filter(db.rows("union_councils"), r, "district_id"), r, "tehsil_id")));
        s.route("mobile/crops", r -> crops(db, r));
    }

    /**
     * POST user_name (user name or e-mail), password. Answers the user LoginActivity reads; a user
     * with mobile_access 0 gets success true with mobile_access 0, which the app refuses.
     */
    static JsonObject login(Store db, BackendServer.Req r) {
        String name = r.param("user_name", "");
        String password = r.param("password");
        if (name.isEmpty() || password == null || password.isEmpty()) {
            return BackendServer.fail("Please enter user name and password");
        }
        JsonObject user = null;
        for (JsonObject u : db.rows("users")) {
            boolean sameName = name.equalsIgnoreCase(Store.text(u, "user_name"))
                    || name.equalsIgnoreCase(Store.text(u, "user_email"));
            if (sameName && password.equals(Store.text(u, "password"))) {
                user = u;
                break;
            }
        }
        if (user == null) {
            return BackendServer.fail("Invalid user name or password");
        }
        JsonObject district = db.find("districts", Store.integer(user, "district_id", 0));
        JsonObject role = db.find("roles", Store.integer(user, "role_id", 0));

        JsonObject out = new JsonObject();
        out.addProperty("user_id", Store.integer(user, "user_id", 0));
        out.addProperty("role_id", Store.integer(user, "role_id", 0));
        out.addProperty("district_id", Store.integer(user, "district_id", 0));
        out.addProperty("user_title", Store.text(user, "user_title"));
        out.addProperty("user_email", Store.text(user, "user_email"));
        out.addProperty("user_mobile_number", Store.text(user, "user_mobile_number"));
        out.addProperty("user_name", Store.text(user, "user_name"));
        out.addProperty("user_image", Store.text(user, "user_image"));
        out.addProperty("district_name", Store.text(district, "district_name"));
        out.addProperty("role_title", Store.text(role, "role_title"));
        out.addProperty("tracking", Store.integer(user, "tracking", 0));
        int access = Store.integer(user, "mobile_access", 0);
        out.addProperty("mobile_access", access);

        JsonObject answer = BackendServer.ok(access == 1
                ? "Welcome " + Store.text(user, "user_title")
                : "Mobile access is not enabled for this account");
        answer.add("user", out);
        return answer;
    }

    /** POST table: {"success":true,"agri-ext":{"<table>":[rows]}} for one of the synced tables. */
    static JsonObject tableRecords(Store db, BackendServer.Req r) {
        String table = r.param("table", "");
        if (!SYNC_TABLES.contains(table) || !db.hasTable(table)) {
            return BackendServer.fail("Unknown table: " + table);
        }
        JsonObject data = new JsonObject();
        data.add(table, BackendServer.array(db.rows(table)));
        JsonObject answer = BackendServer.ok();
        answer.add("agri-ext", data);
        return answer;
    }

    /**
     * mobile/crops/{agriculture_type_id}: the active crops of that type (all active crops without an id),
     * each with its type's name as "agriculture_type" (BaseActivity.getCropArray).
     */
    static JsonObject crops(Store db, BackendServer.Req r) {
        List<JsonObject> rows = r.seg(0).isEmpty()
                ? db.rows("crops")
                : db.where("crops", "agriculture_type_id", r.segInt(0, -1));
        List<JsonObject> active = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (Store.integer(row, "status", 1) != 1) continue;
            row.addProperty("agriculture_type", Store.text(db.find("agriculture_types", Store.integer(row, "agriculture_type_id", 0)), "agriculture_type"));
            active.add(row);
        }
        return list("crops", active);
    }

    /** Keeps the rows whose column equals the request parameter of that name, when it was sent. */
    private static List<JsonObject> filter(List<JsonObject> rows, BackendServer.Req r, String column) {
        String value = r.param(column, null);
        if (value == null) return rows;
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (Store.matches(row.get(column), value)) out.add(row);
        }
        return out;
    }

    /** {"success":true,"<key>":[rows]} */
    private static JsonObject list(String key, List<JsonObject> rows) {
        JsonObject answer = BackendServer.ok();
        answer.add(key, BackendServer.array(rows));
        return answer;
    }
}
