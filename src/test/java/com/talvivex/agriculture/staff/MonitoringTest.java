/*
 * Drives the two attendance screens and the staff status list against the test backend, logging in
 * as a different staff role per test. attendance builds the two-page screen from an intent and
 * waits until its pager holds the online and offline pages; rows reads one page's list texts, and
 * pick chooses a day in the date picker and opens the screen that choice starts. statuses waits
 * for the status list and pairs each row's name with its status. Failures are set with failOnce
 * before the request they target, and retry is tapped once the retry icon shows.
 */
package com.talvivex.agriculture.staff;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.DistrictListActivity;
import com.talvivex.agriculture.activity.dashboard.MonitoringActivity;
import com.talvivex.agriculture.activity.dashboard.MonitoringActivity1;
import com.talvivex.agriculture.activity.dashboard.UserDashboardActivity;
import com.talvivex.agriculture.fragment.OfflineStaff;
import com.talvivex.agriculture.fragment.OnlineStaff;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J31: daily staff attendance by district and date, from the staff dashboard's menu, and the staff status list. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    /** Peshawar's staff, none of whom reported today. */
    private static final String PESHAWAR_STAFF = "[Tariq Mahmood, Nasir Ali, Bilal Ahmad, Asif Rehman, Zahid Iqbal]";

    @Before
    public void setUp() {
        // Each test logs in its own role, so only the backend is started here.
        TestBackend.start();
    }

    @Test
    public void deputyDirectorsAttendanceIsTheDdasOfEveryDistrictTodayAndOnAPickedDay() throws Exception {
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI");
        // The dashboard's attendance menu item gives the intent that attendance then opens.
        MonitoringActivity1 screen = attendance(StaffLogin.menu(Robolectric.buildActivity(UserDashboardActivity.class).setup().get(), R.id.item_attendance));
        assertEquals("[]", rows(screen, OnlineStaff.class).toString());
        assertEquals("[Sajid Hussain]", rows(screen, OfflineStaff.class).toString());

        // Months count from 0, so month 2 appears as 3 in the screen's date label.
        MonitoringActivity1 day = pick(screen, 2024, 2, 5);
        assertEquals("Date:5-3-2024", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("[Sajid Hussain (Mardan)]", rows(day, OnlineStaff.class).toString());
        assertEquals("[]", rows(day, OfflineStaff.class).toString());
    }

    @Test
    public void deputyDirectorPicksADistrictWhoseStaffAreListedTodayAndOnAPickedDay() throws Exception {
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI");
        Intent open = StaffLogin.menu(Robolectric.buildActivity(UserDashboardActivity.class).setup().get(), R.id.item_district_attendance);
        DistrictListActivity districts = Robolectric.buildActivity(DistrictListActivity.class, open).setup().get();
        ListView lv = districts.findViewById(R.id.lv_districts);
        // More than one district must be listed before position 0 is tapped.
        TestBackend.await(() -> lv.getCount() > 1);
        shadowOf(lv).performItemClick(0); // Peshawar
        MonitoringActivity1 screen = attendance(shadowOf(districts).getNextStartedActivity());
        assertEquals("[]", rows(screen, OnlineStaff.class).toString());
        assertEquals(PESHAWAR_STAFF, rows(screen, OfflineStaff.class).toString());

        MonitoringActivity1 day = pick(screen, 2024, 2, 4);
        assertEquals("Date:4-3-2024", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("[Bilal Ahmad (Peshawar)]", rows(day, OnlineStaff.class).toString());
        assertEquals("[Tariq Mahmood, Nasir Ali, Asif Rehman, Zahid Iqbal]", rows(day, OfflineStaff.class).toString());
    }

    @Test
    public void directorGeneralsAttendanceIsTheirOwnDistrict() throws Exception {
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
        Intent open = StaffLogin.menu(Robolectric.buildActivity(UserDashboardActivity.class).setup().get(), R.id.item_attendance);
        assertEquals(PESHAWAR_STAFF, rows(attendance(open), OfflineStaff.class).toString());
    }

    @Test
    public void districtDirectorsAttendanceIsTheirOwnDistrictsToday() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        Intent open = StaffLogin.menu(Robolectric.buildActivity(UserDashboardActivity.class).setup().get(), R.id.item_attendance);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added, and no part is zero-padded: year, then
        // month, then day, joined by hyphens.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                open.getStringExtra("key_date"));
        assertEquals("[Sajid Hussain, Farah Naz]", rows(attendance(open), OfflineStaff.class).toString());
    }

    /** Picks that day (month from 0) in the screen's date picker and opens the screen it starts. */
    private static MonitoringActivity1 pick(MonitoringActivity1 screen, int year, int month, int day) throws Exception {
        screen.findViewById(R.id.iv_calendar).performClick();
        // The calendar tap shows a DatePickerDialog, taken as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button applies the updated date; idling the looper then lets the screen
        // start the attendance screen for that day.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return attendance(shadowOf(screen).getNextStartedActivity());
    }

    /** Opens the attendance screen and waits for its two pages. */
    private static MonitoringActivity1 attendance(Intent intent) throws Exception {
        // Fails fast if the intent opens any other screen.
        assertEquals(MonitoringActivity1.class.getName(), intent.getComponent().getClassName());
        MonitoringActivity1 screen = Robolectric.buildActivity(MonitoringActivity1.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Both the adapter and exactly two fragments are needed, since rows reads the page
        // fragments from the fragment manager.
        TestBackend.await(() -> pager.getAdapter() != null && screen.getSupportFragmentManager().getFragments().size() == 2);
        return screen;
    }

    @Test
    public void staffOutsideTheDistrictOfficeSeeTheirOwnDistrictWhateverDistrictIsPassed() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        // passed_id 1 is set, yet the list still shows the logged-in staff's own district.
        Intent intent = new Intent().putExtra("passed_id", 1);
        MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class, intent).setup().get();
        assertEquals("[Sajid Hussain online, Farah Naz online]", statuses(screen));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndShowsTheError() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class).setup().get();
        // Waits for the first load, so the failOnce below only hits the refresh.
        statuses(screen);
        TestBackend.failOnce("mobile/staff_status", 500);
        SwipeRefreshLayout srl = screen.findViewById(R.id.srl_request);
        srl.setRefreshing(true); // as a pull does
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(srl, "mListener")).onRefresh();
        TestBackend.await(() -> screen.findViewById(R.id.iv_retry).isShown());
        // A failed refresh must clear the spinner set above and show the retry icon.
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void deputyDirectorsStatusListIsTheDdasOfTheDay() throws Exception {
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI");
        Intent intent = new Intent().putExtra("key_date", "2024-3-5");
        assertEquals("[Sajid Hussain online]", statuses(Robolectric.buildActivity(MonitoringActivity.class, intent).setup().get()));
    }

    @Test
    public void retryAfterAFailedOverviewAsksForTheOverviewAgain() throws Exception {
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI");
        // Set before the screen is built, so its first load is the one that fails.
        TestBackend.failOnce("mobile/dda_monitoring", 500);
        MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class, new Intent().putExtra("key_date", "2024-3-4")).setup().get();
        TestBackend.await(() -> screen.findViewById(R.id.iv_retry).isShown());
        screen.findViewById(R.id.iv_retry).performClick();
        // Tapping retry must ask again; the offline status comes from the second answer.
        assertEquals("[Sajid Hussain offline]", statuses(screen));
    }

    @Test
    public void retryAfterAFailedAttendanceOverviewAsksForItAgain() throws Exception {
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI");
        TestBackend.failOnce("mobile/dda_monitoring", 500);
        Intent open = StaffLogin.menu(Robolectric.buildActivity(UserDashboardActivity.class).setup().get(), R.id.item_attendance);
        MonitoringActivity1 screen = Robolectric.buildActivity(MonitoringActivity1.class, open).setup().get();
        TestBackend.await(() -> screen.findViewById(R.id.iv_retry).isShown());
        screen.findViewById(R.id.iv_retry).performClick();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // After the retry, the test waits for the pager again, since the pages are only added once
        // the data arrives.
        TestBackend.await(() -> pager.getAdapter() != null && screen.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("[Sajid Hussain]", rows(screen, OfflineStaff.class).toString());
    }

    /** Each row of the status list, once it shows some: the name and the status. */
    private static String statuses(MonitoringActivity screen) throws Exception {
        ListView list = screen.findViewById(R.id.lv_request);
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Name and status are joined with a space, giving entries such as "name online".
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        return rows.toString();
    }

    /** The row texts of the pager page of that type. */
    private static List<String> rows(MonitoringActivity1 screen, Class<? extends Fragment> page) {
        List<String> texts = new ArrayList<>();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pages of the other type are skipped; both share the fragment manager.
            if (!page.isInstance(f)) continue;
            ListView list = f.getView().findViewById(R.id.lv_staff);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The two page types lay out rows differently: the online page shows its text in
                // R.id.title, the offline page in android.R.id.text1.
                texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(page == OnlineStaff.class ? R.id.title : android.R.id.text1)).getText().toString());
            }
        }
        return texts;
    }
}
