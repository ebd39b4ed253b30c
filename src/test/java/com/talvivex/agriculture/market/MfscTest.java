/*
 * Drives the MFSC menu screen and the screens it opens through Robolectric against the test
 * backend. setUp logs in one staff profile and builds the menu. Each test clicks a button, and
 * Staff.next builds the activity from the intent that click started. The test then waits on
 * TestBackend until a list or spinner fills before checking row texts made by Staff.row. inputForm
 * always reaches the add form through inputList, so the form is opened from a list screen whose
 * rows have loaded. Server faults are set with failOnce before the click that sends the request.
 */
package com.talvivex.agriculture.market;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.InputsBalanceSheetActivity;
import com.talvivex.agriculture.activity.MachineriesBalanceSheetActivity;
import com.talvivex.agriculture.activity.dashboard.AddInputActivity;
import com.talvivex.agriculture.activity.dashboard.AddMachineryActivities;
import com.talvivex.agriculture.activity.dashboard.InputActivities;
import com.talvivex.agriculture.activity.dashboard.MFSCActivity;
import com.talvivex.agriculture.activity.dashboard.MachineryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J21: MFSC input and machinery activities and the balance sheets (the DDA of Mardan). */
@RunWith(RobolectricTestRunner.class)
public class MfscTest {

    /**
     * Rebuilt for every test; tests click it more than once, and each click records a new started
     * intent for Staff.next to consume.
     */
    private MFSCActivity menu;

    @Before
    public void setUp() {
        // Started before the login and before any activity is built, so everything setUp and the
        // tests do runs with the backend up.
        TestBackend.start();
        // The district and role in this profile decide which records the list and balance
        // assertions below expect.
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        menu = Robolectric.buildActivity(MFSCActivity.class).setup().get();
    }

    /**
     * Opens the inputs list from the menu and returns its ListView only once the adapter holds at
     * least one row; inputForm relies on that.
     */
    private ListView inputList() throws Exception {
        menu.findViewById(R.id.btn_input_activities).performClick();
        InputActivities list = Staff.next(menu, InputActivities.class);
        ListView lv = list.findViewById(R.id.lv_request);
        // Counts the adapter, not laid-out children, so the wait does not depend on a layout pass.
        TestBackend.await(() -> lv.getAdapter().getCount() > 0);
        return lv;
    }

    /**
     * Fills and saves the add-input form with seed entry 1 and the given quantity and CNIC, and
     * returns without waiting, so each caller checks for itself whether the form finished or
     * stayed.
     */
    private AddInputActivity inputForm(String quantity, String cnic) throws Exception {
        // The ListView was inflated by the list screen, so its context is that activity and the
        // cast gets the screen back from inputList's return value.
        InputActivities list = (InputActivities) inputList().getContext();
        list.findViewById(R.id.cv_add_input_activity).performClick();
        AddInputActivity form = Staff.next(list, AddInputActivity.class);
        Spinner seeds = form.findViewById(R.id.sp_seed);
        // setSelection(1) needs at least two entries, so this wait must come first; an exact count
        // of 2 also pins how many seeds the backend offers.
        TestBackend.await(() -> seeds.getCount() == 2);
        seeds.setSelection(1);
        ((EditText) form.findViewById(R.id.et_quantity)).setText(quantity);
        ((EditText) form.findViewById(R.id.et_farmer_cnic)).setText(cnic);
        form.findViewById(R.id.btn_save).performClick();
        return form;
    }

    @Test
    public void anInputAddedIsListedForTheDistrict() throws Exception {
        // The quantity typed as "12" shows up unchanged as "Quantity: 12" in the expected row.
        AddInputActivity form = inputForm("12", "16101-3030303-1");
        // The form finishing is the sign the save was accepted; inputList then opens a fresh list
        // from the menu, so the row comes from a new load.
        TestBackend.await(form::isFinishing);

        String rows = Staff.rows(inputList());
        assertTrue(rows, rows.contains("Crop: Maize | Seed: Kharif Hybrid MH-7 | Unit: Kg | Quantity: 12 | Farmer: 16101-3030303-1"));
        // A record present before the save must still be listed, so the new row joins the
        // district's records rather than replacing them.
        assertTrue(rows, rows.contains("Farmer: 16101-7654321-3"));
    }

    @Test
    public void seedBeyondTheStockIsRefusedAndTheFormStays() throws Exception {
        // A quantity of 100000 is meant to be more than the stock.
        AddInputActivity form = inputForm("100000", "16101-4040404-1");
        // getTextOfLatestToast returns null until a toast is shown, so the null check guards
        // startsWith.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Only"));
        // Refusal keeps the form open for correction, unlike the finishing save above.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aRecordThatDoesNotReadEndsTheLoadingAndTheRecordsBeforeItAreShown() throws Exception {
        // The second record's quantity is the string "twelve" where the first has the number 12,
        // so reading stops there.
        TestBackend.failOnce("mobile/mfsc_inputs_all", "{\"mfsc_inputs\":{\"mfsc_input\":["
                + "{\"activity_date\":\"2024-03-05\",\"crop_name\":\"Maize\",\"seed_variety_name\":\"MH-7\",\"unit\":\"Kg\",\"quantity\":12,\"farmer_nic_no\":\"16101-3030303-1\"},"
                + "{\"activity_date\":\"2024-03-06\",\"crop_name\":\"Maize\",\"seed_variety_name\":\"MH-7\",\"unit\":\"Kg\",\"quantity\":\"twelve\",\"farmer_nic_no\":\"16101-3030303-2\"}]}}");
        menu.findViewById(R.id.btn_input_activities).performClick();
        ListView lv = Staff.next(menu, InputActivities.class).findViewById(R.id.lv_request);
        // Taken right after the list screen is built, so this is the loading dialog shown for the
        // request.
        Dialog loading = ShadowDialog.getLatestDialog();
        // getChildCount counts rows laid out on screen: exactly one means the first record is
        // shown and nothing after the bad one, and the dialog must be closed as well.
        TestBackend.await(() -> !loading.isShowing() && lv.getChildCount() == 1);
    }

    @Test
    public void leavingTheInputsBeforeTheyArriveClosesTheLoadingDialog() throws Exception {
        menu.findViewById(R.id.btn_input_activities).performClick();
        TestBackend.held(() -> {
            // Built with its own controller rather than Staff.next, because the test needs the
            // controller to drive pause, stop and destroy.
            ActivityController<InputActivities> list = Robolectric.buildActivity(InputActivities.class, shadowOf(menu).getNextStartedActivity()).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The screen is destroyed inside the held block, before the list's data arrives; a
            // dialog still showing here would outlive its activity.
            list.pause().stop().destroy();
            assertFalse(loading.isShowing());
        });
    }

    @Test
    public void aMachineryActivityAddedIsListed() throws Exception {
        menu.findViewById(R.id.btn_machinery_activities).performClick();
        MachineryActivity list = Staff.next(menu, MachineryActivity.class);
        list.findViewById(R.id.cv_add_machinery_activities).performClick();
        AddMachineryActivities form = Staff.next(list, AddMachineryActivities.class);
        Spinner machines = form.findViewById(R.id.sp_machinery);
        // Same guard as the seed spinner: entry 1 must exist before it is selected.
        TestBackend.await(() -> machines.getCount() == 2);
        machines.setSelection(1);
        ((EditText) form.findViewById(R.id.et_hours)).setText("5");
        ((EditText) form.findViewById(R.id.et_area)).setText("3.5");
        ((EditText) form.findViewById(R.id.et_farmer_cnic)).setText("16101-5050505-1");
        form.findViewById(R.id.btn_save).performClick();
        // Finishing means the save succeeded; the list is then opened anew from the menu.
        TestBackend.await(form::isFinishing);

        menu.findViewById(R.id.btn_machinery_activities).performClick();
        ListView lv = Staff.next(menu, MachineryActivity.class).findViewById(R.id.lv_request);
        // The wait is on the farmer's CNIC rather than on a count, so the assertion only runs once
        // the new record is in the list.
        TestBackend.await(() -> Staff.rows(lv).contains("16101-5050505-1"));
        // Hours "5" and area "3.5" come back exactly as typed.
        assertTrue(Staff.rows(lv).contains("Machinery: Laser land leveller | Hours: 5 | Area (Acre): 3.5 | Farmer: 16101-5050505-1"));
    }

    @Test
    public void theBalanceSheetsShowTheDistrictsStock() throws Exception {
        menu.findViewById(R.id.btn_balance_sheet).performClick();
        // The balance-sheet button shows a DialogFragment; idling the main looper commits the
        // fragment transaction, otherwise findFragmentByTag would return null.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        dialog.getView().findViewById(R.id.ll_inputs_balance).performClick();
        ListView seeds = Staff.next(menu, InputsBalanceSheetActivity.class).findViewById(R.id.lv_request);
        TestBackend.await(() -> seeds.getAdapter().getCount() == 2);
        // Only the prefix is checked, so the quantity's value is left open.
        assertTrue(Staff.row(seeds, 0).startsWith("Crop: Wheat | Seed: Valley Gold-15 | Quantity: "));

        menu.findViewById(R.id.btn_balance_sheet).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up again after the second click instead of reusing the first reference.
        dialog = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        dialog.getView().findViewById(R.id.ll_machinery_balance).performClick();
        ListView machines = Staff.next(menu, MachineriesBalanceSheetActivity.class).findViewById(R.id.lv_request);
        TestBackend.await(() -> machines.getAdapter().getCount() == 2);
        // Staff.row appends " | " after every TextView, including the last, hence the trailing
        // separator.
        assertEquals("Machinery: Tractor with rotavator | Hours: 6 | Area: 4 | ", Staff.row(machines, 0));
    }
}
