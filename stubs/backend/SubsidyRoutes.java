/*
 * Subsidy endpoints of the replacement backend: the look-up data of the subsidy screens, a user's
 * subsidy entries (paged list and search), verify / free fungicide / delete, the items of a type
 * and crop, the farmer searches, save and edit, payment transactions and the two report sets.
 * Response shapes follow SubsidyActivity, AddSubsidyActivity, TIDActivity, SubsidyDgActivity and
 * BaseActivity.loadSubsidyData. Data: stubs/data/subsidy_*.json, subsidies.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SubsidyRoutes {

    private static final int PAGE = 10;
    /** Subsidy type ids of the report charts. */
    private static final int FERTILIZER = 2, PESTICIDE = 4, SEED = 3, WEEDICIDE = 5, WHEAT = 1;

    private SubsidyRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/subsidy_parameters", r -> parameters(db));
        s.route("mobile/subsidies", r -> items(db));
        s.route("mobile/copy_subsidies", r -> userSubsidies(db, r));
        s.route("mobile/verify_subsidy", r -> verify(db, r));
        s.route("mobile/verify_free_fungicide", r -> freeFungicide(db, r));
        s.route("mobile/delete_subsidy", r -> delete(db, r));
        s.route("mobile/getsubsidyitems", r -> subsidyItems(db, r));
        s.route("mobile/search_farmer_for_subsidy", r -> searchFarmer(db, "farmer_mobile_no", r.param("farmer_mobile_no", "")));
        s.route("mobile/search_farmer_by_cnic", r -> searchFarmer(db, "farmer_nic_no", r.param("farmer_nic_no", "")));
        s.route("mobile/save_subsidy_farmer", r -> save(db, r, false));
        s.route("mobile/edit_subsidy_farmer", r -> save(db, r, true));
        s.route("mobile/getTransactionID", r -> transactions(db, r));
        s.route("mobile/subsidy_reports", r -> reports(db, -1));
        s.route("mobile/subsidy_district_reports", r -> reports(db, r.intParam("district_id", 0)));
    }

    /** {crops, subsidy_crops, subsidy_projects, subsidy_types}: the subsidy forms' look-up data. */
    static JsonObject parameters(Store db) {
        JsonArray crops = new JsonArray();
        for (JsonObject c : db.rows("crops")) {
            JsonObject o = new JsonObject();
            o.addProperty("crop_id", Store.integer(c, "crop_id", 0));
            o.addProperty("crop_name", Store.text(c, "crop_name"));
            crops.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("crops", crops);
        answer.add("subsidy_crops", BackendServer.array(db.rows("subsidy_crops")));
        answer.add("subsidy_projects", BackendServer.array(db.rows("subsidy_projects")));
        answer.add("subsidy_types", BackendServer.array(db.rows("subsidy_types")));
        return answer;
    }

    /** {subsidies: [{crop_name, subsidy_type, stock_item_name, rate}]}: every item with its rate. */
    static JsonObject items(Store db) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : db.rows("subsidy_items")) {
            JsonObject o = new JsonObject();
            o.addProperty("crop_name", Store.text(db.find("crops", Store.integer(item, "crop_id", 0)), "crop_name"));
            o.addProperty("subsidy_type", typeName(db, Store.integer(item, "subsidy_type_id", 0)));
            o.addProperty("stock_item_name", Store.text(item, "subsidy_item"));
            o.addProperty("rate", Store.integer(item, "rate", 0));
            rows.add(o);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("subsidies", rows);
        return answer;
    }

    /**
     * POST user_id, and either a search (farmer_mobile_no, farmer_nic_no or part of farmer_name:
     * every match) or a page after the cursor segment (0 = newest; ids below it, newest first),
     * optionally only of the subsidy_type_id list "3,5". Answers {result: {total_subsidies_entered,
     * subsidies}}, the total being the user's entries of this month.
     */
    static JsonObject userSubsidies(Store db, BackendServer.Req r) {
        int userId = r.intParam("user_id", -1);
        String mobile = r.param("farmer_mobile_no", null);
        String cnic = r.param("farmer_nic_no", null);
        String name = r.param("farmer_name", null);
        boolean search = mobile != null || cnic != null || name != null;
        int cursor = r.segInt(0, 0);
        Set<String> types = new HashSet<>();
        for (String t : r.param("subsidy_type_id", "").split(",")) {
            if (!t.trim().isEmpty()) types.add(t.trim());
        }

        List<JsonObject> mine = db.where("subsidies", "created_by", userId);
        Collections.reverse(mine);
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        int thisMonth = 0;
        JsonArray out = new JsonArray();
        for (JsonObject s : mine) {
            if (Store.text(s, "created_date").startsWith(month)) thisMonth++;
            JsonObject row = userSubsidy(db, s);
            if (search) {
                if (mobile != null && !mobile.equals(Store.text(row, "farmer_mobile_no"))) continue;
                if (cnic != null && !cnic.equals(Store.text(row, "farmer_nic_no"))) continue;
                if (name != null && !Store.text(row, "farmer_name").toLowerCase().contains(name.toLowerCase())) continue;
            } else {
                if (cursor > 0 && Store.integer(s, "subsidy_id", 0) >= cursor) continue;
                if (!types.isEmpty() && !types.contains(Store.text(s, "subsidy_type_id"))) continue;
                if (out.size() == PAGE) continue;
            }
            out.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_subsidies_entered", thisMonth);
        result.add("subsidies", out);
        JsonObject answer = BackendServer.ok();
        answer.add("result", result);
        return answer;
    }

    /** A subsidy with its farmer, type, scheme and crop names, as the subsidy list shows it. */
    private static JsonObject userSubsidy(Store db, JsonObject s) {
        JsonObject farmer = db.find("subsidy_farmers", Store.integer(s, "subsidy_farmer_id", 0));
        JsonObject row = new JsonObject();
        for (String k : new String[]{"subsidy_id", "subsidy_type_id", "subsidy_item_id", "subsidy_project_id", "crop_id",
                "qty", "subsidy_amount", "verify", "paid", "free_fungicide"}) {
            row.addProperty(k, Store.integer(s, k, 0));
        }
        row.addProperty("subsidy_type", typeName(db, Store.integer(s, "subsidy_type_id", 0)));
        row.addProperty("subsidy_project", Store.text(db.find("subsidy_projects", Store.integer(s, "subsidy_project_id", 0)), "subsidy_project"));
        row.addProperty("crop_name", Store.text(db.find("crops", Store.integer(s, "crop_id", 0)), "crop_name"));
        row.addProperty("cash_memo_no", Store.text(s, "cash_memo_no"));
        row.addProperty("created_date", Store.text(s, "created_date"));
        for (String k : new String[]{"farmer_name", "farmer_nic_no", "farmer_mobile_no", "issue_date", "uc", "village", "land_hold"}) {
            row.addProperty(k, Store.text(farmer, k));
        }
        row.addProperty("district_id", Store.integer(farmer, "district_id", 0));
        row.addProperty("tehsil_id", Store.integer(farmer, "tehsil_id", 0));
        row.add("crops", farmer != null && farmer.has("crops") ? farmer.get("crops") : new JsonArray());
        return row;
    }

    /** POST subsidy_id, user_id: marks the subsidy verified. */
    static JsonObject verify(Store db, BackendServer.Req r) {
        JsonObject s = db.find("subsidies", r.intParam("subsidy_id", -1));
        if (s == null) return BackendServer.fail("Subsidy not found");
        if (Store.integer(s, "verify", 0) == 1) return BackendServer.fail("Subsidy is already verified");
        JsonObject change = new JsonObject();
        change.addProperty("verify", 1);
        change.addProperty("verified_by", r.intParam("user_id", 0));
        db.update("subsidies", "subsidy_id", Store.integer(s, "subsidy_id", 0), change);
        return BackendServer.ok("Subsidy verified");
    }

    /** POST subsidy_id, free_fungicide (1 or 0). */
    static JsonObject freeFungicide(Store db, BackendServer.Req r) {
        int id = r.intParam("subsidy_id", -1);
        if (db.find("subsidies", id) == null) return BackendServer.fail("Subsidy not found");
        JsonObject change = new JsonObject();
        change.addProperty("free_fungicide", r.intParam("free_fungicide", 0) == 1 ? 1 : 0);
        db.update("subsidies", "subsidy_id", id, change);
        return BackendServer.ok("Free fungicide updated");
    }

    /** POST subsidy_id, user_id: removes an unpaid subsidy. */
    static JsonObject delete(Store db, BackendServer.Req r) {
        JsonObject s = db.find("subsidies", r.intParam("subsidy_id", -1));
        if (s == null) return BackendServer.fail("Subsidy not found");
        if (Store.integer(s, "paid", 0) == 1) return BackendServer.fail("A paid subsidy cannot be deleted");
        db.delete("subsidies", "subsidy_id", Store.integer(s, "subsidy_id", 0));
        return BackendServer.ok("Subsidy deleted");
    }

    /** POST subsidy_type_id, crop_id: a bare array of {subsidy_item_id, subsidy_item, rate, max_qty}. */
    static JsonArray subsidyItems(Store db, BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject item : db.where("subsidy_items", "subsidy_type_id", r.intParam("subsidy_type_id", -1))) {
            if (Store.integer(item, "crop_id", 0) == r.intParam("crop_id", -1)) out.add(item);
        }
        return out;
    }

    /** The farmer with that mobile number or CNIC, or the empty array "[]" when there is none. */
    static JsonElement searchFarmer(Store db, String column, String value) {
        JsonObject farmer = value.isEmpty() ? null : db.first("subsidy_farmers", column, value);
        return farmer == null ? new JsonArray() : farmer;
    }

    /**
     * POST the subsidy form (edit adds subsidy_id). The farmer is found by CNIC and updated, or
     * added; the subsidy is added, or for an edit changed unless already paid. Refused: an unknown
     * type, item or scheme, an item not of that type, a quantity outside 1..max_qty, a CNIC that is
     * not complete (XXXXX-XXXXXXX-X).
     */
    static JsonObject save(Store db, BackendServer.Req r, boolean edit) {
        JsonObject old = null;
        if (edit) {
            old = db.find("subsidies", r.intParam("subsidy_id", -1));
            if (old == null) return BackendServer.fail("Subsidy not found");
            if (Store.integer(old, "paid", 0) == 1) return BackendServer.fail("A paid subsidy cannot be changed");
        }
        int typeId = r.intParam("subsidy_type_id", -1);
        JsonObject item = db.find("subsidy_items", r.intParam("subsidy_item_id", -1));
        int qty = r.intParam("qty", 0);
        String cnic = r.param("farmer_nic_no", "");
        if (db.find("subsidy_types", typeId) == null) return BackendServer.fail("Unknown subsidy type");
        if (item == null || Store.integer(item, "subsidy_type_id", 0) != typeId) return BackendServer.fail("Select a subsidy item of this type");
        if (db.find("subsidy_projects", r.intParam("subsidy_project_id", -1)) == null) return BackendServer.fail("Select a scheme");
        if (r.param("farmer_name", "").isEmpty()) return BackendServer.fail("Farmer name required");
        if (!cnic.matches("\\d{5}-\\d{7}-\\d")) return BackendServer.fail("Complete CNIC number required");
        if (qty < 1 || qty > Store.integer(item, "max_qty", 0)) {
            return BackendServer.fail("Quantity must be from 1 to " + Store.integer(item, "max_qty", 0));
        }

        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JsonObject farmer = new JsonObject();
        for (String k : new String[]{"farmer_name", "farmer_mobile_no", "farmer_nic_no", "issue_date", "uc", "village", "land_hold", "cash_memo_no"}) {
            farmer.addProperty(k, r.param(k, ""));
        }
        farmer.addProperty("district_id", r.intParam("district_id", 0));
        farmer.addProperty("tehsil_id", r.intParam("tehsil_id", 0));
        farmer.add("crops", cropIds(r.param("crop_id", "[]")));
        farmer.addProperty("last_updated", now);
        JsonObject known = db.first("subsidy_farmers", "farmer_nic_no", cnic);
        int farmerId;
        if (known != null) {
            farmerId = Store.integer(known, "subsidy_farmer_id", 0);
            db.update("subsidy_farmers", "subsidy_farmer_id", farmerId, farmer);
        } else {
            farmer.addProperty("status", 1);
            farmer.addProperty("created_by", r.intParam("user_id", 0));
            farmer.addProperty("created_date", now);
            farmerId = Store.integer(db.insert("subsidy_farmers", "subsidy_farmer_id", farmer), "subsidy_farmer_id", 0);
        }

        JsonObject s = new JsonObject();
        s.addProperty("subsidy_farmer_id", farmerId);
        s.addProperty("subsidy_type_id", typeId);
        s.addProperty("subsidy_item_id", Store.integer(item, "subsidy_item_id", 0));
        s.addProperty("subsidy_project_id", r.intParam("subsidy_project_id", 0));
        s.addProperty("crop_id", r.intParam("crop_for_subsidy", 0));
        s.addProperty("qty", qty);
        s.addProperty("subsidy_amount", r.intParam("subsidy_amount", qty * Store.integer(item, "rate", 0)));
        s.addProperty("cash_memo_no", r.param("cash_memo_no", ""));
        if (edit) {
            db.update("subsidies", "subsidy_id", Store.integer(old, "subsidy_id", 0), s);
            return BackendServer.ok("Subsidy updated");
        }
        s.addProperty("verify", 0);
        s.addProperty("paid", 0);
        s.addProperty("free_fungicide", 0);
        s.addProperty("created_by", r.intParam("user_id", 0));
        s.addProperty("created_date", now);
        db.insert("subsidies", "subsidy_id", s);
        return BackendServer.ok("Subsidy saved");
    }

    private static JsonArray cropIds(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException ex) {
            return new JsonArray();
        }
    }

    /** POST mobile_number or cnic: {success, transactions} or {success:false, message}. */
    static JsonObject transactions(Store db, BackendServer.Req r) {
        String mobile = r.param("mobile_number", null);
        List<JsonObject> found = mobile != null
                ? db.where("subsidy_transactions", "mobile_number", mobile)
                : db.where("subsidy_transactions", "cnic", r.param("cnic", ""));
        if (found.isEmpty()) return BackendServer.fail("No transaction found");
        JsonObject answer = BackendServer.ok();
        answer.add("transactions", BackendServer.array(found));
        return answer;
    }

    /**
     * {reports: {...}} from the stored subsidies: the overall set, or for districtId >= 0 the set
     * of that district's farmers.
     */
    static JsonObject reports(Store db, int districtId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : db.rows("subsidies")) {
            JsonObject farmer = db.find("subsidy_farmers", Store.integer(s, "subsidy_farmer_id", 0));
            s.addProperty("district_id", Store.integer(farmer, "district_id", 0));
            if (districtId < 0 || Store.integer(farmer, "district_id", 0) == districtId) rows.add(s);
        }
        JsonObject reports = new JsonObject();
        JsonArray overall = new JsonArray(), typeQty = new JsonArray(), typeAmount = new JsonArray();
        for (JsonObject type : db.rows("subsidy_types")) {
            int id = Store.integer(type, "subsidy_type_id", 0);
            long qty = 0, amount = 0;
            int count = 0;
            for (JsonObject s : rows) {
                if (Store.integer(s, "subsidy_type_id", 0) != id) continue;
                qty += Store.integer(s, "qty", 0);
                amount += Store.integer(s, "subsidy_amount", 0);
                count++;
            }
            String name = Store.text(type, "subsidy_type");
            overall.add(typeRow(id, name, qty, amount, count));
            typeQty.add(typeRow(id, name, -1, -1, (int) qty));
            typeAmount.add(typeRow(id, name, -1, -1, (int) amount));
        }
        reports.add("total_quantity_and_amount_of_overall_subsidy", overall);
        reports.add("total_quantity_of_items_subsidy_type_wise", typeQty);
        reports.add("total_amount_subsidy_type_wise", typeAmount);
        reports.add("total_quantity_and_amount_of_subsidy_on_wheat_seed_district_wise", districtWise(db, rows, SEED, WHEAT));
        reports.add("total_quantity_and_amount_of_subsidy_on_fertilizer_district_wise", districtWise(db, rows, FERTILIZER, -1));
        reports.add("total_quantity_and_amount_of_subsidy_on_weedicide_district_wise", districtWise(db, rows, WEEDICIDE, -1));
        reports.add("total_quantity_and_amount_of_subsidy_on_pesticide_district_wise", districtWise(db, rows, PESTICIDE, -1));
        JsonArray qtyByDistrict = new JsonArray(), amountByDistrict = new JsonArray();
        for (JsonElement e : districtWise(db, rows, -1, -1)) {
            JsonObject d = e.getAsJsonObject();
            qtyByDistrict.add(districtRow(Store.text(d, "district_name"), -1, -1, Store.integer(d, "total_qty", 0)));
            amountByDistrict.add(districtRow(Store.text(d, "district_name"), -1, -1, Store.integer(d, "total_amount", 0)));
        }
        reports.add("total_quantity_of_items_district_wise", qtyByDistrict);
        reports.add("total_amount_district_wise", amountByDistrict);

        JsonArray farmers = new JsonArray();
        for (Map.Entry<String, Set<Integer>> e : farmersByDistrict(db, rows).entrySet()) {
            farmers.add(districtRow(e.getKey(), -1, -1, e.getValue().size()));
        }
        reports.add("total_district_wise_farmers_avail_subsidy", farmers);
        reports.add("total_verified_status_wise", statusRows(rows, "verify", "verify", "Verified", "Not Verified"));
        reports.add("total_paid_status_wise", statusRows(rows, "paid", "paid_status", "Paid", "Unpaid"));

        JsonObject answer = BackendServer.ok();
        answer.add("reports", reports);
        return answer;
    }

    private static JsonObject typeRow(int id, String name, long qty, long amount, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("subsidy_type_id", id);
        o.addProperty("subsidy_type", name);
        if (qty >= 0) o.addProperty("total_quantity", qty);
        if (amount >= 0) o.addProperty("total_amount", amount);
        o.addProperty("total", total);
        return o;
    }

    private static JsonObject districtRow(String name, long qty, long amount, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("district_name", name);
        if (qty >= 0) o.addProperty("total_qty", qty);
        if (amount >= 0) o.addProperty("total_amount", amount);
        o.addProperty("total", total);
        return o;
    }

    /** Quantity, amount and count per district of the subsidies of a type (-1: all) and crop (-1: all). */
    private static JsonArray districtWise(Store db, List<JsonObject> rows, int typeId, int cropId) {
        JsonArray out = new JsonArray();
        for (JsonObject d : db.rows("districts")) {
            long qty = 0, amount = 0;
            int count = 0;
            for (JsonObject s : rows) {
                if (typeId >= 0 && Store.integer(s, "subsidy_type_id", 0) != typeId) continue;
                if (cropId >= 0 && Store.integer(s, "crop_id", 0) != cropId) continue;
                if (Store.integer(s, "district_id", 0) != Store.integer(d, "district_id", 0)) continue;
                qty += Store.integer(s, "qty", 0);
                amount += Store.integer(s, "subsidy_amount", 0);
                count++;
            }
            if (count > 0) out.add(districtRow(Store.text(d, "district_name"), qty, amount, count));
        }
        return out;
    }

    private static Map<String, Set<Integer>> farmersByDistrict(Store db, List<JsonObject> rows) {
        Map<String, Set<Integer>> out = new LinkedHashMap<>();
        for (JsonObject d : db.rows("districts")) {
            Set<Integer> farmers = new HashSet<>();
            for (JsonObject s : rows) {
                if (Store.integer(s, "district_id", 0) == Store.integer(d, "district_id", 0)) {
                    farmers.add(Store.integer(s, "subsidy_farmer_id", 0));
                }
            }
            if (!farmers.isEmpty()) out.put(Store.text(d, "district_name"), farmers);
        }
        return out;
    }

    private static JsonArray statusRows(List<JsonObject> rows, String column, String label, String yes, String no) {
        int done = 0;
        for (JsonObject s : rows) {
            if (Store.integer(s, column, 0) == 1) done++;
        }
        JsonArray out = new JsonArray();
        JsonObject a = new JsonObject();
        a.addProperty(label, yes);
        a.addProperty("total", done);
        out.add(a);
        JsonObject b = new JsonObject();
        b.addProperty(label, no);
        b.addProperty("total", rows.size() - done);
        out.add(b);
        return out;
    }

    private static String typeName(Store db, int typeId) {
        return Store.text(db.find("subsidy_types", typeId), "subsidy_type");
    }
}
