/*
 * Exercises the staff farmer screens against the test backend. Each test builds a screen directly
 * or from an intent another screen started, then waits on TestBackend until spinners or lists
 * fill. The add test saves a farmer through the multi-page form and searches the directory by CNIC
 * to find the row. Two tests run a search inside TestBackend.held: one checks that the list is
 * emptied when a new search starts, the other that the loading dialog closes when the screen is
 * destroyed. The last test filters the registered farmers and follows the tap to one farmer's
 * detail screen.
 */
package com.talvivex.agriculture.staff;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.FarmerDetailActivity;
import com.talvivex.agriculture.activity.RegisteredFarmerActivity;
import com.talvivex.agriculture.activity.dashboard.AddFarmerActivity;
import com.talvivex.agriculture.activity.dashboard.AllFarmerActivity;
import com.talvivex.agriculture.activity.dashboard.UserDashboardActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27-J29: the farmer directory, adding a farmer, the registered farmers (from the staff
 * dashboard's menu) and one farmer's record.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmersTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Every test runs as the same staff profile, and the expected districts and rows depend on
        // it.
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
    }

    @Test
    public void farmerAddedOnTheFormIsFoundInTheDirectory() throws Exception {
        AllFarmerActivity directory = Robolectric.buildActivity(AllFarmerActivity.class).setup().get();
        directory.findViewById(R.id.fab_add_farmer).performClick();
        Intent next = shadowOf(directory).getNextStartedActivity();
        AddFarmerActivity form = Staff.open(AddFarmerActivity.class, next);
        Spinner district = form.findViewById(R.id.sp_district);
        // District entry 1 exists only once the spinner holds more than one entry.
        TestBackend.await(() -> district.getCount() > 1);
        district.setSelection(1); // Mardan
        // Running the looper lets the district selection take effect, so the union-council spinner
        // can load for it.
        ShadowLooper.idleMainLooper();
        Spinner uc = form.findViewById(R.id.sp_uc);
        // Waits for both the count and the selected text, since the union councils arrive only
        // after the district is chosen.
        TestBackend.await(() -> uc.getCount() == 2 && uc.getSelectedItem().toString().equals("Mardan-I"));
        ((EditText) form.findViewById(R.id.et_farmer_name)).setText("Shah Wali");
        ((EditText) form.findViewById(R.id.et_cnic_number)).setText("16101-5555555-9");
        ((EditText) form.findViewById(R.id.et_village)).setText("Rustam");
        // Pages are passed in order and save comes last, so every page's fields are handled before
        // saving.
        for (int page : new int[]{R.id.btn_next_0, R.id.btn_next_1, R.id.btn_next_2, R.id.btn_save}) {
            form.findViewById(page).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the next page is laid out
        }
        // The form finishing means the farmer was saved; the same directory instance is then
        // searched.
        TestBackend.await(form::isFinishing);

        ((RadioButton) directory.findViewById(R.id.acrb_cnic)).setChecked(true);
        ((TextInputLayout) directory.findViewById(R.id.til_cnic_number)).getEditText().setText("16101-5555555-9");
        // Searches with the CNIC option checked and the typed CNIC; exactly one result is
        // expected.
        directory.findViewById(R.id.btn_search).performClick();
        ListView list = directory.findViewById(R.id.lv_request);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        // Passing null as convertView makes the adapter create a fresh row view to read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Name: Shah Wali", ((TextView) row.findViewById(R.id.tv_farmer_name)).getText().toString());
        assertEquals("District: Mardan", ((TextView) row.findViewById(R.id.tv_district_name)).getText().toString());
    }

    @Test
    public void aNewSearchTakesTheShownResultsOffTheList() throws Exception {
        AllFarmerActivity directory = Robolectric.buildActivity(AllFarmerActivity.class).setup().get();
        ListView list = directory.findViewById(R.id.lv_request);
        directory.findViewById(R.id.btn_search).performClick();
        // The first search must lay out rows, so the zero checked below comes from the second
        // search.
        TestBackend.await(() -> list.getChildCount() > 0);
        TestBackend.held(() -> {
            // A second search while the backend is held must take the earlier rows off the list.
            directory.findViewById(R.id.btn_search).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame is laid out
            assertEquals(0, list.getChildCount());
        });
    }

    @Test
    public void leavingTheDirectoryWhileASearchRunsClosesItsDialog() throws Exception {
        ActivityController<AllFarmerActivity> directory = Robolectric.buildActivity(AllFarmerActivity.class).setup();
        TestBackend.held(() -> {
            directory.get().findViewById(R.id.btn_search).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The screen is destroyed while the search is held, so the dialog is checked after
            // destroy.
            directory.pause().stop().destroy();
            assertFalse(loading.isShowing());
        });
    }

    @Test
    public void registeredFarmerTappedInAFilteredListOpensThatFarmersRecord() throws Exception {
        UserDashboardActivity dashboard = Robolectric.buildActivity(UserDashboardActivity.class).setup().get();
        // StaffLogin.menu returns the intent that the dashboard's registered-farmers item starts.
        Intent open = StaffLogin.menu(dashboard, R.id.item_registered_farmers);
        RegisteredFarmerActivity registered = Robolectric.buildActivity(RegisteredFarmerActivity.class, open).setup().get();
        ListView list = registered.findViewById(R.id.lv_request);
        TestBackend.await(() -> list.getAdapter().getCount() >= 2);
        ((EditText) registered.findViewById(R.id.et_filter)).setText("noor");
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        Intent next = shadowOf(registered).getNextStartedActivity();
        // The tapped row's farmer id travels as passed_id; -1 would mean the extra is missing.
        assertEquals(4, next.getIntExtra("passed_id", -1));
        FarmerDetailActivity detail = Robolectric.buildActivity(FarmerDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_farmer_name);
        // Waits for non-empty text because the record loads after the detail screen is set up.
        TestBackend.await(() -> name.getText().length() > 0);
        assertEquals("Name: Noor Ali", name.getText().toString());
        assertEquals("CNIC: 16101-4444444-7", ((TextView) detail.findViewById(R.id.tv_cnic)).getText().toString());
    }
}
