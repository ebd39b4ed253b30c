/*
 * Staff endpoints of the replacement backend: the farmer directory (search, registered farmers of a
 * district, one farmer, add), staff monitoring (online/offline counts by role and district, a
 * district's staff with their devices, daily attendance) and plant-protection dealers (add, update;
 * the "dealers" table that PublicRoutes lists).
 * Seed data: farmer_directory.json, user_devices.json (each user's last device report) and
 * staff_locations.json (the location points staff phones sent); staff are the users of users.json
 * with tracking 1. Response shapes follow the app's parsers (AllFarmerActivity, RegisteredFarmerActivity,
 * FarmerDetailActivity, EmployeeTrackingActivity, EmployeeTrackingDetail, MonitoringActivity(1)).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class StaffRoutes {

    /** The form fields of AddDealerActivity, stored under the same names (the type under the model's key). */
    private static final List<String> DEALER_FIELDS = Arrays.asList("district_id", "tehsil_id", "dealer_name",
            "cnic_number", "contact_number", "address", "circle", "license_number", "first_registration",
            "last_renewal", "expiry_date", "lat", "lon", "remarks", "user_id");

    private StaffRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/farmers_all", r -> farmersAll(db, r));
        s.route("mobile/farmers_directory/registered", r -> list("farmers",
                farmerRows(db, db.where("farmer_directory", "district_id", r.segInt(0, -1)), true)));
        s.route("mobile/farmers_request_summary", r -> farmer(db, r));
        s.route("mobile/add_new_farmer", r -> addFarmer(db, r));

        s.route("mobile/user_status", r -> totals(db, "user_status", null));
        s.route("mobile/role_status", r -> totals(db, "role_status", roles(r)));
        s.route("mobile/district_status", r -> perDistrict(db, "district_status", null));
        s.route("mobile/role_district_status", r -> perDistrict(db, "role_district_status", roles(r)));
        s.route("mobile/role_district_employee_status", r -> districtEmployees(db, r));
        s.route("mobile/staff_status", r -> staffStatus(db, r.segInt(0, -1)));
        s.route("mobile/monitoring", r -> attendance(db, r.segInt(0, -1), null, r.seg(1)));
        s.route("mobile/dda_monitoring", r -> attendance(db, -1, Arrays.asList(41), r.seg(0)));

        s.route("mobile/add_dealer_record", r -> saveDealer(db, r, false));
        s.route("mobile/update_dealer_record", r -> saveDealer(db, r, true));
    }

    // ------------------------------------------------------------------ farmers

    /**
     * POST district_id and one of farmer_mobile_no, farmer_nic_no, farmer_name (the others empty):
     * the district's farmers whose field contains the text (numbers compared digits only, names
     * ignoring case); all the district's farmers when every filter is empty.
     */
    static JsonObject farmersAll(Store db, BackendServer.Req r) {
        String mobile = digits(r.param("farmer_mobile_no", ""));
        String cnic = digits(r.param("farmer_nic_no", ""));
        String name = r.param("farmer_name", "").toLowerCase();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject f : db.where("farmer_directory", "district_id", r.intParam("district_id", -1))) {
            if (digits(Store.text(f, "farmer_mobile_no")).contains(mobile)
                    && digits(Store.text(f, "farmer_nic_no")).contains(cnic)
                    && Store.text(f, "farmer_name").toLowerCase().contains(name)) {
                found.add(f);
            }
        }
        return list("farmers", farmerRows(db, found, false));
    }

    /** mobile/farmers_request_summary/{farmer_directory_id}: {"success":true,"farmer":{row}}. */
    static JsonObject farmer(Store db, BackendServer.Req r) {
        JsonObject f = db.find("farmer_directory", r.segInt(0, -1));
        if (f == null) return BackendServer.fail("Farmer not found");
        JsonObject answer = BackendServer.ok();
        answer.add("farmer", farmerRows(db, Arrays.asList(f), false).get(0));
        return answer;
    }

    /** POST the add-farmer form; name and CNIC are required and a CNIC is registered once. */
    static JsonObject addFarmer(Store db, BackendServer.Req r) {
        String name = r.param("farmer_name", "");
        String cnic = r.param("farmer_nic_no", "");
        if (name.isEmpty() || cnic.isEmpty()) {
            return BackendServer.fail("Farmer name and CNIC are required");
        }
        for (JsonObject f : db.rows("farmer_directory")) {
            if (digits(Store.text(f, "farmer_nic_no")).equals(digits(cnic))) {
                return BackendServer.fail("A farmer with this CNIC is already registered");
            }
        }
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().startsWith("api_")) row.addProperty(e.getKey(), e.getValue().trim());
        }
        row.addProperty("district_id", r.intParam("district_id", 0));
        row.addProperty("tehsil_id", r.intParam("tehsil_id", 0));
        row.addProperty("land_hold", r.param("total_land", ""));
        row.addProperty("new_or_old", 1);
        row.addProperty("is_registered", 1);
        JsonObject saved = db.insert("farmer_directory", "farmer_directory_id", row);
        JsonObject answer = BackendServer.ok("Farmer registered");
        answer.addProperty("farmer_directory_id", Store.integer(saved, "farmer_directory_id", 0));
        return answer;
    }

    /** The FarmerRow the app parses, with the district name; only registered ones when asked. */
    private static List<JsonObject> farmerRows(Store db, List<JsonObject> farmers, boolean registeredOnly) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : farmers) {
            if (registeredOnly && Store.integer(f, "is_registered", 0) != 1) continue;
            JsonObject row = new JsonObject();
            row.addProperty("farmer_directory_id", Store.integer(f, "farmer_directory_id", 0));
            for (String k : Arrays.asList("farmer_name", "farmer_father_name", "farmer_nic_no", "farmer_mobile_no",
                    "farmer_education", "land_hold", "farmer_type")) {
                row.addProperty(k, Store.text(f, k));
            }
            row.addProperty("district_id", Store.integer(f, "district_id", 0));
            row.addProperty("tehsil_id", Store.integer(f, "tehsil_id", 0));
            row.addProperty("address", Store.text(f, "address"));
            row.addProperty("village", Store.text(f, "village"));
            row.addProperty("district_name", Store.text(db.find("districts", Store.integer(f, "district_id", 0)), "district_name"));
            row.addProperty("smart_phone", Store.text(f, "smart_phone"));
            row.addProperty("new_or_old", Store.integer(f, "new_or_old", 0));
            row.addProperty("is_registered", Store.integer(f, "is_registered", 0));
            out.add(row);
        }
        return out;
    }

    // ------------------------------------------------------------------ staff monitoring

    /** The role ids of the comma list in role_id; a request without one is refused. */
    private static List<Integer> roles(BackendServer.Req r) {
        String text = r.param("role_id", "");
        List<Integer> ids = new ArrayList<Integer>();
        for (String p : text.split(",")) {
            int id = BackendServer.toInt(p, -1);
            if (id > 0) ids.add(id);
        }
        if (ids.isEmpty()) throw new BackendServer.HttpError(400, "role_id is required");
        return ids;
    }

    /** Active users with tracking on, of the given roles (all roles for null) and district (-1 = all). */
    private static List<JsonObject> staff(Store db, List<Integer> roles, int districtId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : db.rows("users")) {
            if (Store.integer(u, "status", 1) != 1 || Store.integer(u, "tracking", 0) != 1) continue;
            if (roles != null && !roles.contains(Store.integer(u, "role_id", 0))) continue;
            if (districtId != -1 && Store.integer(u, "district_id", 0) != districtId) continue;
            out.add(u);
        }
        return out;
    }

    private static boolean online(Store db, JsonObject user) {
        JsonObject device = db.first("user_devices", "user_id", Store.integer(user, "user_id", 0));
        return Store.text(device, "user_status").toLowerCase().contains("online");
    }

    private static JsonObject count(Store db, List<JsonObject> users) {
        int online = 0;
        for (JsonObject u : users) {
            if (online(db, u)) online++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("online", online);
        c.addProperty("total", users.size());
        return c;
    }

    /** {"success":true,key:[{online,total}]} over the staff of the roles. */
    static JsonObject totals(Store db, String key, List<Integer> roles) {
        JsonArray a = new JsonArray();
        a.add(count(db, staff(db, roles, -1)));
        JsonObject answer = BackendServer.ok();
        answer.add(key, a);
        return answer;
    }

    /** {"success":true,key:[{dis_id,district_name,online,total}]}, one row per district. */
    static JsonObject perDistrict(Store db, String key, List<Integer> roles) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject d : db.rows("districts")) {
            int id = Store.integer(d, "district_id", 0);
            JsonObject row = count(db, staff(db, roles, id));
            row.addProperty("dis_id", id);
            row.addProperty("district_name", Store.text(d, "district_name"));
            rows.add(row);
        }
        return list(key, rows);
    }

    /** POST district_id, role_id: the district's staff of those roles with their last device report. */
    static JsonObject districtEmployees(Store db, BackendServer.Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : staff(db, roles(r), r.intParam("district_id", -2))) {
            JsonObject device = db.first("user_devices", "user_id", Store.integer(u, "user_id", 0));
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Store.integer(u, "user_id", 0));
            row.addProperty("role_title", Store.text(db.find("roles", Store.integer(u, "role_id", 0)), "role_title"));
            row.addProperty("user_image", Store.text(u, "user_image"));
            row.addProperty("user_title", Store.text(u, "user_title"));
            row.addProperty("user_mobile_number", Store.text(u, "user_mobile_number"));
            row.addProperty("lat", device == null ? 0 : device.get("lat").getAsDouble());
            row.addProperty("lon", device == null ? 0 : device.get("lon").getAsDouble());
            row.addProperty("app_version", Store.text(device, "app_version"));
            row.addProperty("online_status", Store.text(device, "online_status"));
            row.addProperty("last_address", Store.text(device, "last_address"));
            row.addProperty("user_status", device == null ? "offline" : Store.text(device, "user_status"));
            row.addProperty("gps_status", Store.text(device, "gps_status"));
            rows.add(row);
        }
        return list("district_employee_status", rows);
    }

    /** mobile/staff_status/{district_id}: {"staff_status":[{user_title,last_seen,user_status}]}. */
    static JsonObject staffStatus(Store db, int districtId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject u : staff(db, null, districtId)) {
            JsonObject device = db.first("user_devices", "user_id", Store.integer(u, "user_id", 0));
            JsonObject row = new JsonObject();
            row.addProperty("user_title", Store.text(u, "user_title"));
            row.addProperty("last_seen", Store.text(device, "online_status"));
            row.addProperty("user_status", online(db, u) ? "online" : "offline");
            rows.add(row);
        }
        return list("staff_status", rows);
    }

    /**
     * {"tracking":{"online":[...],"offline":[...]}} for a day ("yyyy-M-d", today when empty): the
     * staff of the district (-1 = all) and roles (null = all) who sent a location that day are
     * online, with their last point of the day; the others are offline.
     */
    static JsonObject attendance(Store db, int districtId, List<Integer> roles, String date) {
        String day = day(date);
        JsonArray online = new JsonArray();
        JsonArray offline = new JsonArray();
        for (JsonObject u : staff(db, roles, districtId)) {
            int userId = Store.integer(u, "user_id", 0);
            JsonObject last = null;
            for (JsonObject p : db.where("staff_locations", "user_id", userId)) {
                String created = Store.text(p, "created");
                if (created.startsWith(day) && (last == null || created.compareTo(Store.text(last, "created")) > 0)) {
                    last = p;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("user_title", Store.text(u, "user_title"));
            if (last != null) {
                row.addProperty("created", Store.text(last, "created"));
                row.add("latitude", last.get("latitude"));
                row.add("longitude", last.get("longitude"));
            }
            row.addProperty("district_id", Store.integer(u, "district_id", 0));
            row.addProperty("district_name", Store.text(db.find("districts", Store.integer(u, "district_id", 0)), "district_name"));
            (last != null ? online : offline).add(row);
        }
        JsonObject tracking = new JsonObject();
        tracking.add("online", online);
        tracking.add("offline", offline);
        JsonObject answer = BackendServer.ok();
        answer.add("tracking", tracking);
        return answer;
    }

    /** "2024-3-5" to "2024-03-05"; today for an empty or unreadable date. */
    private static String day(String date) {
        String[] p = date == null ? new String[0] : date.trim().split("-");
        if (p.length == 3 && BackendServer.toInt(p[0], -1) > 0 && BackendServer.toInt(p[1], -1) > 0
                && BackendServer.toInt(p[2], -1) > 0) {
            return String.format("%04d-%02d-%02d", BackendServer.toInt(p[0], 0), BackendServer.toInt(p[1], 0),
                    BackendServer.toInt(p[2], 0));
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ------------------------------------------------------------------ dealers

    /** POST the dealer form (update adds dealer_id); a dealer needs a name and a district. */
    static JsonObject saveDealer(Store db, BackendServer.Req r, boolean update) {
        if (r.param("dealer_name", "").isEmpty() || r.intParam("district_id", 0) <= 0) {
            return BackendServer.fail("Dealer name and district are required");
        }
        JsonObject row = new JsonObject();
        row.addProperty("plant_protection_distributor_type_id", r.intParam("distributor_type_id", 1));
        for (String k : DEALER_FIELDS) {
            if (k.endsWith("_id")) {
                row.addProperty(k, r.intParam(k, 0));
            } else {
                row.addProperty(k, r.param(k, ""));
            }
        }
        if (update) {
            int id = r.intParam("dealer_id", 0);
            if (!db.update("dealers", "dealer_id", id, row)) {
                return BackendServer.fail("Dealer not found");
            }
            return BackendServer.ok("Dealer updated");
        }
        row.addProperty("status", 1);
        JsonObject saved = db.insert("dealers", "dealer_id", row);
        JsonObject answer = BackendServer.ok("Dealer added");
        answer.addProperty("dealer_id", Store.integer(saved, "dealer_id", 0));
        return answer;
    }

    // ------------------------------------------------------------------ helpers

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    /** {"success":true,"<key>":[rows]} */
    private static JsonObject list(String key, List<JsonObject> rows) {
        JsonObject answer = BackendServer.ok();
        answer.add(key, BackendServer.array(rows));
        return answer;
    }
}
