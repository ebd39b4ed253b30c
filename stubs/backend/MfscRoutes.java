/*
 * MFSC (model farm service centre) endpoints of the replacement backend: the centre's stock items,
 * the seed (input) and machinery activities recorded against it, and the two balance sheets.
 * Response shapes follow InputActivities, MachineryActivity, InputsBalanceSheetActivity,
 * MachineriesBalanceSheetActivity, AddInputActivity and AddMachineryActivities.
 * Tables: stock_items, mfsc_input_activities, mfsc_machinery_activities.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class MfscRoutes {

    private MfscRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/stock_items", r -> stockItems(db, r.segInt(0, -1)));
        s.route("mobile/mfsc_inputs", r -> inputs(db, "user_id", r.segInt(0, -1)));
        s.route("mobile/mfsc_inputs_all", r -> inputs(db, "district_id", r.segInt(0, -1)));
        s.route("mobile/mfsc_machinery_activities", r -> machinery(db, "user_id", r.segInt(0, -1)));
        s.route("mobile/mfsc_machinery_activities_all", r -> machinery(db, "district_id", r.segInt(0, -1)));
        s.route("mobile/mfsc_inputs_balance", r -> inputsBalance(db, r.segInt(0, -1)));
        s.route("mobile/mfsc_machineries_balance", r -> machineryBalance(db, r.segInt(0, -1)));
        s.route("mobile/add_input_activity", r -> addInput(db, r));
        s.route("mobile/add_machinery_activity", r -> addMachinery(db, r));
    }

    /** {"stock_items":[{stock_item_id, stock_item_type, stock_item_name, crop_seed_variety_id, crop_name, unit, ...}]} */
    static JsonObject stockItems(Store db, int districtId) {
        List<JsonObject> rows = db.where("stock_items", "district_id", districtId);
        for (JsonObject row : rows) {
            row.addProperty("crop_name", cropName(db, Store.integer(row, "crop_seed_variety_id", 0)));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("stock_items", BackendServer.array(rows));
        return answer;
    }

    /** {"mfsc_inputs":{"mfsc_input":[{activity_date, crop_name, seed_variety_name, unit, quantity, farmer_nic_no}]}}, newest first. */
    static JsonObject inputs(Store db, String column, int id) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(db.where("mfsc_input_activities", column, id), "mfsc_input_activity_id")) {
            JsonObject item = db.find("stock_items", Store.integer(a, "stock_item_id", 0));
            JsonObject row = new JsonObject();
            row.addProperty("activity_date", Store.text(a, "activity_date"));
            row.addProperty("crop_name", cropName(db, Store.integer(item, "crop_seed_variety_id", 0)));
            row.addProperty("seed_variety_name", Store.text(item, "stock_item_name"));
            row.addProperty("unit", Store.text(item, "unit"));
            row.addProperty("quantity", Store.integer(a, "quantity", 0));
            row.addProperty("farmer_nic_no", Store.text(a, "farmer_nic_no"));
            out.add(row);
        }
        JsonObject inner = new JsonObject();
        inner.add("mfsc_input", BackendServer.array(out));
        JsonObject answer = BackendServer.ok();
        answer.add("mfsc_inputs", inner);
        return answer;
    }

    /** {"mfsc_machineries":[{activity_date, stock_item_name, hours, area, farmer_nic_no}]}, newest first. */
    static JsonObject machinery(Store db, String column, int id) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : newestFirst(db.where("mfsc_machinery_activities", column, id), "mfsc_machinery_activity_id")) {
            JsonObject row = new JsonObject();
            row.addProperty("activity_date", Store.text(a, "activity_date"));
            row.addProperty("stock_item_name", Store.text(db.find("stock_items", Store.integer(a, "stock_item_id", 0)), "stock_item_name"));
            row.addProperty("hours", Store.integer(a, "hours", 0));
            row.addProperty("area", Store.text(a, "area"));
            row.addProperty("farmer_nic_no", Store.text(a, "farmer_nic_no"));
            out.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("mfsc_machineries", BackendServer.array(out));
        return answer;
    }

    /** {"crop_seeds":[{tot, unit, crop_name, seed_variety_name}]}: each seed item's stock less what was issued. */
    static JsonObject inputsBalance(Store db, int districtId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject item : db.where("stock_items", "district_id", districtId)) {
            if (!"Seed".equals(Store.text(item, "stock_item_type"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("tot", remaining(db, item));
            row.addProperty("unit", Store.text(item, "unit"));
            row.addProperty("crop_name", cropName(db, Store.integer(item, "crop_seed_variety_id", 0)));
            row.addProperty("seed_variety_name", Store.text(item, "stock_item_name"));
            out.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("crop_seeds", BackendServer.array(out));
        return answer;
    }

    /** {"machinery":[{hours, areas, stock_item_name}]}: the hours and area worked by each machine. */
    static JsonObject machineryBalance(Store db, int districtId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject item : db.where("stock_items", "district_id", districtId)) {
            if (!"Machinery".equals(Store.text(item, "stock_item_type"))) continue;
            int hours = 0;
            double area = 0;
            for (JsonObject a : db.where("mfsc_machinery_activities", "stock_item_id", Store.integer(item, "stock_item_id", 0))) {
                hours += Store.integer(a, "hours", 0);
                area += number(Store.text(a, "area"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("hours", hours);
            row.addProperty("areas", (int) Math.round(area));
            row.addProperty("stock_item_name", Store.text(item, "stock_item_name"));
            out.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("machinery", BackendServer.array(out));
        return answer;
    }

    /**
     * POST activity_date, crop_seed_variety_id, quantity, farmer_nic_no, user_id: seed issued to a
     * farmer from the stock of the user's district; refused when the stock does not cover it.
     */
    static JsonObject addInput(Store db, BackendServer.Req r) {
        JsonObject user = db.find("users", r.intParam("user_id", -1));
        if (user == null) return BackendServer.fail("Unknown user");
        int districtId = Store.integer(user, "district_id", 0);
        JsonObject item = null;
        for (JsonObject row : db.where("stock_items", "district_id", districtId)) {
            if (Store.integer(row, "crop_seed_variety_id", 0) == r.intParam("crop_seed_variety_id", -1)
                    && "Seed".equals(Store.text(row, "stock_item_type"))) item = row;
        }
        if (item == null) return BackendServer.fail("This seed is not in the stock of your MFSC");
        int quantity = r.intParam("quantity", 0);
        if (quantity <= 0) return BackendServer.fail("Please enter the quantity");
        String cnic = r.param("farmer_nic_no", "");
        if (cnic.isEmpty()) return BackendServer.fail("Please enter the farmer's CNIC");
        int left = remaining(db, item);
        if (quantity > left) {
            return BackendServer.fail("Only " + left + " " + Store.text(item, "unit") + " left in stock");
        }
        JsonObject row = new JsonObject();
        row.addProperty("activity_date", date(r.param("activity_date", "")));
        row.addProperty("stock_item_id", Store.integer(item, "stock_item_id", 0));
        row.addProperty("quantity", quantity);
        row.addProperty("farmer_nic_no", cnic);
        row.addProperty("user_id", Store.integer(user, "user_id", 0));
        row.addProperty("district_id", districtId);
        db.insert("mfsc_input_activities", "mfsc_input_activity_id", row);
        return BackendServer.ok("Input activity added");
    }

    /** POST activity_date, stock_item_id, hours, area, farmer_nic_no, user_id: a machine's work for a farmer. */
    static JsonObject addMachinery(Store db, BackendServer.Req r) {
        JsonObject user = db.find("users", r.intParam("user_id", -1));
        if (user == null) return BackendServer.fail("Unknown user");
        int districtId = Store.integer(user, "district_id", 0);
        JsonObject item = db.find("stock_items", r.intParam("stock_item_id", -1));
        if (item == null || Store.integer(item, "district_id", 0) != districtId
                || !"Machinery".equals(Store.text(item, "stock_item_type"))) {
            return BackendServer.fail("This machine is not in the stock of your MFSC");
        }
        int hours = r.intParam("hours", 0);
        if (hours <= 0) return BackendServer.fail("Please enter the hours");
        String area = r.param("area", "");
        if (number(area) <= 0) return BackendServer.fail("Please enter the area");
        String cnic = r.param("farmer_nic_no", "");
        if (cnic.isEmpty()) return BackendServer.fail("Please enter the farmer's CNIC");
        JsonObject row = new JsonObject();
        row.addProperty("activity_date", date(r.param("activity_date", "")));
        row.addProperty("stock_item_id", Store.integer(item, "stock_item_id", 0));
        row.addProperty("hours", hours);
        row.addProperty("area", area);
        row.addProperty("farmer_nic_no", cnic);
        row.addProperty("user_id", Store.integer(user, "user_id", 0));
        row.addProperty("district_id", districtId);
        db.insert("mfsc_machinery_activities", "mfsc_machinery_activity_id", row);
        return BackendServer.ok("Machinery activity added");
    }

    /** A seed item's stock less the quantities issued from it. */
    private static int remaining(Store db, JsonObject item) {
        int left = Store.integer(item, "quantity", 0);
        for (JsonObject a : db.where("mfsc_input_activities", "stock_item_id", Store.integer(item, "stock_item_id", 0))) {
            left -= Store.integer(a, "quantity", 0);
        }
        return left;
    }

    private static String cropName(Store db, int seedVarietyId) {
        JsonObject variety = db.find("crop_seed_varieties", seedVarietyId);
        return Store.text(db.find("crops", Store.integer(variety, "crop_id", 0)), "crop_name");
    }

    /** The app's forms send yyyy/MM/dd; stored as yyyy-MM-dd. */
    static String date(String s) {
        return s.replace('/', '-');
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String idColumn) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Store.text(b, "activity_date").compareTo(Store.text(a, "activity_date"));
                return c != 0 ? c : Store.integer(b, idColumn, 0) - Store.integer(a, idColumn, 0);
            }
        });
        return rows;
    }
}
