package com.talvivex.agriculture.market;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.talvivex.agriculture.activity.dashboard.dg.market.HiChartFragment;
import com.talvivex.agriculture.activity.dashboard.dg.market.HiChartMonthlyFragment;
import com.talvivex.agriculture.activity.dashboard.dg.market.MarketTrends;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: market price trends of a district, today and by week of a picked month (the DG). */
@RunWith(RobolectricTestRunner.class)
public class MarketTrendsTest {

    @Test
    public void todaysRatesAndTheWeeksOfAPickedMonthAreCharted() throws Exception {
        TestBackend.start();
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
        MarketTrends trends = Robolectric.buildActivity(MarketTrends.class).setup().get();
        View noData = trends.findViewById(R.id.tv_no_data);
        Spinner districts = trends.findViewById(R.id.sp_district_name);
        TestBackend.await(() -> noData.getVisibility() == View.VISIBLE || placed(trends) != null);
        Fragment first = placed(trends);
        districts.setSelection(1);
        TestBackend.await(() -> placed(trends) instanceof HiChartFragment && placed(trends) != first);

        Fragment today = placed(trends);
        HIOptions rates = chart(today, R.id.hc);
        assertEquals("Today`s Rate of Essential Commodities", rates.getTitle().getText());
        assertEquals(Arrays.asList("Tomato", "Onion", "Peach", "Citrus"), rates.getXAxis().get(0).getCategories());
        assertEquals(Arrays.asList(65.0, 47.0, 124.0, 158.0), rates.getSeries().get(0).getData());
        today.getView().findViewById(R.id.infoBtn).performClick();
        Intent table = shadowOf(trends).getNextStartedActivity();
        assertEquals(TabularDataActivity.class.getName(), table.getComponent().getClassName());
        assertTrue(table.getStringExtra("district_wise").contains("\"district_name\":\"Mardan\""));

        // The current month has no rates; September 2020 has four weeks of them.
        trends.findViewById(R.id.rb_monthly).performClick();
        TestBackend.await(() -> noData.getVisibility() == View.VISIBLE);
        trends.findViewById(R.id.btn_month_year).performClick();
        MonthPickerDialog picker = (MonthPickerDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("year")).setValue(2020);
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("month")).setValue(8);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> placed(trends) instanceof HiChartMonthlyFragment);
        assertEquals("2020-09", ((Button) trends.findViewById(R.id.btn_month_year)).getText().toString());

        Fragment weeks = placed(trends);
        HIOptions week1 = chart(weeks, R.id.hc01);
        assertEquals("2020-08-30 to 2020-09-05", week1.getSubtitle().getText());
        assertEquals(Arrays.asList("Tomato", "Onion", "Peach", "Citrus"), week1.getXAxis().get(0).getCategories());
        assertEquals(56.5, week1.getSeries().get(0).getData().get(0));
        assertEquals("2020-09-20 to 2020-09-26", chart(weeks, R.id.hc04).getSubtitle().getText());
    }

    private static Fragment placed(MarketTrends trends) {
        return trends.getSupportFragmentManager().findFragmentById(R.id.your_placeholder);
    }

    private static HIOptions chart(Fragment f, int id) {
        return ((HIChartView) f.getView().findViewById(id)).getOptions();
    }
}
