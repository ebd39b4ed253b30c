/*
 * Follows a logged-in higher-up from the district list, opened with passed_type 2, into one
 * district's visits screen and then its staff list. The district list and the staff adapter both
 * fill from server replies, so each step waits on TestBackend.await before it clicks. The test
 * checks that the new-visit button is hidden for this user, and that tapping a staff row starts an
 * activity carrying that row's passed_id.
 */
package com.talvivex.agriculture;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvivex.agriculture.activity.DistrictListActivity;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J17 for the higher-ups the dashboard sends to the district list (passed_type 2): user 1, the DG. */
@RunWith(RobolectricTestRunner.class)
public class DistrictVisitsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
    }

    @Test
    public void aPickedDistrictShowsItsStaffWhoseVisitsOpenWithoutANewButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistrictListActivity.class).putExtra("passed_type", 2);
        DistrictListActivity districts = Robolectric.buildActivity(DistrictListActivity.class, intent).setup().get();
        ListView lv = districts.findViewById(R.id.lv_districts);
        // All 26 districts must be in before the click, or position 1 would not be the expected
        // row.
        TestBackend.await(() -> lv.getCount() == 26);
        assertEquals("Mardan", lv.getItemAtPosition(1).toString());
        shadowOf(lv).performItemClick(1);

        VisitsActivity visits = Robolectric.buildActivity(VisitsActivity.class, shadowOf(districts).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, visits.findViewById(R.id.btn_new).getVisibility());
        visits.findViewById(R.id.btn_staff_list).performClick();
        ListView staff = visits.findViewById(R.id.lv_staff);
        // The staff adapter is set only once its reply arrives, so the wait checks for it before
        // counting rows.
        TestBackend.await(() -> staff.getAdapter() != null && staff.getCount() == 2);
        assertEquals("Farah Naz", staff.getItemAtPosition(1));
        shadowOf(staff).performItemClick(1);
        // The -1 default makes a missing extra fail the assertion instead of passing silently.
        assertEquals(4, shadowOf(visits).getNextStartedActivity().getIntExtra("passed_id", -1));
    }
}
