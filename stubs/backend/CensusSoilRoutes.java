/*
 * Livestock-census and soil-conservation endpoints of the replacement backend: the province's
 * census totals, the conservation activities of a financial year by district, by activity and by
 * year, and the entries of a year and district for the map. Response shapes follow
 * LiveStockCensusActivity, SoilConservationActivity and SoilMapActivity. Data:
 * stubs/data/livestock_census.json, conservation_financial_years.json, conservation_activities.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CensusSoilRoutes {

    private static final String[] CENSUS = {"hr_deployed", "total_household_interviews", "total_animal_population_households",
            "total_milk_shops_hotels", "total_meat_shops", "total_slaughter_houses", "total_farm_poultry", "total_farm_dairy",
            "total_farm_fattening", "total_animal_mandis", "total_poultry_meat_eggs", "livestock_cows", "livestock_buffalos",
            "livestock_sheeps", "livestock_goats", "livestock_camels", "other_animal_donkeys", "other_animal_horses",
            "other_animal_mule", "other_animal_hens", "other_animal_others"};

    private CensusSoilRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/livestock_census", r -> census(db));
        s.route("mobile/soil_conservation_activity", r -> conservation(db, r.param("conservation_financial_year_id", "")));
        s.route("mobile/soil_conservation_map", r -> conservationMap(db, r.intParam("conservation_financial_year_id", -1),
                r.intParam("district_id", -1)));
    }

    /** {livestock_progress: {...}}: each census figure summed over the districts, as text. */
    static JsonObject census(Store db) {
        JsonObject progress = new JsonObject();
        for (String key : CENSUS) {
            long sum = 0;
            for (JsonObject row : db.rows("livestock_census")) sum += Store.integer(row, key, 0);
            progress.addProperty(key, String.valueOf(sum));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("livestock_progress", progress);
        return answer;
    }

    /**
     * {conservation_activity: {financial_years, district_animal_wise_entries, district_wise_entries,
     * conservation_entries}} for the year id sent (the latest year when none is sent).
     */
    static JsonObject conservation(Store db, String yearParam) {
        List<JsonObject> years = db.rows("conservation_financial_years");
        int yearId = yearParam.isEmpty() && !years.isEmpty()
                ? Store.integer(years.get(years.size() - 1), "conservation_financial_year_id", 0)
                : BackendServer.toInt(yearParam, -1);
        List<JsonObject> ofYear = db.where("conservation_activities", "conservation_financial_year_id", yearId);

        JsonObject data = new JsonObject();
        data.add("financial_years", BackendServer.array(years));
        data.add("district_animal_wise_entries", byActivity(ofYear));
        JsonArray districts = new JsonArray();
        for (JsonObject d : db.rows("districts")) {
            List<JsonObject> ofDistrict = db.where("conservation_activities", "district_id", Store.integer(d, "district_id", 0));
            ofDistrict.retainAll(ofYear);
            if (ofDistrict.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("district_id", Store.integer(d, "district_id", 0));
            o.addProperty("total", ofDistrict.size());
            o.addProperty("district_name", Store.text(d, "district_name"));
            o.add("conservation_activities", byActivity(ofDistrict));
            districts.add(o);
        }
        data.add("district_wise_entries", districts);
        JsonArray perYear = new JsonArray();
        for (JsonObject y : years) {
            List<JsonObject> rows = db.where("conservation_activities", "conservation_financial_year_id",
                    Store.integer(y, "conservation_financial_year_id", 0));
            JsonObject o = new JsonObject();
            o.addProperty("conservation_financial_year_id", Store.integer(y, "conservation_financial_year_id", 0));
            o.addProperty("total", rows.size());
            o.addProperty("conservation_financial_year", Store.text(y, "conservation_financial_year"));
            o.add("conservation_activities", byActivity(rows));
            perYear.add(o);
        }
        data.add("conservation_entries", perYear);
        JsonObject answer = BackendServer.ok();
        answer.add("conservation_activity", data);
        return answer;
    }

    /** [{agriculture_type, total}]: the number of entries of each activity, the total as text. */
    private static JsonArray byActivity(List<JsonObject> rows) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject row : rows) counts.merge(Store.text(row, "agriculture_type"), 1, Integer::sum);
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("agriculture_type", e.getKey());
            o.addProperty("total", String.valueOf(e.getValue()));
            out.add(o);
        }
        return out;
    }

    /**
     * {conservation_map: {district_wise_entries, district_wise_enter_data}}: the year's count per
     * district, and the year's entries in the district sent, with their places.
     */
    static JsonObject conservationMap(Store db, int yearId, int districtId) {
        List<JsonObject> ofYear = db.where("conservation_activities", "conservation_financial_year_id", yearId);
        JsonArray counts = new JsonArray();
        JsonArray entries = new JsonArray();
        for (JsonObject d : db.rows("districts")) {
            int id = Store.integer(d, "district_id", 0);
            int total = 0;
            for (JsonObject row : ofYear) {
                if (Store.integer(row, "district_id", 0) != id) continue;
                total++;
                if (id != districtId) continue;
                JsonObject o = new JsonObject();
                o.addProperty("conservation_activity_id", Store.integer(row, "conservation_activity_id", 0));
                o.addProperty("district_id", id);
                o.addProperty("district_name", Store.text(d, "district_name"));
                o.addProperty("agriculture_type", Store.text(row, "agriculture_type"));
                o.addProperty("farmer_name", Store.text(row, "farmer_name"));
                o.addProperty("address", Store.text(row, "address"));
                o.add("lat", row.get("lat"));
                o.add("lon", row.get("lon"));
                entries.add(o);
            }
            if (total == 0) continue;
            JsonObject c = new JsonObject();
            c.addProperty("district_id", id);
            c.addProperty("district_name", Store.text(d, "district_name"));
            c.addProperty("total", total);
            counts.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("district_wise_entries", counts);
        data.add("district_wise_enter_data", entries);
        JsonObject answer = BackendServer.ok();
        answer.add("conservation_map", data);
        return answer;
    }
}
