/*
 * Endpoints of the public screens: news, blogs and blog galleries (with new posts), weather
 * stations, agriculture types, crop technologies, plant-protection dealers,
 * support complaints and messages, FAQs, district offices and district staff. Response shapes
 * follow the app's parsers (NewsActivity, TimelineActivity, WeatherDetailActivity,
 * TypeCropActivity, TechnologiesActivity, DealersActivity,
 * activity.support.*, DistrictOfficeListActivity, DistrictStaffListActivity).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class PublicRoutes {

    /** Rows per page of the paged lists (news, blogs). */
    static final int PAGE_SIZE = 10;

    private PublicRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("weather_station_info", r -> weather(db, r));
        s.route("mobile/agriculture_types", r -> agricultureTypes(db));
        s.route("mobile/news", r -> news(db, r));
        s.route("mobile/blogs", r -> blogs(db, r, false));
        s.route("mobile/blog_galleries", r -> blogs(db, r, true));
        s.route("mobile/add_new_blog", r -> addBlog(db, r));
        s.route("mobile/cropTechnology", r -> cropTechnologies(db, r));
        s.route("mobile/plant_protection_dealers", r -> dealers(db));
        s.route("mobile/add_support", r -> save(db, r, "support_complaints", "Your complaint has been registered",
                "name", "mobile_number", "complaint"));
        s.route("mobile/add_email", r -> save(db, r, "support_messages", "Your message has been sent",
                "name", "email", "subject", "message"));
        s.route("mobile/faqs", r -> faqs(db, ""));
        s.route("mobile/search_faqs", r -> faqs(db, r.param("keyword", "")));
        s.route("mobile/district", r -> district(db, r));
        s.route("mobile/district_users", r -> districtUsers(db, r));
    }

    /** weather_station_info/{station}: the station's latest readings, or no entry for an unknown one. */
    static JsonObject weather(Store db, BackendServer.Req r) {
        JsonArray info = new JsonArray();
        for (JsonObject row : db.rows("weather_stations")) {
            if (Store.text(row, "station").equalsIgnoreCase(r.seg(0))) info.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("weather_info", info);
        return answer;
    }

    /** The active agriculture types of the crops category, in their order. */
    static JsonObject agricultureTypes(Store db) {
        List<JsonObject> types = new ArrayList<JsonObject>();
        for (JsonObject row : db.rows("agriculture_types")) {
            if (Store.integer(row, "status", 1) == 1) types.add(row);
        }
        sortBy(types, "order", false);
        return list("agriculture_types", types);
    }

    /** mobile/news/{lastId}: the next page below the cursor (0 = newest); past the last one, no "news". */
    static JsonObject news(Store db, BackendServer.Req r) {
        List<JsonObject> page = page(active(db.rows("news")), "news_id", r.segInt(0, 0));
        return page.isEmpty() ? BackendServer.fail("No more news") : list("news", page);
    }

    /** mobile/blogs/{lastId} (all posts) and mobile/blog_galleries/{lastId} (posts with pictures). */
    static JsonObject blogs(Store db, BackendServer.Req r, boolean galleries) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : active(db.rows("blogs"))) {
            if (!galleries || Store.integer(row, "blog_type_id", 1) != 1) rows.add(row);
        }
        List<JsonObject> page = page(rows, "blog_id", r.segInt(0, 0));
        if (page.isEmpty()) return BackendServer.fail("No more posts");
        for (JsonObject blog : page) {
            JsonObject user = db.find("users", Store.integer(blog, "user_id", 0));
            JsonObject role = user == null ? null : db.find("roles", Store.integer(user, "role_id", 0));
            blog.addProperty("user_title", Store.text(user, "user_title"));
            blog.addProperty("user_image", Store.text(user, "user_image"));
            blog.addProperty("role_title", Store.text(role, "role_title"));
            blog.add("blog_details", BackendServer.array(db.where("blog_details", "blog_id", Store.integer(blog, "blog_id", 0))));
        }
        return list("blogs", page);
    }

    /**
     * POST user_id, blog_title, blog_description and any number of image files: a new post, a
     * gallery when it has pictures. Answers {"success":true,"message":...,"blog_id":n}.
     */
    static JsonObject addBlog(Store db, BackendServer.Req r) {
        JsonObject user = db.find("users", r.intParam("user_id", 0));
        String title = r.param("blog_title", "");
        if (user == null) return BackendServer.fail("Please log in to post");
        if (title.isEmpty() && r.files.isEmpty()) return BackendServer.fail("Please write a title or add a picture");
        int type = r.files.isEmpty() ? 1 : 2;
        JsonObject blog = new JsonObject();
        blog.addProperty("blog_type_id", type);
        blog.addProperty("blog_type", type == 1 ? "Blog" : "Gallery");
        blog.addProperty("user_id", Store.integer(user, "user_id", 0));
        blog.addProperty("blog_title", title);
        blog.addProperty("blog_description", r.param("blog_description", ""));
        blog.addProperty("created_date", new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US).format(new Date()));
        blog.addProperty("status", 1);
        int id = Store.integer(db.insert("blogs", "blog_id", blog), "blog_id", 0);
        for (BackendServer.Upload u : r.files) {
            JsonObject detail = new JsonObject();
            detail.addProperty("blog_id", id);
            detail.addProperty("attachment", "assets/uploads/" + u.savedName);
            db.insert("blog_details", "blog_detail_id", detail);
        }
        JsonObject answer = BackendServer.ok("Your post has been published");
        answer.addProperty("blog_id", id);
        return answer;
    }

    /** mobile/cropTechnology/{crop_id}: the crop's technologies grouped by type (types without any left out). */
    static JsonObject cropTechnologies(Store db, BackendServer.Req r) {
        int cropId = r.segInt(0, -1);
        String cropName = Store.text(db.find("crops", cropId), "crop_name");
        List<JsonObject> types = new ArrayList<JsonObject>();
        for (JsonObject type : db.rows("crop_technology_types")) {
            int typeId = Store.integer(type, "crop_technology_type_id", 0);
            JsonArray technologies = new JsonArray();
            for (JsonObject t : active(db.where("crop_technologies", "crop_id", cropId))) {
                if (Store.integer(t, "crop_technology_type_id", 0) != typeId) continue;
                t.addProperty("crop_technology_type_title", Store.text(type, "crop_technology_type_title"));
                t.addProperty("crop_name", cropName);
                technologies.add(t);
            }
            if (technologies.size() == 0) continue;
            type.add("crop_technologies", technologies);
            types.add(type);
        }
        return list("crop_technology_types", types);
    }

    /** mobile/plant_protection_dealers: the active dealers, as Dealer_callback reads them. */
    static JsonObject dealers(Store db) {
        JsonArray pesticides = new JsonArray();
        JsonArray fertilizers = new JsonArray();
        List<JsonObject> rows = active(db.rows("dealers"));
        sortBy(rows, "dealer_name", false);
        for (JsonObject row : rows) {
            (Store.integer(row, "plant_protection_distributor_type_id", 1) == 1 ? pesticides : fertilizers).add(row);
        }
        JsonObject protections = new JsonObject();
        protections.addProperty("total_pesticides", pesticides.size());
        protections.addProperty("total_fertilizers", fertilizers.size());
        protections.add("pesticides", pesticides);
        protections.add("fertilizers", fertilizers);
        JsonObject answer = BackendServer.ok();
        answer.add("plant_protections", protections);
        return answer;
    }

    /** Stores the form in the table when every named field was sent and is not empty. */
    static JsonObject save(Store db, BackendServer.Req r, String table, String done, String... fields) {
        JsonObject row = new JsonObject();
        for (String field : fields) {
            String value = r.param(field, "");
            if (value.isEmpty()) return BackendServer.fail("Please fill in " + field.replace('_', ' '));
            row.addProperty(field, value);
        }
        row.addProperty("created_date", new SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.US).format(new Date()));
        db.insert(table, "id", row);
        return BackendServer.ok(done);
    }

    /** The FAQs whose question or answer contains every word of the keyword (all for an empty one). */
    static JsonObject faqs(Store db, String keyword) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject faq : active(db.rows("faqs"))) {
            String text = (Store.text(faq, "faq_question") + " " + Store.text(faq, "faq_answer")).toLowerCase();
            boolean all = true;
            for (String word : keyword.toLowerCase().split("\\s+")) {
                if (!text.contains(word)) all = false;
            }
            if (all) found.add(faq);
        }
        return list("faqs", found);
    }

    /** mobile/district/{id}: the district with its offices. */
    static JsonObject district(Store db, BackendServer.Req r) {
        JsonObject district = db.find("districts", r.segInt(0, -1));
        if (district == null) throw new BackendServer.HttpError(404, "Unknown district");
        district.add("district_offices", BackendServer.array(active(db.where("district_offices", "district_id", r.segInt(0, -1)))));
        JsonObject answer = BackendServer.ok();
        answer.add("district", district);
        return answer;
    }

    /** mobile/district_users/{id}: the district's active staff, senior first. */
    static JsonObject districtUsers(Store db, BackendServer.Req r) {
        List<JsonObject> staff = new ArrayList<JsonObject>();
        for (JsonObject user : active(db.where("users", "district_id", r.segInt(0, -1)))) {
            JsonObject role = db.find("roles", Store.integer(user, "role_id", 0));
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Store.integer(user, "user_id", 0));
            row.addProperty("user_title", Store.text(user, "user_title"));
            row.addProperty("role_title", Store.text(role, "role_title"));
            row.addProperty("role_level", Store.integer(role, "role_level", 99));
            row.addProperty("user_mobile_number", Store.text(user, "user_mobile_number"));
            staff.add(row);
        }
        sortBy(staff, "role_level", false);
        return list("district_users", staff);
    }

    // ------------------------------------------------------------------ helpers

    /** The rows with status 1 (or no status). */
    private static List<JsonObject> active(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (Store.integer(row, "status", 1) == 1) out.add(row);
        }
        return out;
    }

    /** Newest first: the first PAGE_SIZE rows whose id is below the cursor (any id for cursor 0). */
    private static List<JsonObject> page(List<JsonObject> rows, String idColumn, int cursor) {
        sortBy(rows, idColumn, true);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : rows) {
            if (out.size() == PAGE_SIZE) break;
            if (cursor == 0 || Store.integer(row, idColumn, 0) < cursor) out.add(row);
        }
        return out;
    }

    /** Sorts by the column, numerically when both values are numbers. */
    private static void sortBy(List<JsonObject> rows, final String column, final boolean descending) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = Store.text(a, column);
                String y = Store.text(b, column);
                int c;
                try {
                    c = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    c = x.compareToIgnoreCase(y);
                }
                return descending ? -c : c;
            }
        });
    }

    /** {"success":true,"<key>":[rows]} */
    private static JsonObject list(String key, List<JsonObject> rows) {
        JsonObject answer = BackendServer.ok();
        answer.add(key, BackendServer.array(rows));
        return answer;
    }
}
