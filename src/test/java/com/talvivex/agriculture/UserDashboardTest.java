/*
 * Checks the staff dashboard that each role reaches after a real sign-in through
 * StaffLoginTest.logIn: the tile titles, the screen and extras each tile starts, the options-menu
 * items shown and the header cards. tiles binds every adapter position into a newly created
 * holder, so titles and taps cover all tiles without any layout pass; tap finds a tile by its
 * title. Two tests store the user directly with StaffLogin.as, one of them to let a reply reach a
 * dashboard that has already been destroyed.
 */
package com.talvivex.agriculture;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.talvivex.agriculture.activity.DistrictListActivity;
import com.talvivex.agriculture.activity.dashboard.CallCenterReuestTableActivity;
import com.talvivex.agriculture.activity.dashboard.UserDashboardActivity;
import com.talvivex.agriculture.activity.dashboard.VisitDetailActivity;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KissanMarketActivity;
import com.talvivex.agriculture.activity.dashboard.livestock.LiveStockCensusActivity;
import com.talvivex.agriculture.activity.soil.SoilConservationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDashboardTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Each tile of the grid as the adapter binds it. */
    private static List<View> tiles(UserDashboardActivity dashboard) {
        RecyclerView grid = dashboard.findViewById(R.id.rv_dashboard);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // A fresh holder of view type 0 is created for each position, so no view is reused
            // between tiles.
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            tiles.add(holder.itemView);
        }
        return tiles;
    }

    static List<String> titles(UserDashboardActivity dashboard) {
        List<String> titles = new ArrayList<>();
        for (View tile : tiles(dashboard)) {
            titles.add(((TextView) tile.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the tile with that title and returns the screen it starts. */
    private static Intent tap(UserDashboardActivity dashboard, String title) {
        // A title that is not present gives an indexOf of -1, and get then throws, which fails the
        // test.
        tiles(dashboard).get(titles(dashboard).indexOf(title)).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void livestockDirectorGeneralHasTheCensusOnly() throws Exception {
        UserDashboardActivity dashboard = StaffLoginTest.logIn("livestock", "livestock123");
        assertEquals(Arrays.asList("Livestock Census"), titles(dashboard));
        assertOpens(LiveStockCensusActivity.class, tap(dashboard, "Livestock Census"));
        Menu menu = StaffLogin.options(dashboard);
        // None of these four items may be visible to this role.
        for (int item : new int[]{R.id.item_registered_farmers, R.id.item_attendance, R.id.item_district_attendance, R.id.item_extension_service}) {
            assertFalse(menu.findItem(item).isVisible());
        }
        assertEquals(View.GONE, dashboard.findViewById(R.id.tv_current_week).getVisibility());
    }

    @Test
    public void soilDirectorGeneralHasSoilConservationOnly() throws Exception {
        UserDashboardActivity dashboard = StaffLoginTest.logIn("soil", "soil123");
        assertEquals(Arrays.asList("Soil Conservation"), titles(dashboard));
        assertOpens(SoilConservationActivity.class, tap(dashboard, "Soil Conservation"));
    }

    @Test
    public void directorGeneralPicksADistrictForVisitsAndSeesTheComplaintsReport() throws Exception {
        UserDashboardActivity dashboard = StaffLoginTest.logIn("dg", "dg123");
        assertEquals(Arrays.asList("Dashboard", "Market Trend", "Kissan Market", "Livestock Census", "Soil Conservation",
                "Routine Information Visits", "Farmer Directory", "Monitoring", "Subsidy Report", "Subsidies", "Dealers PP"),
                titles(dashboard));
        Intent visits = tap(dashboard, "Routine Information Visits");
        assertOpens(DistrictListActivity.class, visits);
        // The same "passed_type" key is read as an int here, while the dda test reads it as a
        // boolean.
        assertEquals(2, visits.getIntExtra("passed_type", 0));
        // Kissan Market opens without a "passed_id" here, unlike the sms test, where it carries 1.
        assertFalse(tap(dashboard, "Kissan Market").hasExtra("passed_id"));
        Menu menu = StaffLogin.options(dashboard);
        assertTrue(menu.findItem(R.id.item_attendance).isVisible());
        assertFalse(menu.findItem(R.id.item_district_attendance).isVisible()); // role 44's alone
        assertEquals(View.GONE, dashboard.findViewById(R.id.tv_current_week).getVisibility());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.cv_report).getVisibility());
        TextView today = dashboard.findViewById(R.id.tv_today);
        // The count comes from a reply, so the text is polled until it shows a number.
        TestBackend.await(() -> today.getText().toString().matches("Today : \\d+"));
    }

    @Test
    public void districtDirectorSeesTheDistrictsVisits() throws Exception {
        UserDashboardActivity dashboard = StaffLoginTest.logIn("dda", "dda123");
        assertEquals(Arrays.asList("Dashboard", "Routine Information Visits", "MFSC", "Market Price", "Kissan Market",
                "Farmer Directory", "Monitoring", "Subsidy Report", "Subsidies", "Dealers PP"), titles(dashboard));
        // For this role the "Dashboard" tile opens the call-center request table rather than
        // another screen.
        assertOpens(CallCenterReuestTableActivity.class, tap(dashboard, "Dashboard"));
        Intent visits = tap(dashboard, "Routine Information Visits");
        assertOpens(VisitsActivity.class, visits);
        // The -1 defaults make a missing extra fail the checks; "user_json" is read here as an
        // int.
        assertEquals(3, visits.getIntExtra("passed_id", -1));
        assertEquals(2, visits.getIntExtra("user_json", -1));
        assertTrue(visits.getBooleanExtra("passed_type", false));
    }

    @Test
    public void officerSeesOwnWeekAndOwnDistrictsMarkets() throws Exception {
        UserDashboardActivity dashboard = StaffLoginTest.logIn("sms", "sms123");
        Intent markets = tap(dashboard, "Kissan Market");
        assertOpens(KissanMarketActivity.class, markets);
        assertEquals(1, markets.getIntExtra("passed_id", -1));
        // For this role the visits tile starts its screen without a "passed_type" extra.
        assertFalse(tap(dashboard, "Routine Information Visits").hasExtra("passed_type"));
        assertFalse(StaffLogin.options(dashboard).findItem(R.id.item_attendance).isVisible());
        TextView week = dashboard.findViewById(R.id.tv_current_week);
        // The week's hours come from a reply, so the line is polled until it shows a number of
        // hours out of 40.
        TestBackend.await(() -> week.getText().toString().matches("Current week: \\d+ out of 40 hours"));
        assertEquals(View.GONE, dashboard.findViewById(R.id.cv_report).getVisibility());
    }

    @Test
    public void weeklyHoursArrivingAfterTheDashboardIsLeftAreTakenQuietly() throws Exception {
        StaffLogin.as(5, 38, 1, "Bilal Ahmad", "Peshawar", "SMS");
        TextView[] week = new TextView[1];
        // While held, requests are queued but not answered, so the dashboard is created, paused,
        // stopped and destroyed before any reply arrives.
        TestBackend.held(() -> {
            ActivityController<UserDashboardActivity> dashboard = Robolectric.buildActivity(UserDashboardActivity.class).setup();
            week[0] = dashboard.get().findViewById(R.id.tv_current_week);
            dashboard.pause().stop().destroy();
        });
        // Once the queue restarts, the reply reaches the destroyed screen; the text must still be
        // set, with no exception.
        TestBackend.await(() -> week[0].getText().toString().matches("Current week: \\d+ out of 40 hours"));
    }

    @Test
    public void newRequestsInTheDrawerOpenTheirDetail() throws Exception {
        UserDashboardActivity dashboard = StaffLoginTest.logIn("ao", "ao123");
        // The drawer's request list is looked up by polling until it is found.
        TestBackend.await(() -> dashboard.findViewById(R.id.rvNavigation) != null);
        RecyclerView requests = dashboard.findViewById(R.id.rvNavigation);
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Opening without animation puts the drawer in its open state at once.
        drawer.openDrawer(GravityCompat.START, false);
        // The two request rows must be laid out as children before one is read.
        TestBackend.await(() -> requests.getChildCount() == 2);
        assertEquals("Rahim Shah", ((TextView) requests.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        requests.getChildAt(1).performClick();
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertOpens(VisitDetailActivity.class, detail);
        // The detail screen receives the whole request as JSON, here the request with id 2.
        assertTrue(detail.getStringExtra("request_json").contains("\"visit_request_id\":2"));
        // Nothing draws here, so the drawer's closing slide is stepped as drawing would step it.
        TestBackend.await(() -> {
            drawer.computeScroll();
            // The test expects the tap on a request to close the drawer.
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }
}
