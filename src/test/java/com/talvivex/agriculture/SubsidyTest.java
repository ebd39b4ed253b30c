/*
 * Exercises the subsidy screens end to end against the backend replacement: the list with its
 * search, filter and verify actions, the paged add form, the report charts and the transaction
 * lookup. Before each test, setUp stores an AO user of district 2, and some tests overwrite it
 * with another role. The static helpers count data rows without footers, tick choices in
 * multi-select dialogs and confirm SweetAlert dialogs. addForm and selectItem prepare the add form
 * for the scheme tests. Replies are awaited through TestBackend.await, and results are handed back
 * to the list with receiveResult, as the system would do.
 */
package com.talvivex.agriculture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvivex.agriculture.activity.dashboard.subsidy.AddSubsidyActivity;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;
import com.talvivex.agriculture.activity.dashboard.subsidy.SubsidyActivity;
import com.talvivex.agriculture.activity.dashboard.subsidy.SubsidyDgActivity;
import com.talvivex.agriculture.activity.dashboard.subsidy.SubsidyFilterActivity;
import com.talvivex.agriculture.activity.dashboard.subsidy.TIDActivity;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.model.subsidy.SubsidyItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubsidyTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // The user is stored as the "user_json" preference, which the screens read when they are
        // built.
        StaffLogin.as(4, 39, 2, "Farah Naz", "Mardan", "AO");
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static int rows(ListView list) {
        // The adapter's count includes footer views, so subtracting them leaves only the data
        // rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Ticks the choices at these positions in the shown multi-select dialog and presses Done. */
    static void pick(int... positions) {
        // Idling first lets the dialog that the preceding click opens be shown before it is
        // fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is passed because the clicked position is enough to toggle each choice.
        for (int p : positions) dialog.getListView().performItemClick(null, p, p);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after Done lets the dialog's callback write the picked values into the form.
        ShadowLooper.idleMainLooper();
    }

    static void clickConfirm(Dialog dialog) {
        // The confirm button's id comes from the SweetAlert library's own resources.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void enteredSubsidyIsListedAndCanBeVerified() throws Exception {
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_subsidy);
        RecyclerView items = screen.findViewById(R.id.rv_subsidy_item);
        TestBackend.await(() -> rows(list) > 0);
        // The radio click is repeated on each poll because the item adapter may only be set once
        // its reply has arrived.
        TestBackend.await(() -> {
            screen.findViewById(R.id.rb_subsidy_items).performClick();
            return items.getAdapter() != null && items.getAdapter().getItemCount() > 0;
        });
        // This switches back to the subsidies list, which the later row checks read.
        screen.findViewById(R.id.rb_subsidies).performClick();

        screen.findViewById(R.id.menu_add_fertilizer).performClick();
        // The form is started for a result, so its return can be played back later through
        // receiveResult.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddSubsidyActivity form = Robolectric.buildActivity(AddSubsidyActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_farmer_name)).setText("Yousaf Khan");
        ((EditText) form.findViewById(R.id.et_cnic_number)).setText("16103-2222222-7");
        ((EditText) form.findViewById(R.id.et_contact_number)).setText("451230000");
        ((EditText) form.findViewById(R.id.et_date)).setText("2020/11/20");
        ((Spinner) form.findViewById(R.id.sp_scheme)).setSelection(1);
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btn_next_0).performClick();
        Spinner tehsils = form.findViewById(R.id.sp_tehsil_name);
        // The tehsil spinner fills from a server reply after page one, so it is awaited before
        // page two is used.
        TestBackend.await(() -> tehsils.getCount() > 0);

        ((EditText) form.findViewById(R.id.et_village)).setText("Rustam");
        form.findViewById(R.id.et_crop_sown).performClick();
        // Ticks the crops at positions 0 and 2 of the crop dialog.
        pick(0, 2);
        form.findViewById(R.id.et_fertilizer_purchased).performClick();
        pick(0);
        Spinner itemSpinner = form.findViewById(R.id.sp_item);
        // The condition is greater than 1 rather than greater than 0 because position 1 is the one
        // selected next.
        TestBackend.await(() -> itemSpinner.getCount() > 1);
        itemSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.iv_plus).performClick();
        // The plus button, with item 1 selected, must set the amount to 2000 before the area is
        // entered.
        assertEquals("2000", ((EditText) form.findViewById(R.id.et_amount)).getText().toString());
        ((EditText) form.findViewById(R.id.et_total_area)).setText("5");
        ((EditText) form.findViewById(R.id.et_receipt)).setText("V-3001");
        form.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous, so the test waits until the latest SweetAlert has become the
        // success type.
        TestBackend.await(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        clickConfirm(ShadowDialog.getLatestDialog());
        assertTrue(form.isFinishing());

        // The form returns with RESULT_CANCELED and no data, yet the following lines expect the
        // new row, so the list must reload whatever the result code.
        shadowOf(screen).receiveResult(add, Activity.RESULT_CANCELED, null);
        // The new entry is expected at position 0, as the newest row, with the farmer's name
        // followed by the CNIC.
        TestBackend.await(() -> rows(list) > 0 && rowText(list, 0, R.id.tv_father).startsWith("Yousaf Khan 16103-2222222-7"));
        assertEquals("Wheat - Fertilizer - V-3001", rowText(list, 0, R.id.tv_purchase));
        assertEquals("Not Verified", rowText(list, 0, R.id.tv_verified));

        // Tapping a row opens a confirm dialog, and confirming it sends the verification; the
        // dialog's title turns to "Verified" when the reply arrives.
        list.getAdapter().getView(0, null, list).performClick();
        clickConfirm(ShadowDialog.getLatestDialog());
        TestBackend.await(() -> "Verified".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        assertEquals("Verified", rowText(list, 0, R.id.tv_verified));
    }

    /** The add form as the list's fertilizer button opens it, page one filled with that scheme. */
    static AddSubsidyActivity addForm(int scheme) throws Exception {
        // A fresh list screen is built for each form, because the add form is only reachable
        // through its fertilizer button.
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        RecyclerView items = screen.findViewById(R.id.rv_subsidy_item);
        // Only a set item adapter is awaited here, with no rows, before the add button is used.
        TestBackend.await(() -> {
            screen.findViewById(R.id.rb_subsidy_items).performClick();
            return items.getAdapter() != null;
        });
        screen.findViewById(R.id.menu_add_fertilizer).performClick();
        AddSubsidyActivity form = Robolectric.buildActivity(AddSubsidyActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) form.findViewById(R.id.et_farmer_name)).setText("Yousaf Khan");
        ((EditText) form.findViewById(R.id.et_cnic_number)).setText("16103-2222222-7");
        ((Spinner) form.findViewById(R.id.sp_scheme)).setSelection(scheme);
        // Idling lets the scheme spinner's selection listener run before the tehsils are awaited.
        ShadowLooper.idleMainLooper();
        Spinner tehsils = form.findViewById(R.id.sp_tehsil_name);
        TestBackend.await(() -> tehsils.getCount() > 0);
        return form;
    }

    /** Waits until the item spinner lists that item first, then selects it. */
    static void selectItem(AddSubsidyActivity form, int itemId) throws Exception {
        Spinner item = form.findViewById(R.id.sp_item);
        // The condition checks the item id, so a list still showing the previous scheme's items is
        // not taken.
        TestBackend.await(() -> item.getCount() > 1 && ((SubsidyItem) item.getItemAtPosition(1)).getSubsidy_item_id() == itemId);
        item.setSelection(1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void perAcreSchemeSavesItsOwnCropAfterAnotherWasPicked() throws Exception {
        // The sequence is: scheme 1, page two, fertilizer and item 1; then back to page one,
        // scheme 3 and item 3. The saved crop must be 3, so nothing picked under scheme 1 may leak
        // into the save.
        AddSubsidyActivity form = addForm(1);
        form.findViewById(R.id.btn_next_0).performClick();
        form.findViewById(R.id.et_fertilizer_purchased).performClick();
        pick(0);
        selectItem(form, 1);
        // Back returns the form to page one, where the scheme spinner and btn_next_0 are used
        // again.
        form.onBackPressed();
        ((Spinner) form.findViewById(R.id.sp_scheme)).setSelection(3);
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.btn_next_0).performClick();
        selectItem(form, 3);
        ((EditText) form.findViewById(R.id.et_total_area)).setText("4");
        ((EditText) form.findViewById(R.id.et_receipt)).setText("V-3002");
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        List<JsonObject> saved = TestBackend.rows("subsidies");
        // The backend replacement's last subsidies row is the one that was just saved.
        assertEquals(3, saved.get(saved.size() - 1).get("crop_id").getAsInt());
    }

    @Test
    public void perAcreQuantityFollowsAShortenedArea() throws Exception {
        AddSubsidyActivity form = addForm(3);
        form.findViewById(R.id.btn_next_0).performClick();
        selectItem(form, 3);
        EditText area = form.findViewById(R.id.et_total_area);
        area.setText("10");
        // Deleting index 1 to 2 turns "10" into "1" by editing the text in place, so the form's
        // text handling sees a deletion rather than a replacement; quantity must become 1 and
        // amount 1500.
        area.getText().delete(1, 2);
        assertEquals("1", ((TextView) form.findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("1500", ((EditText) form.findViewById(R.id.et_amount)).getText().toString());
    }

    @Test
    public void farmerFoundInAnotherDistrictKeepsHisTehsil() throws Exception {
        // This overwrites the stored user with an SMS user of district 1 before the form is built.
        StaffLogin.as(5, 38, 1, "Bilal Ahmad", "Peshawar", "SMS");
        AddSubsidyActivity form = addForm(1);
        ((EditText) form.findViewById(R.id.et_contact_number)).setText("339876543");
        // The search by mobile number fills the farmer's name from the server, which is awaited
        // next.
        form.findViewById(R.id.iv_search).performClick();
        TestBackend.await(() -> ((EditText) form.findViewById(R.id.et_farmer_name)).getText().toString().equals("Sher Afzal"));
        form.findViewById(R.id.btn_next_0).performClick();
        Spinner tehsils = form.findViewById(R.id.sp_tehsil_name);
        // Tehsil id 4 must be the selected tehsil once page two has loaded.
        TestBackend.await(() -> tehsils.getSelectedItem() != null && ((Tehsil) tehsils.getSelectedItem()).getTehsil_id() == 4);
    }

    @Test
    public void listIsToldThatASearchClearedIt() throws Exception {
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_subsidy);
        TestBackend.await(() -> rows(list) > 0);
        ((EditText) screen.findViewById(R.id.et_cnic_number)).setText("16102-7654321-3");
        screen.findViewById(R.id.btn_search).performClick();
        // Laying the list out at a size one pixel larger makes it measure and lay out again after
        // the search.
        list.layout(0, 0, list.getWidth() + 1, list.getHeight() + 1);
        // Exactly two rows must remain for that CNIC.
        TestBackend.await(() -> rows(list) == 2);
    }

    @Test
    public void rowsAreListedOnceAfterTheAddForm() throws Exception {
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_subsidy);
        TestBackend.await(() -> rows(list) > 0);
        int shown = rows(list);
        screen.findViewById(R.id.menu_add_fertilizer).performClick();
        // This plays back an immediate return from the add form with nothing saved.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestBackend.await(() -> {
            // Scrolling to the end on each poll lets the list load its further pages until no
            // footer is left; the count must then equal the count before, so no rows are listed
            // twice.
            list.scrollListBy(10000);
            return list.getFooterViewsCount() == 0;
        });
        assertEquals(shown, rows(list));
    }

    @Test
    public void freeFungicideOfASeedSubsidyFollowsTheSwitch() throws Exception {
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_subsidy);
        TestBackend.await(() -> rows(list) > 0);
        int seed = -1;
        // The loop keeps the last row whose purchase text is "Wheat - Seed - ", which has an empty
        // receipt.
        for (int i = 0; i < rows(list); i++) {
            if (rowText(list, i, R.id.tv_purchase).equals("Wheat - Seed - ")) seed = i;
        }
        list.getAdapter().getView(seed, null, list).performClick();
        ShadowLooper.idleMainLooper();
        ((android.widget.Switch) ShadowDialog.getLatestDialog().findViewById(android.R.id.toggle)).setChecked(true);
        // The index is copied into an effectively final local so that the lambda can read it.
        int row = seed;
        // The row's text must end with the check mark once the update has been applied.
        TestBackend.await(() -> rowText(list, row, R.id.tv_free_fungicide).equals("Free Fundicide : \u2713"));
    }

    @Test
    public void filterListsOnlyTheChosenType() throws Exception {
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_subsidy);
        RecyclerView items = screen.findViewById(R.id.rv_subsidy_item);
        TestBackend.await(() -> {
            screen.findViewById(R.id.rb_subsidy_items).performClick();
            // More than one row is required first, so that filtering down to one row is an
            // observable change.
            return items.getAdapter() != null && rows(list) > 1;
        });
        screen.findViewById(R.id.btn_filter).performClick();
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity filter = Robolectric.buildActivity(SubsidyFilterActivity.class, open).setup().get();
        filter.findViewById(R.id.et_subsidy_type).performClick();
        pick(2);
        // The field shows the picked type with a leading space.
        assertEquals(" Pesticide", ((EditText) filter.findViewById(R.id.et_subsidy_type)).getText().toString());
        filter.findViewById(R.id.btn_filter).performClick();
        // The filter screen returns the string "4" under "result" for that pick.
        assertEquals("4", shadowOf(filter).getResultIntent().getStringExtra("result"));
        // The filter's own result code and intent are handed back to the list screen, as the
        // system would do.
        shadowOf(screen).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestBackend.await(() -> rows(list) == 1);
        assertEquals("Rice - Pesticide - V-1002", rowText(list, 0, R.id.tv_purchase));
    }

    @Test
    public void searchNeedsACompleteCnic() throws Exception {
        SubsidyActivity screen = Robolectric.buildActivity(SubsidyActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.rv_subsidy);
        TestBackend.await(() -> rows(list) > 0);
        EditText cnic = screen.findViewById(R.id.et_cnic_number);
        cnic.setText("16102765");
        screen.findViewById(R.id.btn_search).performClick();
        // A CNIC that is too short is refused with this toast, and the list is left as it was.
        assertEquals("|Valid CNIC number required!", ShadowToast.getTextOfLatestToast());
        cnic.setText("16102-7654321-3");
        screen.findViewById(R.id.btn_search).performClick();
        // The complete CNIC yields two rows, the second of them Sher Afzal's.
        TestBackend.await(() -> rows(list) == 2 && rowText(list, 1, R.id.tv_father).startsWith("Sher Afzal"));
    }

    @Test
    public void reportChartsShowTheSubsidiesAndTheirTables() throws Exception {
        // Switches to a user with role 47 in district 1 for the report screen.
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
        SubsidyDgActivity screen = Robolectric.buildActivity(SubsidyDgActivity.class).setup().get();
        HIChartView seed = screen.findViewById(R.id.hc02);
        // Only hc02 is awaited; the category check on hc then relies on it being set by the same
        // time.
        TestBackend.await(() -> seed.getOptions() != null);
        assertEquals(Arrays.asList("Fertilizer", "Machinery", "Pesticide", "Seed", "Weedicide"),
                ((HIChartView) screen.findViewById(R.id.hc)).getOptions().getXAxis().get(0).getCategories());
        assertEquals(Arrays.asList("Mardan"), seed.getOptions().getXAxis().get(0).getCategories());
        // One bar for Mardan with the value 2.0, which matches the "total_qty":2 in the table's
        // extra.
        assertEquals(Arrays.asList(2.0), seed.getOptions().getSeries().get(0).getData());
        // The info button starts TabularDataActivity with the district figures as JSON in
        // "district_wise".
        screen.findViewById(R.id.infoBtn01).performClick();
        Intent table = shadowOf(screen).getNextStartedActivity();
        assertEquals(TabularDataActivity.class.getName(), table.getComponent().getClassName());
        assertTrue(table.getStringExtra("district_wise").contains("\"total_qty\":2"));
    }

    @Test
    public void districtOfficerGetsHisDistrictsReport() throws Exception {
        // A user with role 41 in district 2 must get a series for his district.
        StaffLogin.as(3, 41, 2, "Sajid Hussain", "Mardan", "DDA");
        SubsidyDgActivity screen = Robolectric.buildActivity(SubsidyDgActivity.class).setup().get();
        HIChartView byType = screen.findViewById(R.id.hc);
        TestBackend.await(() -> byType.getOptions() != null);
        List<?> quantities = byType.getOptions().getSeries().get(0).getData();
        // Positions 3 and 4 of the quantity series must hold 2.0 and 0.0.
        assertEquals(2.0, quantities.get(3));
        assertEquals(0.0, quantities.get(4));
    }

    @Test
    public void transactionsOfAMobileNumberAreListed() throws Exception {
        TIDActivity screen = Robolectric.buildActivity(TIDActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_tid);
        ((android.support.design.widget.TextInputLayout) screen.findViewById(R.id.et_mobile_number)).getEditText().setText("03451234567");
        screen.findViewById(R.id.btn_search_tid).performClick();
        TestBackend.await(() -> rows.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only when laid out, so it is measured and laid out at
        // 480x800 to make getChildAt(0) exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("Tid : TID-880012 ( RS: 4000 )", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_trx_id)).getText().toString());

        ((android.support.design.widget.TextInputLayout) screen.findViewById(R.id.et_mobile_number)).getEditText().setText("03009999999");
        screen.findViewById(R.id.btn_search_tid).performClick();
        // A number with no transactions shows this toast and must also empty the list left by the
        // previous search.
        TestBackend.await(() -> "No transaction found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
