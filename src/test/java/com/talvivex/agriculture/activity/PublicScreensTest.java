/*
 * Walks the app's public screens as a user reaches them from the dashboard, under Robolectric
 * against a local test backend that is started before each test. The static helpers here are
 * shared with other test classes. tap clicks a dashboard tile by its title, next builds whichever
 * activity the previous screen started from that screen's intent, and text reads a TextView. Tests
 * that read crop, fertilizer or management data first run syncLocalTables so the splash screen
 * fills the local database. Checks on data that arrives asynchronously wait with
 * TestBackend.await.
 */
package com.talvivex.agriculture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.support.ComplaintActivity;
import com.talvivex.agriculture.activity.support.FaqsActivity;
import com.talvivex.agriculture.adapter.CustomListAdapter;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.CropManagementTypes;
import com.talvivex.agriculture.model.Dashboard;
import com.talvivex.agriculture.utils.CropsDBController;
import com.talvivex.agriculture.utils.DatabaseHandler;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public screens (J07-J14), reached from the public dashboard as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class PublicScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Opens the dashboard and taps the tile with that title. */
    static DashBoardActivity tap(String tile) {
        // A new dashboard is built on each call, so screens started by earlier taps are not seen
        // on it.
        return tap(Robolectric.buildActivity(DashBoardActivity.class).setup().get(), tile);
    }

    static DashBoardActivity tap(DashBoardActivity home, String tile) {
        ListView tiles = home.findViewById(R.id.lv_dashboard);
        // Scans the tiles by position and compares each Dashboard item's title, so a tile is found
        // wherever it sits in the list.
        for (int i = 0; i < tiles.getCount(); i++) {
            if (((Dashboard) tiles.getItemAtPosition(i)).getTitle().equals(tile)) {
                tiles.performItemClick(null, i, i);
                // Runs the work the click posted to the main looper, so the started intent or
                // opened dialog is there when the caller looks.
                ShadowLooper.idleMainLooper();
                return home;
            }
        }
        // A title that matches no tile fails the test at once.
        throw new AssertionError("no tile " + tile);
    }

    /** Starts the screen the last one asked for, with its intent, and checks its type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the last screen started an activity of a different class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras to the new screen, as a real start
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What SplashActivity does first: the local tables, synced from the server. */
    static void syncLocalTables() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(splash);
        // Waits until isWaterSowingMethodTableEmpty is false, there are more than eight crops and
        // more than one fertilizer. Tests that read these tables then see synced data.
        TestBackend.await(() -> !db.isWaterSowingMethodTableEmpty() && db.getCrops().size() > 8 && db.getFertilizers().size() > 1);
    }

    static String text(View v) {
        // Casts without a check, so the view must be a TextView.
        return ((TextView) v).getText().toString();
    }

    @Test
    public void weatherShowsPeshawarAndOpensItsReadings() throws Exception {
        WeatherDetailActivity weather = next(tap("Weather"), WeatherDetailActivity.class);
        RecyclerView list = weather.findViewById(R.id.recyclerView);
        // One district card is expected. Its views are read only after it is laid out as a child
        // of the RecyclerView.
        TestBackend.await(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("Peshawar", text(card.findViewById(R.id.tv_district)));
        // The Fahrenheit figure follows from the Celsius one: 31.4 × 9 / 5 + 32 = 88.52, shown to
        // one decimal as 88.5.
        assertEquals("31.4 °C / 88.5 °F", text(card.findViewById(R.id.tv_temperature)));
        ExpandableLinearLayout readings = card.findViewById(R.id.expandableLayout);
        assertFalse(readings.isExpanded());
        // Tapping the card's button expands the readings, which start collapsed.
        card.findViewById(R.id.button).performClick();
        assertTrue(readings.isExpanded());
        assertTrue(text(card.findViewById(R.id.tv_details)).contains("Humidity: 46 %"));
    }

    @Test
    public void cropsByTypeLeadToTheCropsDetail() throws Exception {
        syncLocalTables();
        TypeCropActivity types = next(tap("Crops"), TypeCropActivity.class);
        GridView grid = types.findViewById(R.id.gridview);
        TestBackend.await(() -> grid.getCount() == 4);
        // Position 0 of the type grid opens the crop list of that type, titled with the type's
        // name.
        grid.performItemClick(null, 0, 0);
        CropActivity crops = next(types, CropActivity.class);
        assertEquals("Cereal Crops", crops.getTitle());
        ListView list = crops.findViewById(R.id.lv_crops);
        assertEquals(3, list.getCount());
        list.performItemClick(null, 0, 0);
        // The same activity class opens again, this time as the detail of the tapped crop.
        CropActivity wheat = next(crops, CropActivity.class);
        assertEquals("Wheat", text(wheat.findViewById(R.id.tv_crop_name)));
        assertTrue(text(wheat.findViewById(R.id.tv_varieties)).contains("Valley Gold-15: 50 kg per acre"));
        assertTrue(text(wheat.findViewById(R.id.tv_management)).contains("Irrigation of wheat"));
    }

    /** The crop detail of wheat, as the crops screens open it. */
    static CropActivity wheat() throws Exception {
        // Opens the crop list directly with the extras the types screen passes, skipping the
        // dashboard, then taps its first crop.
        syncLocalTables();
        CropActivity crops = Robolectric.buildActivity(CropActivity.class, new Intent()
                .putExtra("passed_crop_type", "Cereal Crops").putExtra("passed_type", 1)).setup().get();
        ((ListView) crops.findViewById(R.id.lv_crops)).performItemClick(null, 0, 0);
        return next(crops, CropActivity.class);
    }

    @Test
    public void cropDetailNamesItsAgricultureType() throws Exception {
        syncLocalTables();
        // The detail of crop 1 must carry the title of its agriculture type, read from the synced
        // tables.
        assertEquals("Cereal Crops", new DatabaseHandler(RuntimeEnvironment.getApplication()).getCropDetail(1).getAgriculture_type());
    }

    @Test
    public void managementPointsFollowTheirOwnManagement() throws Exception {
        // as synced from a server whose management ids differ from their sub-type ids
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"crop_management_types", "crop_managements", "crop_management_points"}) {
            JSONArray rows = new JSONArray(TestBackend.rows(table).toString());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Every crop_management_id in the three tables is raised by 10, so a row with id 1
                // becomes 11 in each table alike. The links between the three tables therefore
                // stay consistent.
                if (row.has("crop_management_id")) row.put("crop_management_id", row.getInt("crop_management_id") + 10);
            }
            // Stores the edited rows through insertData under the table's name, as a sync would.
            db.insertData(new JSONObject().put(table, rows), table);
        }
        StringBuilder points = new StringBuilder();
        // Flattens the types, managements and points of crop 1 into lines of management title and
        // point. A point listed under the wrong management then shows up in the text.
        for (CropManagementTypes type : db.getCropManagement(1)) {
            for (CropManagementTypes.crop_managements m : type.getManagement()) {
                for (CropManagementTypes.crop_managements_points p : m.getManagement_points()) {
                    points.append(m.getCrop_management_title()).append(": ").append(p.getPoint()).append('\n');
                }
            }
        }
        assertTrue(points.toString(), points.toString().contains("Seedbed for wheat: Deep ploughing\nSeedbed for wheat: Levelling\n"));
    }

    @Test
    public void typeListGivesTheTypeOfTheRow() {
        List<AgricultureTypes> types = Collections.singletonList(new AgricultureTypes(1, "Cereal Crops", "type_cereals.png"));
        // The activity is only built, not set up, because the adapter is given it just as a
        // context.
        CustomListAdapter adapter = new CustomListAdapter(Robolectric.buildActivity(Activity.class).get(), null, types, CustomListAdapter.TYPE_STRING);
        // getItem must return the row's own model object.
        assertEquals(types.get(0), adapter.getItem(0));
    }

    @Test
    public void aStoredUserIsReadBack() {
        CropsDBController db = new CropsDBController(RuntimeEnvironment.getApplication());
        HashMap<String, String> user = new HashMap<>();
        user.put("userId", "5");
        user.put("userName", "Bilal Ahmad");
        // Robolectric gives each test a fresh application and database, so the single stored user
        // is the only one read back.
        db.insertUser(user);
        assertEquals(Collections.singletonList(user), db.getAllUsers());
    }

    @Test
    public void technologiesOfACrop() throws Exception {
        CropActivity wheat = wheat();
        wheat.findViewById(R.id.btn_technologies).performClick();
        TechnologiesActivity technologies = next(wheat, TechnologiesActivity.class);
        // The technologies load asynchronously into the activity's public list; three types are
        // awaited.
        TestBackend.await(() -> technologies.cropTechnologyTypesList.size() == 3);
        // The detail text lists each technology's title, each followed by a newline.
        assertEquals("Zero tillage wheat drill\nLaser land levelling\nHermetic grain bags\n", text(technologies.findViewById(R.id.tv_detail)));
        // each technology names its crop (it used to repeat the type title there)
        assertEquals("Wheat", technologies.cropTechnologyTypesList.get(0).getCrop_technologies().get(0).getCrop_name());
    }

    @Test
    public void pestsOfACropAndTheirCures() throws Exception {
        CropActivity wheat = wheat();
        wheat.findViewById(R.id.btn_pests).performClick();
        PestDeaseaseActivity pests = next(wheat, PestDeaseaseActivity.class);
        ExpandableListView groups = pests.findViewById(R.id.elv_pests);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // The test does not fix the order of the two pest groups, so it looks up the index of the
        // Yellow rust group in the shared pest list.
        int rust = BaseActivity.pestDisorder.get(0).getPest_disease_disorder_title().equals("Yellow rust") ? 0 : 1;
        groups.expandGroup(rust);
        // Flat positions count group headers. With group 0 expanded, its first child sits at 1.
        // With group 1 expanded and group 0 collapsed, the headers take 0 and 1, so the child sits
        // at 2.
        groups.performItemClick(null, rust + 1, 0);
        PestDeaseaseDetailActivity detail = next(pests, PestDeaseaseDetailActivity.class);
        assertEquals("Yellow rust / Fungal diseases", text(detail.findViewById(R.id.tv_cures)));
        TableLayout cures = detail.findViewById(R.id.displayLinear);
        // Two table rows are expected; the cure name is the first cell of the second row.
        assertEquals(2, cures.getChildCount());
        assertEquals("Propiconazole 25% EC", text(((TableRow) cures.getChildAt(1)).getChildAt(0)));
    }

    @Test
    public void cropTypesAreNamedInUrduOnceUrduIsChosen() throws Exception {
        // This dashboard is built with the multi-language extra set, and its Language tile is then
        // tapped.
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class,
                new Intent().putExtra("key_multi_language", true)).setup().get();
        tap(home, "Language");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the language dialog is chosen. A new dashboard is used next, so the choice has
        // to outlive the first screen.
        TypeCropActivity types = next(tap("Crops"), TypeCropActivity.class);
        GridView grid = types.findViewById(R.id.gridview);
        TestBackend.await(() -> grid.getCount() == 4);
        // The second type's name must now come back in Urdu script.
        assertEquals("سبزیاں", ((AgricultureTypes) grid.getItemAtPosition(1)).getName());
    }

    @Test
    public void phoneNumberIsKeptOnlyWhenItIsAMobileNumber() {
        PhoneNumberActivity phone = next(tap("Register Phone Number"), PhoneNumberActivity.class);
        TextView number = phone.findViewById(R.id.et_phone);
        // A ten-digit number starting with 09 is refused. The error appears on the input layout
        // and no screen is started.
        number.setText("0912345678");
        phone.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((TextInputLayout) phone.findViewById(R.id.input_layout_phone)).getError());
        assertNull(shadowOf(phone).getNextStartedActivity());
        // An eleven-digit number starting with 03 is stored in shared preferences under
        // phone_number. The dashboard is then started and this screen finishes.
        number.setText("03001234567");
        phone.findViewById(R.id.btn_submit).performClick();
        assertEquals("03001234567", new SharedPrefsManager().getStringValueFromPreference("phone_number", "", phone));
        assertEquals(DashBoardActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(phone.isFinishing());
    }

    @Test
    public void marketRatesOfAChosenDistrict() throws Exception {
        DashBoardActivity home = tap("Market Rates");
        // The first tap loads the districts into the shared list. The rates screen is opened by a
        // second tap, on a new dashboard, once the list holds more than 23 entries.
        TestBackend.await(() -> BaseActivity.districtsList.size() > 23);
        home = tap("Market Rates");
        PublicMarketRatesActivity rates = next(home, PublicMarketRatesActivity.class);
        Spinner districts = rates.findViewById(R.id.sp_district_name);
        // The district spinner starts at position 23, and for that district the no-data label must
        // appear.
        assertEquals(23, districts.getSelectedItemPosition());
        TestBackend.await(() -> rates.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // Choosing position 0 loads rates for the first district; rows and a last-updated date
        // must follow.
        districts.setSelection(0);
        ListView list = rates.findViewById(R.id.lv_request);
        TestBackend.await(() -> list.getCount() > 0);
        assertTrue(text(rates.findViewById(R.id.tv_date)).startsWith("Last updated: "));
        // Tapping a rate opens a SweetAlertDialog that shows its prices.
        list.performItemClick(null, 0, 0);
        SweetAlertDialog prices = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prices.isShowing());
    }

    @Test
    public void plantProtectionCompaniesAndDealers() throws Exception {
        syncLocalTables();
        PpSelectionActivity choice = next(tap("Plant Protection"), PpSelectionActivity.class);
        choice.findViewById(R.id.btn_companies).performClick();
        CompniesDataActivity companies = next(choice, CompniesDataActivity.class);
        ExpandableListView list = companies.findViewById(R.id.elv_companies);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // The two groups must hold three children in all, since the sum minus 1 has to equal 2.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0) + list.getExpandableListAdapter().getChildrenCount(1) - 1);
        companies.findViewById(R.id.rb_fertilizers).performClick();
        // Switching to the fertilizer radio button must still show two groups.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // The choice screen is still used after the companies screen was built; next reads the
        // dealers intent from it.
        choice.findViewById(R.id.btn_dealer).performClick();
        DealersActivity dealers = next(choice, DealersActivity.class);
        // readOnly must be true when dealers are reached from the public choice screen.
        assertTrue(dealers.readOnly);
        ListView rows = dealers.findViewById(R.id.lv_dealers);
        TestBackend.await(() -> rows.getCount() >= 3);
        int all = rows.getCount();
        dealers.findViewById(R.id.rb_pesticides).performClick();
        int pesticides = rows.getCount();
        dealers.findViewById(R.id.rb_fertilizers).performClick();
        // The pesticide and fertilizer filters must split the unfiltered rows with nothing left
        // over, for instance 3 rows as 2 plus 1.
        assertEquals(all, pesticides + rows.getCount());
        // The total label names the count shown under each filter.
        assertEquals(pesticides + " pesticide and " + rows.getCount() + " fertilizer dealers", text(dealers.findViewById(R.id.tv_total)));
    }

    @Test
    public void supportFaqsSearchAndOpenAnAnswer() throws Exception {
        DashBoardActivity home = tap("Support");
        Dialog support = ShadowDialog.getLatestDialog();
        // Support opens a dialog, and its FAQ entry starts the FAQ screen from the dashboard.
        support.findViewById(R.id.ll_faq).performClick();
        FaqsActivity faqs = next(home, FaqsActivity.class);
        RecyclerView list = faqs.findViewById(R.id.rv_faqs);
        // Four FAQs must be bound as child views before the search runs.
        TestBackend.await(() -> list.getChildCount() == 4);
        ((TextView) faqs.findViewById(R.id.et_search)).setText("soil");
        faqs.findViewById(R.id.btn_search).performClick();
        // Searching for soil must narrow the adapter to one FAQ, and the wait also needs that row
        // to be laid out.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("How do I have my soil tested?", text(row.findViewById(R.id.tv_question)));
        row.findViewById(R.id.button).performClick();
        assertTrue(((ExpandableLinearLayout) row.findViewById(R.id.expandableLayout)).isExpanded());
        // Advances the main looper's clock by 400 ms so the button's rotation, checked next, has
        // reached 180 degrees.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(180f, row.findViewById(R.id.button).getRotation(), 0f);
    }

    @Test
    public void supportCallIsPlacedOnceThePermissionIsGranted() {
        DashBoardActivity home = tap("Support");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_call).performClick();
        ShadowLooper.idleMainLooper();
        // Without the permission, the call entry first asks for it. Robolectric records that
        // request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Grants the permission, then delivers the result by hand with the recorded request code.
        // A 0 in the results array is PackageManager.PERMISSION_GRANTED.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{0});
        // The call intent is started only after the granted result arrives.
        assertEquals(Intent.ACTION_CALL, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void supportComplaintIsSentAndTheScreenCloses() throws Exception {
        DashBoardActivity home = tap("Support");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_complaint).performClick();
        ComplaintActivity complaint = next(home, ComplaintActivity.class);
        ((TextView) complaint.findViewById(R.id.et_name)).setText("Gul Khan");
        ((TextView) complaint.findViewById(R.id.et_contact_number)).setText("03001234567");
        // Name and contact number are filled in, but there is no complaint text yet.
        complaint.findViewById(R.id.btn_submit).performClick();
        // a missing complaint is refused before anything is sent
        assertNotNull(((TextView) complaint.findViewById(R.id.et_complaint)).getError());
        // The submit button stays enabled after the refusal, so the user can send again.
        assertTrue(complaint.findViewById(R.id.btn_submit).isEnabled());
        ((TextView) complaint.findViewById(R.id.et_complaint)).setText("No water in the canal for two weeks");
        complaint.findViewById(R.id.btn_submit).performClick();
        // Waits for the screen to close after sending, then checks the confirmation toast.
        TestBackend.await(complaint::isFinishing);
        assertEquals("Your complaint has been registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void districtOfficesAndStaff() throws Exception {
        DashBoardActivity home = tap("District Offices");
        // The tap fills the district list asynchronously, and it must be non-empty before the
        // district screen is built.
        TestBackend.await(() -> !BaseActivity.districtsList.isEmpty());
        DistrictListActivity districts = next(home, DistrictListActivity.class);
        ListView names = districts.findViewById(R.id.lv_districts);
        names.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // Tapping a district opens a dialog, and its offices entry starts that district's office
        // list.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_offices).performClick();
        DistrictOfficeListActivity offices = next(districts, DistrictOfficeListActivity.class);
        ListView list = offices.findViewById(R.id.lv_districts);
        // One office group is awaited, both in the adapter and as a laid-out child view, before
        // its views are read.
        TestBackend.await(() -> list.getCount() == 1 && list.getChildCount() == 1);
        assertEquals("Peshawar offices", text(list.getChildAt(0).findViewById(R.id.title)));
        // The group's container view must hold two entries.
        assertEquals(2, ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.ll_container)).getChildCount());

        // The district screen is reused: the second district's dialog leads to its staff this
        // time.
        names.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_employees).performClick();
        DistrictStaffListActivity staff = next(districts, DistrictStaffListActivity.class);
        ListView people = staff.findViewById(R.id.lv_staff);
        TestBackend.await(() -> people.getCount() == 2);
        // The first staff row's Employee model must carry the designation.
        assertEquals("DDA", ((com.talvivex.agriculture.model.Employee) people.getItemAtPosition(0)).getEmployee_designation());
    }
}
