/*
 * Endpoints of the staff dashboard: the week's working hours (mobile/employee_status/{user_id}),
 * the complaints of today and of this month (mobile/current_status) and the new visit requests of
 * an officer (mobile/new_visit_requests/{user_id}) or of a district (mobile/dda_new_visit_requests/
 * [{district_id}]). The user's picture is served by BackendServer under assets/uploads/.
 */
package backend;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static void register(BackendServer s, final Store db) {
        s.route("mobile/employee_status", r -> employeeStatus(db, r.segInt(0, -1)));
        s.route("mobile/current_status", r -> currentStatus(db));
        s.route("mobile/new_visit_requests", r -> newVisitRequests(db, "employee_id", r.seg(0)));
        s.route("mobile/dda_new_visit_requests", r -> newVisitRequests(db, "district_id", r.seg(0)));
    }

    /** {"employee_status":[{"date","totalHours"}]}: the user's hours per day, Monday to Sunday of this week. */
    static JsonObject employeeStatus(Store db, int userId) {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        List<JsonObject> days = new ArrayList<JsonObject>();
        for (JsonObject row : db.where("attendance", "user_id", userId)) {
            LocalDate date = LocalDate.parse(Store.text(row, "date"));
            if (date.isBefore(monday) || date.isAfter(monday.plusDays(6))) continue;
            JsonObject day = new JsonObject();
            day.addProperty("date", date.toString());
            day.addProperty("totalHours", Store.integer(row, "hours", 0));
            days.add(day);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("employee_status", BackendServer.array(days));
        return answer;
    }

    /** {"current_status":{"today","current_month"}}: the farmers' requests made today and this month. */
    static JsonObject currentStatus(Store db) {
        String today = LocalDate.now().toString();
        int day = 0;
        int month = 0;
        for (JsonObject row : db.rows(REQUESTS)) {
            String date = Store.text(row, REQUEST_DATE);
            if (date.startsWith(today.substring(0, 7))) month++;
            if (date.startsWith(today)) day++;
        }
        JsonObject status = new JsonObject();
        status.addProperty("today", day);
        status.addProperty("current_month", month);
        JsonObject answer = BackendServer.ok();
        answer.add("current_status", status);
        return answer;
    }

    static final String REQUESTS = "requests";
    static final String REQUEST_DATE = "created_date";

    /**
     * {"success":true,"visit_requests":[FarmarRequest]}: the requests not yet seen whose column equals
     * id (every district's when id is empty), with the district name and the officer's name.
     */
    static JsonObject newVisitRequests(Store db, String column, String id) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : id.isEmpty() ? db.rows("visit_requests") : db.where("visit_requests", column, id)) {
            if (row.get("visit_seen").getAsBoolean()) continue;
            row.addProperty("district_name", Store.text(db.find("districts", Store.integer(row, "district_id", 0)), "district_name"));
            row.addProperty("user_title", Store.text(db.find("users", Store.integer(row, "employee_id", 0)), "user_title"));
            rows.add(row);
        }
        JsonObject answer = BackendServer.ok();
        answer.add("visit_requests", BackendServer.array(rows));
        return answer;
    }
}
