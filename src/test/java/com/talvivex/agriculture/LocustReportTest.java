/*
 * Robolectric tests of the locust report forms and the report list, run against TestBackend after
 * StaffLogin.as stores a login and fine-location permission is granted. The static helpers drive
 * the steps that go through other activities: pickLocation taps a point on the
 * SelectLocationActivity map and delivers its result to the form, pickImage answers the
 * image-picker intent with a temp file, fromMenu opens a form from the list's add menu, and fill
 * types numbers by position into fields. After a save, a test waits for the form to finish, then
 * reads the district's newest report from the server over HTTP with newestReport. Other tests
 * cover validation toasts, a failed upload, a missing permission, a comma-decimal locale and list
 * paging.
 */
package com.talvivex.agriculture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.android.volley.RequestQueue;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.DashBoardActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.AddAreaAffectedActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.AddAreaSprayedTreatedActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.AddEquipmentOperationActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.AddStatusOfPesticideActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.AddSurveillanceActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.BurningIssueActivity;
import com.talvivex.agriculture.activity.dashboard.burning_issue.SelectLocationActivity;
import com.talvivex.agriculture.model.BurningIssue;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocustReportTest {

    @Before
    public void setUp() {
        TestBackend.start();
        StaffLogin.as(2, 44, 1, "Nasir Ali", "Peshawar", "DDI");
        // The permission is granted for every test so the forms do not stop at a permission
        // request; aPointIsPickedWithoutTheLocationPermission denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The cast throws ClassCastException if the id does not belong to an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a point on the map of the SelectLocationActivity the form opens, and hands its result back. */
    static void pickLocation(Activity form, double lat, double lon) {
        form.findViewById(R.id.btn_select_location).performClick();
        // The form starts the picker for a result, so the intent is taken from the for-result
        // queue, not from the plain started list.
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, open).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) select.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the queued getMapAsync callback, so map[0] is set before the click uses it.
        ShadowLooper.idleMainLooper();
        map[0].click(new LatLng(lat, lon));
        assertTrue(select.isFinishing());
        // The picker's result code and intent are delivered to the form the same way
        // onActivityResult would receive them.
        shadowOf(form).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Answers the form's image-picker intent with one picture file, as the gallery app would. */
    static File pickImage(Activity form) throws Exception {
        form.findViewById(R.id.btn_add_image).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Checks that the form asked for this pick action before the test answers the request.
        assertEquals("luminous.ACTION_MULTIPLE_PICK", pick.getAction());
        File image = File.createTempFile("locust", ".png");
        // The file only has to exist when the form reads it; anUploadThatFailsSaysSo deletes it to
        // make the upload fail.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picked paths go back under the all_path extra as a String array, here with one
        // entry.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[]{image.getPath()}));
        return image;
    }

    /** The district's newest report as the server lists it. */
    static JSONObject newestReport(int district) throws Exception {
        // The list is fetched straight from the server over HTTP rather than through the app, so
        // assertions see what the server actually stored.
        try (InputStream in = new URL(System.getProperty("agri.base_url") + "mobile/burning_issues_report/" + district + "/0").openStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token. Index 0 of
            // burning_issues is taken as the newest report, so this relies on the server listing
            // the newest first.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("burning_issues").getJSONObject(0);
        }
    }

    /** Opens the report list as a logged-in officer, taps the add menu's item, and opens the form it starts. */
    static <T extends Activity> T fromMenu(int item, Class<T> form) {
        BurningIssueActivity reports = Robolectric.buildActivity(BurningIssueActivity.class).setup().get();
        // The add item is clicked as a view inside the list screen's layout.
        reports.findViewById(item).performClick();
        Intent open = shadowOf(reports).getNextStartedActivity();
        // Fails early if the menu item opens a different form from the one the caller expects.
        assertEquals(form.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(form, open).setup().get();
    }

    static void fill(Activity form, int... ids) {
        // Types each field's 1-based position as text. With EQUIPMENT, the seventh field,
        // et_ground_eLocust, gets "7", which equipmentReportNeedsAnImage later reads back as
        // elocust.
        for (int i = 0; i < ids.length; i++) type(form, ids[i], "" + (i + 1));
    }

    /**
     * Equipment-form field ids in the order fill numbers them, so this order decides which value
     * each field receives.
     */
    static final int[] EQUIPMENT = {R.id.et_aerial_craft, R.id.et_aerial_drone, R.id.et_ground_survey_veh, R.id.et_ground_tractor,
            R.id.et_ground_power, R.id.et_ground_shoulder, R.id.et_ground_eLocust};

    static int rows(ListView list) {
        // The adapter count includes footer views, so footers are subtracted to count only report
        // rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void pesticideStatusWithLocationAndImageIsListedForTheDistrict() throws Exception {
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ListView tiles = home.findViewById(R.id.lv_dashboard);
        // Finds the locust reports tile by its title rather than by a fixed position, then clicks
        // it through the ListView's item listener.
        for (int i = 0; i < tiles.getCount(); i++) {
            if (home.getString(R.string.locust_reports).equals(((com.talvivex.agriculture.model.Dashboard) tiles.getItemAtPosition(i)).getTitle())) {
                tiles.performItemClick(null, i, i);
            }
        }
        Intent open = shadowOf(home).getNextStartedActivity();
        BurningIssueActivity reports = Robolectric.buildActivity(BurningIssueActivity.class, open).setup().get();
        // The add menu is visible for a logged-in officer;
        // publicVisitorSeesReportsWithoutTheAddMenu checks the opposite case.
        assertEquals(View.VISIBLE, reports.findViewById(R.id.fam).getVisibility());
        reports.findViewById(R.id.menu_pesticide_status).performClick();

        // The form class comes from the started intent's component name, so the test follows
        // whatever activity the menu item opens.
        Activity form = Robolectric.buildActivity(Class.forName(shadowOf(reports).getNextStartedActivity().getComponent().getClassName())
                .asSubclass(Activity.class)).setup().get();
        // Saving needs a district, so the test waits for the district spinner to fill first.
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
        int[] ids = {R.id.et_last_two_four_h, R.id.et_area_remaining, R.id.et_total_area_malathion, R.id.et_pest_used_malathion,
                R.id.et_pest_used_lambda, R.id.et_malathion, R.id.et_lambda, R.id.et_available_malathion, R.id.et_available_lambda};
        // Each field gets 71 plus its position: et_last_two_four_h gets 71 and the ninth field,
        // et_available_lambda, gets 79, which the assertions below read back.
        for (int i = 0; i < ids.length; i++) type(form, ids[i], "" + (71 + i));
        pickLocation(form, 34.0101, 71.5602);
        pickImage(form);
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes only after the save completes, so this wait covers the server round
        // trip.
        TestBackend.await(form::isFinishing);

        // Reopening the list with the same intent makes it load again, so the new report can
        // appear.
        BurningIssueActivity again = Robolectric.buildActivity(BurningIssueActivity.class, open).setup().get();
        ListView list = again.findViewById(R.id.list);
        // Waits until the first row carries the 71 typed into et_last_two_four_h, which the list
        // model exposes as agriculture_area_sprayed, so an older report is not checked by mistake.
        TestBackend.await(() -> rows(list) > 0 && "71".equals(((BurningIssue) list.getItemAtPosition(0)).getAgriculture_area_sprayed()));
        BurningIssue shown = (BurningIssue) list.getItemAtPosition(0);
        assertEquals("Peshawar", shown.getDistrict_name());
        assertEquals("79", shown.getPesticide_available_stock_lambda_cyhalothin());
        // The server stores the latitude with seven decimals, so 34.0101 comes back as 34.0101000.
        assertEquals("34.0101000", newestReport(1).getString("lat"));
        // A row view is built straight from the adapter so that its image link can be clicked.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_view_image).getVisibility());
        row.findViewById(R.id.tv_view_image).performClick();
        // Lets the pending fragment transaction run before the test checks that the slideshow
        // fragment is added.
        ShadowLooper.idleMainLooper();
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("slideshow").isAdded());
    }

    @Test
    public void surveillanceSaveSubmitsTheReport() throws Exception {
        AddSurveillanceActivity form = Robolectric.buildActivity(AddSurveillanceActivity.class).setup().get();
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
        type(form, R.id.et_team_ava, "5");
        type(form, R.id.et_team_req, "7");
        type(form, R.id.et_presence_area, "640");
        type(form, R.id.et_area_sprayed_last_24, "120");
        pickLocation(form, 34.02, 71.58);
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(form::isFinishing);
        // No district is picked on this form, so the report is read from district 1.
        JSONObject report = newestReport(1);
        assertEquals("surveillance", report.getString("issue_type"));
        assertEquals("5", report.getString("surveillance_teams"));
        assertEquals("640", report.getString("surveillance_survey_area"));
        // The locust status field is never typed into, so this value comes from the form's own
        // initial selection.
        assertEquals("Yes / Solitary / Hopper", report.getString("surveillance_locust_status"));
        // Seven decimals again: 34.02 is stored as 34.0200000.
        assertEquals("34.0200000", report.getString("lat"));
    }

    @Test
    public void areaSprayedReportIsStoredWithItsTehsil() throws Exception {
        AddAreaSprayedTreatedActivity form = fromMenu(R.id.menu_area_sprayed, AddAreaSprayedTreatedActivity.class);
        Spinner tehsils = form.findViewById(R.id.sp_tehsil_name);
        TestBackend.await(() -> tehsils.getCount() > 0 && ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
        ((Spinner) form.findViewById(R.id.sp_district_name)).setSelection(3);
        // Runs the district selection callback, so the tehsil list for the new district is in
        // place before index 1 is picked.
        ShadowLooper.idleMainLooper();
        tehsils.setSelection(1);
        ShadowLooper.idleMainLooper();
        int[] ids = {R.id.et_village, R.id.et_agri_area_sprayed, R.id.et_desert_area_sprayed, R.id.et_desert_area_remaining,
                R.id.et_agri_area_remaining, R.id.et_total_desert_area, R.id.et_total_agri_area};
        // Each field gets 300 plus its position: et_agri_area_sprayed, the second field, gets 301,
        // and et_total_agri_area, the seventh, gets 306.
        for (int i = 0; i < ids.length; i++) type(form, ids[i], "" + (300 + i));
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(form::isFinishing);
        // District spinner index 3 was picked, and the report is read back as district id 4, with
        // tehsil index 1 stored as tehsil_id 9.
        JSONObject report = newestReport(4);
        assertEquals("area_sprayed_treated", report.getString("issue_type"));
        assertEquals(9, report.getInt("tehsil_id"));
        assertEquals("301", report.getString("agriculture_area_sprayed"));
        assertEquals("306", report.getString("total_agriculture_area_sprayed"));
    }

    @Test
    public void areaAffectedReportIsStored() throws Exception {
        Activity form = fromMenu(R.id.menu_area_affected, AddAreaAffectedActivity.class);
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_tehsil_name)).getCount() > 0);
        int[] ids = {R.id.et_village, R.id.et_crops_type_affected, R.id.et_agri_area_affected, R.id.et_desert_area_affected,
                R.id.et_total_desert_area, R.id.et_total_agri_area};
        // Each field gets 500 plus its position, so et_crops_type_affected, the second field, gets
        // 501.
        for (int i = 0; i < ids.length; i++) type(form, ids[i], "" + (500 + i));
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(form::isFinishing);
        JSONObject report = newestReport(1);
        assertEquals("agriculture_area_affected", report.getString("issue_type"));
        assertEquals("501", report.getString("type_of_crop_affected"));
        assertEquals(1, report.getInt("tehsil_id"));
    }

    @Test
    public void equipmentReportNeedsAnImage() throws Exception {
        AddEquipmentOperationActivity form = fromMenu(R.id.menu_equipment_used, AddEquipmentOperationActivity.class);
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
        fill(form, EQUIPMENT);
        pickLocation(form, 34.03, 71.55);
        form.findViewById(R.id.btn_save).performClick();
        // Every other input is filled before this first save, so the toast shows that a missing
        // image alone blocks saving.
        assertEquals("Select atleast one image!", ShadowToast.getTextOfLatestToast());

        pickImage(form);
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(form::isFinishing);
        JSONObject report = newestReport(1);
        assertEquals("equipment_used", report.getString("issue_type"));
        // elocust is the seventh EQUIPMENT field, so fill gave it "7".
        assertEquals("7", report.getString("elocust"));
        JSONArray images = report.getJSONArray("attachment");
        assertEquals(1, images.length());
    }

    @Test
    public void publicVisitorSeesReportsWithoutTheAddMenu() throws Exception {
        // Storing an empty user_json makes the list screen behave as it does with no logged-in
        // user.
        new SharedPrefsManager().saveStringToPreferences("user_json", "", RuntimeEnvironment.getApplication());
        BurningIssueActivity reports = Robolectric.buildActivity(BurningIssueActivity.class).setup().get();
        ListView list = reports.findViewById(R.id.list);
        // The test waits for rows to appear so the menu check runs after the screen has loaded.
        TestBackend.await(() -> rows(list) > 0);
        assertEquals(View.GONE, reports.findViewById(R.id.fam).getVisibility());
    }

    /** Picks Abbottabad, which has no tehsils, fills the form and saves it. */
    static void saveForAbbottabad(Activity form, int... ids) throws Exception {
        Spinner districts = form.findViewById(R.id.sp_district_name);
        // Index 4 only exists once more than four districts are loaded, and the tehsil spinner is
        // waited on as well.
        TestBackend.await(() -> districts.getCount() > 4 && ((Spinner) form.findViewById(R.id.sp_tehsil_name)).getCount() > 0);
        districts.setSelection(4);
        ShadowLooper.idleMainLooper();
        fill(form, ids);
        form.findViewById(R.id.btn_save).performClick();
        // The toast is checked right after the click, without waiting, so the refusal comes from
        // the form itself before any request is made.
        assertEquals("Select district and tehsil", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void areaReportsOfADistrictWithoutTehsilsAskForATehsil() throws Exception {
        saveForAbbottabad(fromMenu(R.id.menu_area_affected, AddAreaAffectedActivity.class), R.id.et_village, R.id.et_crops_type_affected,
                R.id.et_agri_area_affected, R.id.et_desert_area_affected, R.id.et_total_desert_area, R.id.et_total_agri_area);
        saveForAbbottabad(fromMenu(R.id.menu_area_sprayed, AddAreaSprayedTreatedActivity.class), R.id.et_village, R.id.et_agri_area_sprayed,
                R.id.et_desert_area_sprayed, R.id.et_desert_area_remaining, R.id.et_agri_area_remaining, R.id.et_total_desert_area,
                R.id.et_total_agri_area);
    }

    @Test
    public void savingBeforeTheDistrictsArriveAsksForADistrict() throws Exception {
        // districtsList is a static list shared by every screen, so the test clears that same list
        // object and restores its contents in finally; skipping the restore would leave later
        // tests with no districts.
        List<Object> districts = ReflectionHelpers.getStaticField(BaseActivity.class, "districtsList");
        List<Object> loaded = new ArrayList<>(districts);
        districts.clear(); // as when no screen has loaded them yet
        try {
            TestBackend.heldThenDropped(() -> {
                Activity pesticide = fromMenu(R.id.menu_pesticide_status, AddStatusOfPesticideActivity.class);
                fill(pesticide, R.id.et_last_two_four_h, R.id.et_area_remaining, R.id.et_total_area_malathion, R.id.et_pest_used_malathion,
                        R.id.et_pest_used_lambda, R.id.et_malathion, R.id.et_lambda, R.id.et_available_malathion, R.id.et_available_lambda);
                Activity equipment = fromMenu(R.id.menu_equipment_used, AddEquipmentOperationActivity.class);
                fill(equipment, EQUIPMENT);
                // Both forms are fully filled, including location and image, so the district is
                // the only input left missing.
                for (Activity form : new Activity[]{pesticide, equipment}) {
                    pickLocation(form, 34.04, 71.57);
                    pickImage(form);
                    form.findViewById(R.id.btn_save).performClick();
                    assertEquals("Select district", ShadowToast.getTextOfLatestToast());
                }
            });
        } finally {
            districts.addAll(loaded);
        }
    }

    @Test
    public void anUploadThatFailsSaysSo() throws Exception {
        AddEquipmentOperationActivity form = fromMenu(R.id.menu_equipment_used, AddEquipmentOperationActivity.class);
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
        fill(form, EQUIPMENT);
        pickLocation(form, 34.03, 71.55);
        assertTrue(pickImage(form).delete()); // the picked picture is gone before the upload reads it
        form.findViewById(R.id.btn_save).performClick();
        // The failure appears asynchronously, so the test polls the latest toast text, and the
        // form must still be open afterwards.
        TestBackend.await(() -> "Server error try again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPointIsPickedWithoutTheLocationPermission() throws Exception {
        // Revokes, for this test only, the permission granted in setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AddSurveillanceActivity form = Robolectric.buildActivity(AddSurveillanceActivity.class).setup().get();
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
        pickLocation(form, 34.05, 71.6);
        // Even without the permission, the tapped point reaches the latitude field with seven
        // decimals.
        assertEquals("34.0500000", ((EditText) form.findViewById(R.id.et_lat)).getText().toString());
    }

    @Test
    public void aPickedPointKeepsItsDecimalDotInACommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // In the German locale the decimal separator is a comma, so formatting that depends on the
        // locale would show 34,0300000 instead of 34.0300000.
        Locale.setDefault(Locale.GERMANY);
        try {
            AddEquipmentOperationActivity form = Robolectric.buildActivity(AddEquipmentOperationActivity.class).setup().get();
            TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_district_name)).getCount() > 0);
            pickLocation(form, 34.03, 71.55);
            assertEquals("34.0300000", ((EditText) form.findViewById(R.id.et_lat)).getText().toString());
        } finally {
            // Restores the default locale so later tests are not formatted in the German locale.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void districtsArrivingBeforeTheListIsLaidOutListTheFirstDistrictOnce() throws Exception {
        // Only create runs here, so the district reply can arrive before the list is started and
        // laid out.
        ActivityController<BurningIssueActivity> controller = Robolectric.buildActivity(BurningIssueActivity.class).create();
        Spinner districts = controller.get().findViewById(R.id.sp_district_name);
        TestBackend.await(() -> districts.getCount() > 0);
        // The remaining lifecycle steps run only after the districts are already loaded.
        controller.start().resume().visible();
        ListView list = controller.get().findViewById(R.id.list);
        // Volley keeps each added request in mCurrentRequests until it finishes, so reading that
        // set by reflection lets the test wait until no request is left in flight.
        Set<?> pending = ReflectionHelpers.getField(AppController.getInstance().getRequestQueue(), "mCurrentRequests");
        TestBackend.await(() -> pending.isEmpty() && list.getFooterViewsCount() == 0);
        Set<Integer> ids = new HashSet<>();
        // Collecting the ids in a set removes duplicates, so equal sizes mean no report is listed
        // twice.
        for (int i = 0; i < rows(list); i++) ids.add(((BurningIssue) list.getItemAtPosition(i)).getBurning_issue_id());
        assertTrue(rows(list) > 0); // Peshawar's seed report
        assertEquals(ids.size(), rows(list));
    }

    @Test
    public void aDistrictWithMoreThanAPageListsAllItsReports() throws Exception {
        // Adds 12 surveillance reports for district 2 through the server's GET endpoint. The day
        // digit cycles through 1 to 9 via i % 9 + 1, so i = 10 gives day 2.
        for (int i = 0; i < 12; i++) {
            new URL(System.getProperty("agri.base_url") + "mobile/add_new_burning_issue?issue=Locust&issue_type=surveillance"
                    + "&date=2026/03/0" + (i % 9 + 1) + "&district_id=2&user_id=2").openStream().close();
        }
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.stop(); // the list is up before the first reply, as on a phone
        BurningIssueActivity reports = Robolectric.buildActivity(BurningIssueActivity.class).setup().get();
        // Restarting the queue lets the held requests run now that the screen exists.
        queue.start();
        ListView list = reports.findViewById(R.id.list);
        Spinner districts = reports.findViewById(R.id.sp_district_name);
        // Waits until the first load has finished and a second district is available in the
        // spinner.
        TestBackend.await(() -> list.getFooterViewsCount() == 0 && districts.getCount() > 1);
        districts.setSelection(1); // Mardan, after Peshawar's single page
        ShadowLooper.idleMainLooper();
        // Each poll scrolls far down so the list asks for further pages, and the wait ends once no
        // footer view remains.
        TestBackend.await(() -> {
            list.scrollListBy(10000);
            return list.getFooterViewsCount() == 0;
        });
        // All 12 added reports must be listed, so pages after the first were appended rather than
        // dropped.
        assertEquals(12, rows(list));
    }
}
