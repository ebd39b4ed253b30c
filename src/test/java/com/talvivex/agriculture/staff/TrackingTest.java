/*
 * Drives the province and district staff-tracking screens under Robolectric against the test
 * backend. Each test logs in through StaffLogin, builds EmployeeTrackingActivity or
 * EmployeeTrackingDetail, waits until the RecyclerView rows it will touch are bound, then clicks
 * rows, markers or check boxes and checks counts, pie values, markers, dialogs, toasts and started
 * intents. The first test follows one path from a district row, through the intent it starts, into
 * the detail screen, a map marker, its dialog and VisitsActivity.
 */
package com.talvivex.agriculture.staff;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;
import com.talvivex.agriculture.activity.dashboard.Tracking.EmployeeTrackingActivity;
import com.talvivex.agriculture.activity.dashboard.Tracking.EmployeeTrackingDetail;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: staff online/offline by district, and a staff member's place on the map. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() {
        // Runs before every test, so the backend is started before any screen is built and asks
        // for its lists.
        TestBackend.start();
    }

    @Test
    public void staffMemberPickedInADistrictAppearsOnTheMapAndTheirMarkerOpensTheirDetails() throws Exception {
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
        EmployeeTrackingActivity province = Robolectric.buildActivity(EmployeeTrackingActivity.class).setup().get();
        RecyclerView districts = province.findViewById(R.id.id_device_status);
        // The row at position 1 must be bound as well as counted, because it is clicked below; the
        // adapter is checked for null first so the condition cannot throw while the screen is
        // still loading.
        TestBackend.await(() -> districts.getAdapter() != null && districts.getAdapter().getItemCount() > 1 && districts.findViewHolderForAdapterPosition(1) != null);
        assertEquals("1", text(province, R.id.tv_online)); // DG starts with the DDAs: one of one online
        PieDataSet pie = (PieDataSet) ((PieChart) province.findViewById(R.id.pc_online)).getData().getDataSet();
        // Both entries are compared with a zero delta, so any change in these figures or in their
        // order in the data set fails the test.
        assertEquals(20f, pie.getEntryForIndex(0).getValue(), 0f);
        assertEquals(120f, pie.getEntryForIndex(1).getValue(), 0f);
        districts.findViewHolderForAdapterPosition(1).itemView.performClick(); // Mardan

        // Robolectric records the started intent but does not launch it, so the test builds the
        // detail screen itself from that intent on the next line.
        Intent next = shadowOf(province).getNextStartedActivity();
        EmployeeTrackingDetail detail = Robolectric.buildActivity(EmployeeTrackingDetail.class, next).setup().get();
        RecyclerView staff = detail.findViewById(R.id.id_employee_status);
        TestBackend.await(() -> staff.getAdapter() != null && staff.findViewHolderForAdapterPosition(0) != null);
        staff.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<Marker> markers = map(detail).getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Sajid Hussain", markers.get(0).getTitle());
        // Only the latitude is checked, to within 1e-9.
        assertEquals(34.1989, markers.get(0).getPosition().latitude, 1e-9);

        map(detail).clickMarker(markers.get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DDA", ((TextView) dialog.findViewById(R.id.tv_user_designation)).getText().toString());
        assertEquals("Status: online", ((TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
        dialog.findViewById(R.id.btn_activity).performClick();
        Intent visits = shadowOf(detail).getNextStartedActivity();
        assertEquals(VisitsActivity.class.getName(), visits.getComponent().getClassName());
        // The default of -1 makes a missing extra fail. The expected 3 is also the first argument
        // that StaffLogin.as gets for this same name in the next test.
        assertEquals(3, visits.getIntExtra("passed_id", -1));
    }

    @Test
    public void districtOfficerSeesCountsFromTheListAndNoMarkerForStaffWithGpsOff() throws Exception {
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        // Builds by hand the intent the province screen would send. Online and offline are 0 here,
        // but the screen later shows 2 and 0, so those counts must come from the loaded list and
        // not from these extras.
        Intent intent = new Intent().putExtra("passed_id", 2).putExtra("passed_type", "Mardan")
                .putExtra("role_str", "41,38,39,42,43,40").putExtra("online", 0).putExtra("offline", 0);
        EmployeeTrackingDetail detail = Robolectric.buildActivity(EmployeeTrackingDetail.class, intent).setup().get();
        RecyclerView staff = detail.findViewById(R.id.id_employee_status);
        // Position 1 must be bound because that row is clicked below.
        TestBackend.await(() -> staff.getAdapter() != null && staff.findViewHolderForAdapterPosition(1) != null);
        assertEquals("2", text(detail, R.id.tv_online));
        assertEquals("0", text(detail, R.id.tv_offline));

        staff.findViewHolderForAdapterPosition(1).itemView.performClick(); // Farah Naz, GPS off
        assertEquals("GPS of this user is disabled!", ShadowToast.getTextOfLatestToast());
        // No marker is added for a member whose GPS is off.
        assertTrue(map(detail).getMarkers().isEmpty());
    }

    @Test
    public void districtRowsGoWhenTheListOfAllRolesIsRefused() throws Exception {
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG"); // starts with the DDAs ticked
        rowsGoWhenRefused("mobile/district_status", R.id.cb_dda);
    }

    @Test
    public void districtRowsGoWhenTheListOfTheTickedRolesIsRefused() throws Exception {
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI"); // starts with all roles
        rowsGoWhenRefused("mobile/role_district_status", R.id.cb_sms);
    }

    /** Shows the district rows, then ticks or unticks the box, and the district list it asks for is refused. */
    private static void rowsGoWhenRefused(String route, int box) throws Exception {
        EmployeeTrackingActivity province = Robolectric.buildActivity(EmployeeTrackingActivity.class).setup().get();
        RecyclerView districts = province.findViewById(R.id.id_device_status);
        TestBackend.await(() -> districts.getAdapter() != null && districts.findViewHolderForAdapterPosition(1) != null);
        // The refusal is arranged only after the first rows are bound, so the first load is not
        // the one refused.
        TestBackend.failOnce(route, BackendServer.fail("Try again later"));
        ((CheckBox) province.findViewById(box)).toggle();
        // The refused reply must leave no row at position 0, meaning the earlier district rows are
        // cleared.
        TestBackend.await(() -> districts.findViewHolderForAdapterPosition(0) == null);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(EmployeeTrackingDetail detail) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the callback queued on the main looper, so map[0] is set before it is returned.
        ShadowLooper.idleMainLooper();
        return map[0];
    }
}
