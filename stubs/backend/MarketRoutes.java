/*
 * Market endpoints of the replacement backend: a district's market rates, adding a rate, the daily
 * and weekly market-trend reports, and the Kissan markets (list, add, update). Response shapes
 * follow MarketInformationActivity, PublicMarketRatesActivity, AddMarketRateActivity, MarketTrends,
 * KissanMarketActivity and KisaanMarketDetailsForm. Tables: market_rates, district_markets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketRoutes {

    static final String[] MARKET_TYPES = {"", "Kissan Market", "Online Delivery"};
    static final String[] PROPERTY_TYPES = {"", "Government", "Private"};

    private MarketRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/market_rates", r -> marketRates(db, r.segInt(0, -1)));
        s.route("mobile/add_new_market_rate", r -> addMarketRate(db, r));
        s.route("mobile/market_rates_daily_report", r -> dailyReport(db, r.intParam("district_id", -1)));
        s.route("mobile/market_rates_weekly_district_crop_report", r -> weeklyReport(db, r));
        s.route("mobile/district_markets", r -> districtMarkets(db, r.segInt(0, 0)));
        s.route("mobile/add_district_market", r -> saveMarket(db, r, false));
        s.route("mobile/update_district_market", r -> saveMarket(db, r, true));
    }

    // ------------------------------------------------------------------ market rates

    /** {"market_rates":[...]}: the latest rate of each crop in the district, newest date first. */
    static JsonObject marketRates(Store db, int districtId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rate : latestPerCrop(db.where("market_rates", "district_id", districtId))) {
            out.add(rateRow(db, rate, "market_date"));
        }
        JsonObject answer = BackendServer.ok();
        answer.add("market_rates", BackendServer.array(out));
        return answer;
    }

    /**
     * POST market_date (yyyy/MM/dd), agriculture_type_id, crop_id, unit, farmer_price, market_price,
     * retail_price, zameendar_bazar_price, district_id, user_id. A second rate for the same crop,
     * district and date replaces the first.
     */
    static JsonObject addMarketRate(Store db, BackendServer.Req r) {
        JsonObject crop = db.find("crops", r.intParam("crop_id", -1));
        if (crop == null) return BackendServer.fail("Please select a crop");
        if (db.find("districts", r.intParam("district_id", -1)) == null) return BackendServer.fail("Unknown district");
        String date = MfscRoutes.date(r.param("market_date", ""));
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return BackendServer.fail("Please enter the date");
        }
        double retail = MfscRoutes.number(r.param("retail_price", "0"));
        if (retail <= 0) return BackendServer.fail("Please enter the retail price");

        JsonObject row = new JsonObject();
        row.addProperty("market_date", date);
        row.addProperty("district_id", r.intParam("district_id", 0));
        row.addProperty("agriculture_type_id", Store.integer(crop, "agriculture_type_id", 0));
        row.addProperty("crop_id", Store.integer(crop, "crop_id", 0));
        row.addProperty("unit", r.param("unit", "Kg"));
        row.addProperty("farmer_price", MfscRoutes.number(r.param("farmer_price", "0")));
        row.addProperty("market_price", MfscRoutes.number(r.param("market_price", "0")));
        row.addProperty("retail_price", retail);
        row.addProperty("zameendar_bazar_price", MfscRoutes.number(r.param("zameendar_bazar_price", "0")));
        row.addProperty("user_id", r.intParam("user_id", 0));
        for (JsonObject old : db.where("market_rates", "district_id", r.intParam("district_id", 0))) {
            if (Store.text(old, "market_date").equals(date) && Store.matches(old.get("crop_id"), crop.get("crop_id"))) {
                db.update("market_rates", "market_rate_id", Store.integer(old, "market_rate_id", 0), row);
                return BackendServer.ok("Market rate updated");
            }
        }
        db.insert("market_rates", "market_rate_id", row);
        return BackendServer.ok("Market rate added");
    }

    /**
     * POST district_id: {"report":{"district_wise":[...], "district_wise_price_difference":[... +
     * yest_retail_price], "crop_wise":[...]}}. "Today" is the district's latest market date;
     * yesterday's price is the crop's rate on the district's date before it (null when none).
     * crop_wise holds every district's rates of its latest date, by crop.
     */
    static JsonObject dailyReport(Store db, int districtId) {
        List<JsonObject> rates = db.where("market_rates", "district_id", districtId);
        String today = latestDate(rates);
        String yesterday = "";
        for (JsonObject rate : rates) {
            String d = Store.text(rate, "market_date");
            if (d.compareTo(today) < 0 && d.compareTo(yesterday) > 0) yesterday = d;
        }
        JsonArray districtWise = new JsonArray();
        JsonArray difference = new JsonArray();
        for (JsonObject rate : byCrop(onDate(rates, today))) {
            districtWise.add(rateRow(db, rate, "DATE"));
            JsonObject row = rateRow(db, rate, "DATE");
            row.add("yest_retail_price", JsonNull.INSTANCE);
            for (JsonObject y : onDate(rates, yesterday)) {
                if (Store.matches(y.get("crop_id"), rate.get("crop_id"))) {
                    row.add("yest_retail_price", y.get("retail_price"));
                }
            }
            difference.add(row);
        }
        List<JsonObject> latest = new ArrayList<JsonObject>();
        for (JsonObject district : db.rows("districts")) {
            List<JsonObject> its = db.where("market_rates", "district_id", Store.integer(district, "district_id", 0));
            latest.addAll(onDate(its, latestDate(its)));
        }
        JsonArray cropWise = new JsonArray();
        for (JsonObject rate : byCrop(latest)) cropWise.add(rateRow(db, rate, "DATE"));

        JsonObject report = new JsonObject();
        report.add("district_wise", districtWise);
        report.add("district_wise_price_difference", difference);
        report.add("crop_wise", cropWise);
        JsonObject answer = BackendServer.ok();
        answer.add("report", report);
        return answer;
    }

    /**
     * POST district_id, month (yyyy-MM): {"report":[{district_name, week_no, min_date, max_date,
     * agriculture_type, crop_name, unit, avg_retail_price, avg_zameendar_bazar_price}]}, one row per
     * week of the year and crop, grouped by week.
     */
    static JsonObject weeklyReport(Store db, BackendServer.Req r) {
        String month = r.param("month", "");
        Map<String, List<JsonObject>> groups = new LinkedHashMap<String, List<JsonObject>>();
        List<JsonObject> rates = new ArrayList<JsonObject>();
        for (JsonObject rate : db.where("market_rates", "district_id", r.intParam("district_id", -1))) {
            if (!month.isEmpty() && Store.text(rate, "market_date").startsWith(month + "-")) rates.add(rate);
        }
        Collections.sort(rates, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = week(a) - week(b);
                return c != 0 ? c : Store.integer(a, "crop_id", 0) - Store.integer(b, "crop_id", 0);
            }
        });
        for (JsonObject rate : rates) {
            String key = week(rate) + "/" + Store.integer(rate, "crop_id", 0);
            if (!groups.containsKey(key)) groups.put(key, new ArrayList<JsonObject>());
            groups.get(key).add(rate);
        }
        JsonArray report = new JsonArray();
        for (List<JsonObject> group : groups.values()) {
            JsonObject first = group.get(0);
            JsonObject crop = db.find("crops", Store.integer(first, "crop_id", 0));
            String min = Store.text(first, "market_date");
            String max = min;
            double retail = 0;
            double zameendar = 0;
            for (JsonObject rate : group) {
                String d = Store.text(rate, "market_date");
                if (d.compareTo(min) < 0) min = d;
                if (d.compareTo(max) > 0) max = d;
                retail += MfscRoutes.number(Store.text(rate, "retail_price"));
                zameendar += MfscRoutes.number(Store.text(rate, "zameendar_bazar_price"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("district_name", districtName(db, first));
            row.addProperty("week_no", week(first));
            row.addProperty("min_date", min);
            row.addProperty("max_date", max);
            row.addProperty("agriculture_type", Store.text(db.find("agriculture_types",
                    Store.integer(crop, "agriculture_type_id", 0)), "agriculture_type"));
            row.addProperty("crop_name", Store.text(crop, "crop_name"));
            row.addProperty("unit", Store.text(first, "unit"));
            row.addProperty("avg_retail_price", Math.round(retail / group.size() * 100) / 100.0);
            row.addProperty("avg_zameendar_bazar_price", Math.round(zameendar / group.size() * 100) / 100.0);
            report.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("report", report);
        return answer;
    }

    // ------------------------------------------------------------------ Kissan markets

    /** {"result":{"district_markets":[...], "roles":[{role_id, role_title}]}}; district 0 = all districts. */
    static JsonObject districtMarkets(Store db, int districtId) {
        List<JsonObject> markets = districtId == 0
                ? db.rows("district_markets") : db.where("district_markets", "district_id", districtId);
        for (JsonObject m : markets) {
            m.addProperty("district_name", districtName(db, m));
            m.addProperty("market_type", MARKET_TYPES[Store.integer(m, "market_type_id", 1)]);
            m.addProperty("market_property_type", PROPERTY_TYPES[Store.integer(m, "market_property_type_id", 1)]);
        }
        JsonObject result = new JsonObject();
        result.add("district_markets", BackendServer.array(markets));
        result.add("roles", BackendServer.array(db.rows("roles")));
        JsonObject answer = BackendServer.ok();
        answer.add("result", result);
        return answer;
    }

    static final String[] MARKET_FIELDS = {"focal_person", "designation", "contact_number", "tehsil", "uc",
            "village", "address", "location_title", "area_in_kanals", "stalls", "vegetables", "fruits", "others",
            "lat", "lon"};

    /** POST the KisaanMarketDetailsForm fields; an update also names market_kissan_bazar_id. */
    static JsonObject saveMarket(Store db, BackendServer.Req r, boolean update) {
        int id = r.intParam("market_kissan_bazar_id", -1);
        if (update && db.find("district_markets", id) == null) return BackendServer.fail("Unknown market");
        if (db.find("districts", r.intParam("district_id", -1)) == null) return BackendServer.fail("Please select a district");
        int type = r.intParam("market_type_id", 0);
        int property = r.intParam("market_property_type_id", 0);
        if (type < 1 || type > 2 || property < 1 || property > 2) return BackendServer.fail("Unknown market type");
        JsonObject row = new JsonObject();
        row.addProperty("district_id", r.intParam("district_id", 0));
        row.addProperty("market_type_id", type);
        row.addProperty("market_property_type_id", property);
        for (String f : MARKET_FIELDS) {
            String v = r.param(f, "");
            boolean optional = f.equals("vegetables") || f.equals("fruits") || f.equals("others");
            if (v.isEmpty() && !optional) return BackendServer.fail("Please enter " + f.replace('_', ' '));
            row.addProperty(f, v);
        }
        double lat = MfscRoutes.number(r.param("lat", ""));
        double lon = MfscRoutes.number(r.param("lon", ""));
        if (lat == 0 || lon == 0 || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return BackendServer.fail("Please enter a valid location");
        }
        row.addProperty("user_id", r.intParam("user_id", 0));
        if (update) {
            db.update("district_markets", "market_kissan_bazar_id", id, row);
            return BackendServer.ok("Kissan market updated");
        }
        db.insert("district_markets", "market_kissan_bazar_id", row);
        return BackendServer.ok("Kissan market added");
    }

    // ------------------------------------------------------------------ helpers

    /** A rate as the app reads it: district_name, the date under dateKey, crop_name, unit and the four prices. */
    private static JsonObject rateRow(Store db, JsonObject rate, String dateKey) {
        JsonObject row = new JsonObject();
        row.addProperty("district_name", districtName(db, rate));
        row.addProperty(dateKey, Store.text(rate, "market_date"));
        row.addProperty("crop_name", Store.text(db.find("crops", Store.integer(rate, "crop_id", 0)), "crop_name"));
        row.addProperty("unit", Store.text(rate, "unit"));
        for (String p : new String[]{"farmer_price", "market_price", "retail_price", "zameendar_bazar_price"}) {
            row.addProperty(p, MfscRoutes.number(Store.text(rate, p)));
        }
        return row;
    }

    private static String districtName(Store db, JsonObject row) {
        return Store.text(db.find("districts", Store.integer(row, "district_id", 0)), "district_name");
    }

    /** The newest rate of each crop, newest date first (then by crop). */
    private static List<JsonObject> latestPerCrop(List<JsonObject> rates) {
        Map<Integer, JsonObject> latest = new LinkedHashMap<Integer, JsonObject>();
        for (JsonObject rate : rates) {
            int crop = Store.integer(rate, "crop_id", 0);
            JsonObject seen = latest.get(crop);
            if (seen == null || Store.text(rate, "market_date").compareTo(Store.text(seen, "market_date")) >= 0) {
                latest.put(crop, rate);
            }
        }
        List<JsonObject> out = byCrop(new ArrayList<JsonObject>(latest.values()));
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Store.text(b, "market_date").compareTo(Store.text(a, "market_date"));
            }
        });
        return out;
    }

    private static String latestDate(List<JsonObject> rates) {
        String latest = "";
        for (JsonObject rate : rates) {
            if (Store.text(rate, "market_date").compareTo(latest) > 0) latest = Store.text(rate, "market_date");
        }
        return latest;
    }

    private static List<JsonObject> onDate(List<JsonObject> rates, String date) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject rate : rates) {
            if (Store.text(rate, "market_date").equals(date)) out.add(rate);
        }
        return out;
    }

    /** Sorted by crop id, then district id. */
    private static List<JsonObject> byCrop(List<JsonObject> rates) {
        Collections.sort(rates, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Store.integer(a, "crop_id", 0) - Store.integer(b, "crop_id", 0);
                return c != 0 ? c : Store.integer(a, "district_id", 0) - Store.integer(b, "district_id", 0);
            }
        });
        return rates;
    }

    private static int week(JsonObject rate) {
        return LocalDate.parse(Store.text(rate, "market_date")).get(WeekFields.ISO.weekOfWeekBasedYear());
    }
}
