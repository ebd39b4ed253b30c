/*
 * Tests the market trends screen, which places a chart fragment in the your_placeholder container:
 * a HiChartFragment for today's rates or a HiChartMonthlyFragment for the weeks of a month. Tests
 * pick a district on the spinner, switch to monthly with rb_monthly and choose a month in
 * MonthPickerDialog through pickMonth. They read the Highcharts options of the placed fragment
 * through placed and chart. Other cases recreate the activity, stop it while a response is held,
 * or start it before the districts load, and check that the charts or the no-data text return.
 */
package com.talvivex.agriculture.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.StaffLogin;
import com.talvivex.agriculture.TestBackend;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.dashboard.dg.market.HiChartFragment;
import com.talvivex.agriculture.activity.dashboard.dg.market.HiChartMonthlyFragment;
import com.talvivex.agriculture.activity.dashboard.dg.market.MarketTrends;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: market price trends of a district, today and by week of a picked month (the DG). */
@RunWith(RobolectricTestRunner.class)
public class MarketTrendsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
    }

    @Test
    public void todaysRatesAndTheWeeksOfAPickedMonthAreCharted() throws Exception {
        MarketTrends trends = Robolectric.buildActivity(MarketTrends.class).setup().get();
        View noData = trends.findViewById(R.id.tv_no_data);
        Spinner districts = trends.findViewById(R.id.sp_district_name);
        // The first load ends in either the no-data text or some placed fragment; that fragment is
        // kept so the next wait can see it replaced.
        TestBackend.await(() -> noData.getVisibility() == View.VISIBLE || placed(trends) != null);
        Fragment first = placed(trends);
        districts.setSelection(1);
        // The wait requires a new HiChartFragment instance, not the one already placed before the
        // district changed.
        TestBackend.await(() -> placed(trends) instanceof HiChartFragment && placed(trends) != first);

        Fragment today = placed(trends);
        HIOptions rates = chart(today, R.id.hc);
        assertEquals("Today`s Rate of Essential Commodities", rates.getTitle().getText());
        assertEquals(Arrays.asList("Tomato", "Onion", "Peach", "Citrus"), rates.getXAxis().get(0).getCategories());
        // Values line up with the categories by position: Tomato 65.0, Onion 47.0, Peach 124.0,
        // Citrus 158.0.
        assertEquals(Arrays.asList(65.0, 47.0, 124.0, 158.0), rates.getSeries().get(0).getData());
        today.getView().findViewById(R.id.infoBtn).performClick();
        Intent table = shadowOf(trends).getNextStartedActivity();
        assertEquals(TabularDataActivity.class.getName(), table.getComponent().getClassName());
        // The info button starts TabularDataActivity, and its district_wise JSON names Mardan, the
        // district at spinner position 1 here.
        assertTrue(table.getStringExtra("district_wise").contains("\"district_name\":\"Mardan\""));

        // The current month has no rates; September 2020 has four weeks of them.
        trends.findViewById(R.id.rb_monthly).performClick();
        TestBackend.await(() -> noData.getVisibility() == View.VISIBLE);
        // Month 8 is zero-based, so September is picked, which the button then shows as "2020-09".
        pickMonth(trends, 2020, 8);
        TestBackend.await(() -> placed(trends) instanceof HiChartMonthlyFragment);
        assertEquals("2020-09", ((Button) trends.findViewById(R.id.btn_month_year)).getText().toString());

        Fragment weeks = placed(trends);
        HIOptions week1 = chart(weeks, R.id.hc01);
        // 1 September 2020 fell on a Tuesday, so the first Sunday-to-Saturday week starts on 30
        // August and ends on 5 September. The fourth week, hc04, is 20 to 26 September.
        assertEquals("2020-08-30 to 2020-09-05", week1.getSubtitle().getText());
        assertEquals(Arrays.asList("Tomato", "Onion", "Peach", "Citrus"), week1.getXAxis().get(0).getCategories());
        assertEquals(56.5, week1.getSeries().get(0).getData().get(0));
        assertEquals("2020-09-20 to 2020-09-26", chart(weeks, R.id.hc04).getSubtitle().getText());
    }

    /** The screen with Mardan's rates of today charted. */
    private static ActivityController<MarketTrends> todayInMardan() throws Exception {
        ActivityController<MarketTrends> screen = Robolectric.buildActivity(MarketTrends.class).setup();
        MarketTrends trends = screen.get();
        ((Spinner) trends.findViewById(R.id.sp_district_name)).setSelection(1);
        // The fragment can be placed before its data is set, so the wait also requires a non-null
        // series with all four points.
        TestBackend.await(() -> placed(trends) instanceof HiChartFragment && chart(placed(trends), R.id.hc).getSeries() != null
                && chart(placed(trends), R.id.hc).getSeries().get(0).getData().size() == 4);
        return screen;
    }

    @Test
    public void todaysChartsAreDrawnAgainAfterARotation() throws Exception {
        ActivityController<MarketTrends> screen = todayInMardan();
        // recreate tears the activity down and builds it again as a rotation would, so the chart
        // must be drawn again from scratch.
        screen.recreate();
        MarketTrends trends = screen.get();
        TestBackend.await(() -> placed(trends) instanceof HiChartFragment
                && chart(placed(trends), R.id.hc).getSeries().get(0).getData().size() == 4);
    }

    @Test
    public void weeklyChartsSurviveARotation() throws Exception {
        ActivityController<MarketTrends> screen = todayInMardan();
        MarketTrends trends = screen.get();
        trends.findViewById(R.id.rb_monthly).performClick();
        pickMonth(trends, 2020, 8);
        TestBackend.await(() -> placed(trends) instanceof HiChartMonthlyFragment);
        screen.recreate();
        MarketTrends again = screen.get();
        // After recreation the no-data text shows while a HiChartMonthlyFragment is still the
        // placed fragment.
        TestBackend.await(() -> again.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertTrue(placed(again) instanceof HiChartMonthlyFragment);
    }

    @Test
    public void monthlyCanBeChosenBeforeTheDistrictsHaveLoaded() throws Exception {
        Field districts = BaseActivity.class.getDeclaredField("districtsList");
        districts.setAccessible(true);
        ((List<?>) districts.get(null)).clear(); // as on a fresh start
        MarketTrends[] trends = new MarketTrends[1];
        TestBackend.held(() -> {
            trends[0] = Robolectric.buildActivity(MarketTrends.class).setup().get();
            trends[0].findViewById(R.id.rb_monthly).performClick();
        });
        // The month button is already visible after monthly is chosen inside the held block,
        // before any district arrives.
        assertEquals(View.VISIBLE, trends[0].findViewById(R.id.btn_month_year).getVisibility());
        TestBackend.await(() -> trends[0].findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theMonthPickerReachesTheCurrentYear() throws Exception {
        MarketTrends trends = Robolectric.buildActivity(MarketTrends.class).setup().get();
        trends.findViewById(R.id.rb_monthly).performClick();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Month 0 of the current year gives "<year>-01", so the picker must allow the current
        // year.
        pickMonth(trends, year, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(year + "-01", ((Button) trends.findViewById(R.id.btn_month_year)).getText().toString());
    }

    @Test
    public void ratesArrivingInTheBackgroundAreShownOnReturn() throws Exception {
        ActivityController<MarketTrends> screen = Robolectric.buildActivity(MarketTrends.class).setup();
        MarketTrends trends = screen.get();
        TestBackend.await(() -> trends.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE || placed(trends) != null);
        Fragment first = placed(trends);
        TestBackend.held(() -> {
            ((Spinner) trends.findViewById(R.id.sp_district_name)).setSelection(1);
            ShadowLooper.idleMainLooper();
            // The district changes and the activity is stopped with its state saved, all inside
            // the held block, so the response arrives while the screen is stopped.
            screen.pause().saveInstanceState(new Bundle()).stop();
        });
        // The fragment is replaced while the activity is still stopped, and the series is then
        // checked after restart and resume.
        TestBackend.await(() -> placed(trends) != first);
        screen.restart().start().resume();
        TestBackend.await(() -> chart(placed(trends), R.id.hc).getSeries().get(0).getData().size() == 4);
    }

    /** Opens the month picker, turns it to that year and (zero-based) month and presses OK. */
    private static void pickMonth(MarketTrends trends, int year, int month) {
        trends.findViewById(R.id.btn_month_year).performClick();
        MonthPickerDialog picker = (MonthPickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("year")).setValue(year);
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("month")).setValue(month);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Fragment placed(MarketTrends trends) {
        // Returns null while nothing has been placed in the container yet.
        return trends.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    private static HIOptions chart(Fragment f, int id) {
        // Assumes the fragment's view is created and contains an HIChartView with that id.
        return ((HIChartView) f.getView().findViewById(id)).getOptions();
    }
}
