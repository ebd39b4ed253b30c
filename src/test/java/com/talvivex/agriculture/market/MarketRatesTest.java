/*
 * Tests the market rates screen and its add form for a district officer. setUp starts the backend,
 * logs in and runs SplashActivity until the local DatabaseHandler holds more than five crops,
 * since the crop suggestions are read from there. It then opens MarketInformationActivity and
 * waits for its rate list. Each test opens AddMarketRateActivity through the add card and
 * Staff.next. One test saves a rate and checks that it leads the reloaded list. The others check
 * that a crop not chosen from the suggestions is refused with a toast.
 */
package com.talvivex.agriculture.market;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.SplashActivity;
import com.talvivex.agriculture.activity.dashboard.AddMarketRateActivity;
import com.talvivex.agriculture.activity.dashboard.MarketInformationActivity;
import com.talvivex.agriculture.utils.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22/J23: a district's market rates (the SMS of Peshawar) and adding a rate. */
@RunWith(RobolectricTestRunner.class)
public class MarketRatesTest {

    /**
     * The controller is kept, not just the activity, so a test can pause and resume the screen to
     * reload its rates.
     */
    private ActivityController<MarketInformationActivity> screen;
    private ListView rates;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        StaffLogin.as(5, 38, 1, "Bilal Ahmad", "Peshawar", "SMS");
        // The crop suggestions come from the local tables that SplashActivity syncs.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DatabaseHandler db = new DatabaseHandler(splash);
        TestBackend.await(() -> db.getCrops().size() > 5);

        // The rates screen opens only after the crop tables are filled, so the form's suggestions
        // have data.
        screen = Robolectric.buildActivity(MarketInformationActivity.class).setup();
        rates = screen.get().findViewById(R.id.lv_rates);
        TestBackend.await(() -> rates.getAdapter().getCount() > 0);
    }

    private AddMarketRateActivity openForm() {
        screen.get().findViewById(R.id.cv_add_market_rate).performClick();
        return Staff.next(screen.get(), AddMarketRateActivity.class);
    }

    @Test
    public void aRateAddedOnTheFormIsListedAfterwards() throws Exception {
        // Before anything is added, the list already holds a Citrus row.
        assertTrue(Staff.rows(rates), Staff.rows(rates).contains("Citrus | "));
        AddMarketRateActivity form = openForm();
        pickTomato(form);
        ((Spinner) form.findViewById(R.id.sp_unit)).setSelection(0);
        ((EditText) form.findViewById(R.id.et_retail_price)).setText("88");
        ((EditText) form.findViewById(R.id.et_zameendar_price)).setText("80");
        form.findViewById(R.id.btn_save).performClick();
        TestBackend.await(form::isFinishing);

        screen.pause().resume();
        // Pausing and resuming reloads the list, and the wait ends only once the new rate has
        // become the first row.
        TestBackend.await(() -> rates.getAdapter().getCount() > 0 && Staff.row(rates, 0).startsWith("Tomato"));
        // The retail price 88 is shown as the double "88.0", followed by the unit chosen at
        // spinner position 0.
        assertEquals("Tomato | 88.0 Rs / Kg | ", Staff.row(rates, 0));
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; for example, March 5 gives "-03-05" after
        // the year.
        String today = String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals("Last updated: " + today, ((TextView) screen.get().findViewById(R.id.tv_date)).getText().toString());
    }

    /** Types "Tom" in the crop field and picks the one suggestion, Tomato. */
    private static void pickTomato(AddMarketRateActivity form) throws Exception {
        AppCompatAutoCompleteTextView crop = form.findViewById(R.id.et_crop);
        // Focus lets the auto-complete filter on the typed text; the wait ends once "Tom" leaves
        // exactly one suggestion.
        crop.requestFocus();
        crop.setText("Tom");
        TestBackend.await(() -> crop.getAdapter().getCount() == 1);
        crop.showDropDown();
        // The dropdown's list is reached through the private mPopup field, so the pick goes
        // through the same item-click path as a tap.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(crop, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
    }

    @Test
    public void aCropPickedAndThenResetIsRefused() throws Exception {
        AddMarketRateActivity form = openForm();
        pickTomato(form);
        ((EditText) form.findViewById(R.id.et_retail_price)).setText("88");
        // Reset after a pick clears the chosen crop, so the save is refused even though a price is
        // filled.
        form.findViewById(R.id.btn_reset).performClick();
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select a crop!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aCropTypedButNotPickedIsRefused() {
        AddMarketRateActivity form = openForm();
        ((AppCompatAutoCompleteTextView) form.findViewById(R.id.et_crop)).setText("Tomato");
        ((EditText) form.findViewById(R.id.et_retail_price)).setText("88");
        // The exact name typed without choosing a suggestion does not count as a picked crop.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select a crop!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
