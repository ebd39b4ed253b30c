/*
 * Drives the Kissan market list and its details form through Robolectric against TestBackend, with
 * a staff session set up before each test. Tests open KissanMarketActivity with a passed_id extra
 * and wait for its list to fill. They then press the add button, follow the started form through
 * Staff.next, fill its fields, pick crops in a multi-select dialog, fake a GPS fix and save. After
 * a save, pausing and resuming the list reloads it, and rows are compared as text flattened by
 * texts and allRows. Other cases cover validation toasts, the read-only public list, loading
 * dialogs after a restart and the removal of location listeners.
 */
package com.talvivex.agriculture.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.DashBoardActivity;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KisaanMarketDetailsForm;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KissanMarketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25/J26: the Kissan markets of a district (the DDA of Mardan), adding and editing one, and the public list. */
@RunWith(RobolectricTestRunner.class)
public class KissanMarketTest {

    @Before
    public void setUp() {
        // Each test begins with a freshly started backend and a logged-in staff user, so no test
        // depends on data another test saved.
        TestBackend.start();
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
    }

    /** Opened as the staff dashboard opens it for a district officer. */
    private ActivityController<KissanMarketActivity> districtList() throws Exception {
        ActivityController<KissanMarketActivity> list = Robolectric.buildActivity(KissanMarketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KissanMarketActivity.class).putExtra("passed_id", 2)).setup();
        RecyclerView rv = list.get().findViewById(R.id.rv_kissan_market);
        // Waiting for at least one adapter item means later clicks and row reads act on loaded
        // data rather than an empty list.
        TestBackend.await(() -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * Flattens a view tree depth-first into the text of each TextView followed by " | ". Other
     * leaf views add nothing. For example, a row holding TextViews "A" and "B" yields "A | B | ".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " | ";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String allRows(RecyclerView rv) {
        // A RecyclerView only creates and binds child rows during layout. A spec of 0 means
        // UNSPECIFIED, and the 1000x5000 box lets as many rows bind as fit in that height, so rows
        // past it are missing from the string.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        StringBuilder sb = new StringBuilder();
        // Each bound row becomes one line, so a search with contains can match a single row's full
        // text.
        for (int i = 0; i < rv.getChildCount(); i++) sb.append(texts(rv.getChildAt(i))).append('\n');
        return sb.toString();
    }

    /** Opens the vegetables dialog, taps the rows at these positions and presses Done. */
    private static void tapVegetables(KisaanMarketDetailsForm form, int... rows) {
        form.findViewById(R.id.et_select_vegetable).performClick();
        // Idling lets the dialog fragment's transaction commit, so the lookup by the
        // "multiSelectDialog" tag finds it.
        ShadowLooper.idleMainLooper();
        AlertDialog crops = (AlertDialog) ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("multiSelectDialog")).getDialog();
        // Each click toggles that row's check state, so a row that is already checked becomes
        // unchecked.
        for (int row : rows) crops.getListView().performItemClick(null, row, row);
        crops.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling again lets the positive button's result reach the form's crop field before the
        // caller reads it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, with no key events, which is enough for fields the form reads only
     * when saving.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aMarketAddedWithALocationFixIsListedAndCarriesIt() throws Exception {
        ActivityController<KissanMarketActivity> list = districtList();
        list.get().findViewById(R.id.fab_add).performClick();
        KisaanMarketDetailsForm form = Staff.next(list.get(), KisaanMarketDetailsForm.class);
        Spinner tehsils = form.findViewById(R.id.sp_tehsil_name);
        // The tehsil spinner first holds two entries and holds three once district position 1 is
        // chosen. Waiting on each count keeps the selection from being made on an outdated list.
        TestBackend.await(() -> tehsils.getCount() == 2);
        ((Spinner) form.findViewById(R.id.sp_district)).setSelection(1);
        TestBackend.await(() -> tehsils.getCount() == 3);
        tehsils.setSelection(1);
        type(form, R.id.et_focal_person, "Waqar Ahmad");
        type(form, R.id.et_contact_number, "0300-5559999");
        type(form, R.id.et_uc, "Par Hoti");
        type(form, R.id.et_village, "Par Hoti");
        type(form, R.id.et_address, "Nowshera Road");
        type(form, R.id.et_location_name, "Par Hoti Kissan Bazar");
        type(form, R.id.et_total_area, "6");
        type(form, R.id.et_stalls, "18");

        // The crops arrive asynchronously into the form's private listOfVegetables, which the
        // dialog's rows come from, so the test reads that field by reflection until it is
        // non-empty.
        TestBackend.await(() -> !((java.util.List<?>) ReflectionHelpers.getField(form, "listOfVegetables")).isEmpty());
        tapVegetables(form, 0, 1);
        // Picked crops are joined with ", " behind a leading space, as this expected text shows.
        assertEquals(" Tomato, Onion", ((EditText) form.findViewById(R.id.et_select_vegetable)).getText().toString());
        // Opened again, the dialog starts from the field's crops, and a crop taken off stays off.
        tapVegetables(form, 0);
        // Tapping row 0 again unchecks Tomato, leaving only " Onion".
        assertEquals(" Onion", ((EditText) form.findViewById(R.id.et_select_vegetable)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.1862);
        fix.setLongitude(72.0404);
        LocationManager lm = (LocationManager) form.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With the permission granted, the GPS provider enabled and a last known fix set, the
        // detect button can fill the coordinates from that fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        form.findViewById(R.id.btn_detect_location).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("34.1862", ((EditText) form.findViewById(R.id.et_latitude)).getText().toString());

        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(form::isFinishing);

        // Pausing and resuming the list makes it load its markets again, which is how the newly
        // saved market reaches the rows.
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.rv_kissan_market);
        TestBackend.await(() -> allRows(rv).contains("Par Hoti Kissan Bazar"));
        String rows = allRows(rv);
        // The expected text is the whole flattened row, including the "Government" label at its
        // end.
        assertTrue(rows, rows.contains("District : Mardan | Location : Par Hoti Kissan Bazar | Area : 6 Kanals | Stall / Cart : 18 | Focal Person : Waqar Ahmad (0300-5559999) | Government | "));

        // Its edit form shows the stored location and crops.
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Clicks the edit icon of every row whose text contains "Par Hoti"; Staff.next then
            // picks up the form that was started.
            if (texts(rv.getChildAt(i)).contains("Par Hoti")) rv.getChildAt(i).findViewById(R.id.iv_edit).performClick();
        }
        KisaanMarketDetailsForm edit = Staff.next(list.get(), KisaanMarketDetailsForm.class);
        assertEquals("34.1862", ((EditText) edit.findViewById(R.id.et_latitude)).getText().toString());
        assertEquals("72.0404", ((EditText) edit.findViewById(R.id.et_longitude)).getText().toString());
        // Trimmed because the field keeps the leading space that the crop join adds.
        assertEquals("Onion", ((EditText) edit.findViewById(R.id.et_select_vegetable)).getText().toString().trim());

        // Edited and saved, the market is updated in place.
        Spinner editTehsils = edit.findViewById(R.id.sp_tehsil_name);
        TestBackend.await(() -> editTehsils.getCount() == 3);
        // The stored tehsil is selected again once the spinner reloads, and it matches the one at
        // position 1 picked when the market was added.
        assertEquals("Takht Bhai", editTehsils.getSelectedItem().toString());
        type(edit, R.id.et_stalls, "24");
        edit.findViewById(R.id.btn_save).performClick();
        TestBackend.await(edit::isFinishing);
        list.pause().resume();
        TestBackend.await(() -> allRows(rv).contains("Stall / Cart : 24"));
        // The old stall count is gone, so saving the edit changed the existing row rather than
        // adding a second one.
        assertFalse(allRows(rv).contains("Stall / Cart : 18"));
    }

    @Test
    public void aFormWithoutTheVillageIsRefused() throws Exception {
        ActivityController<KissanMarketActivity> list = districtList();
        list.get().findViewById(R.id.fab_add).performClick();
        KisaanMarketDetailsForm form = Staff.next(list.get(), KisaanMarketDetailsForm.class);
        TestBackend.await(() -> ((Spinner) form.findViewById(R.id.sp_tehsil_name)).getCount() > 0);
        type(form, R.id.et_focal_person, "Waqar Ahmad");
        type(form, R.id.et_contact_number, "0300-5559999");
        form.findViewById(R.id.btn_save).performClick();
        // Only the focal person and contact are filled, and the toast names the village while the
        // form stays open.
        assertEquals("Enter village name!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void thePublicTileListsEveryDistrictsMarketsReadOnly() throws Exception {
        DashBoardActivity home = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        android.widget.ListView tiles = home.findViewById(R.id.lv_dashboard);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            // The dashboard tile is found by its row text rather than its position, and is then
            // clicked.
            if (Staff.row(tiles, i).contains("Kissan markets")) tiles.performItemClick(null, i, i);
        }
        KissanMarketActivity list = Staff.next(home, KissanMarketActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_kissan_market);
        TestBackend.await(() -> rv.getAdapter().getItemCount() >= 3);
        // Opened from the dashboard, the list hides the add button and the edit icon on the first
        // row checked here, and lists markets from several districts.
        assertEquals(View.GONE, list.findViewById(R.id.fab_add).getVisibility());
        String rows = allRows(rv);
        assertTrue(rows, rows.contains("District : Peshawar") && rows.contains("District : Swat"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_edit).getVisibility());
    }

    @Test
    public void saveBeforeTheTehsilsArriveAsksForATehsil() throws Exception {
        ActivityController<KissanMarketActivity> list = districtList();
        list.get().findViewById(R.id.fab_add).performClick();
        TestBackend.heldThenDropped(() -> {
            KisaanMarketDetailsForm form = Staff.next(list.get(), KisaanMarketDetailsForm.class);
            // Save is pressed before any tehsil has loaded, so the tehsil check refuses the save
            // and the form stays open.
            form.findViewById(R.id.btn_save).performClick();
            assertEquals("Select tehsil!", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        });
    }

    @Test
    public void aLoadStartedAgainLeavesNoLoadingDialogUp() throws Exception {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Stopping the Volley queue keeps the first load pending, so its loading dialog stays up
        // while the activity pauses and resumes and starts another load.
        queue.stop();
        ActivityController<KissanMarketActivity> list = Robolectric.buildActivity(KissanMarketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KissanMarketActivity.class).putExtra("passed_id", 2)).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        list.pause().resume(); // the screen turned off and on while the first load waits
        queue.start();
        // After the queue restarts, both the first dialog and the latest one must end up hidden.
        TestBackend.await(() -> !first.isShowing() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detectingTwiceThenLeavingStopsTheLocationUpdates() throws Exception {
        ActivityController<KissanMarketActivity> list = districtList();
        list.get().findViewById(R.id.fab_add).performClick();
        // Building the form from the intent that the list recorded gives a controller, so the test
        // can take the form through pause, stop and destroy.
        ActivityController<KisaanMarketDetailsForm> form = Robolectric.buildActivity(KisaanMarketDetailsForm.class,
                shadowOf(list.get()).getNextStartedActivity()).setup();
        TestBackend.await(() -> ((Spinner) form.get().findViewById(R.id.sp_tehsil_name)).getCount() > 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) form.get().getSystemService(Context.LOCATION_SERVICE);
        form.get().findViewById(R.id.btn_detect_location).performClick();
        form.get().findViewById(R.id.btn_detect_location).performClick();
        // Two presses of detect leave a single registered listener rather than two.
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
        form.pause().stop().destroy(); // left before a fix arrived
        // Destroying the form before any fix arrives leaves no listener registered with the
        // LocationManager.
        assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
    }
}
