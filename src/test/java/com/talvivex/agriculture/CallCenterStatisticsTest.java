/*
 * Robolectric tests of the call-centre statistics screen, each run with the test backend started
 * and a DG login set before it. They wait until a chart is drawn and the lists fill, then check
 * the chart series, the monthly and district rows and the total label. They also check that the
 * charts still draw when the screen is opened again after an early close, or after a rotation.
 */
package com.talvivex.agriculture;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.highsoft.highcharts.core.HIChartView;
import com.talvivex.agriculture.activity.dashboard.dg.CallCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: the call-centre statistics the DG's Dashboard tile opens (user 1, role 47). */
@RunWith(RobolectricTestRunner.class)
public class CallCenterStatisticsTest {

    @Before
    public void setUp() {
        TestBackend.start();
        StaffLogin.as(1, 47, 1, "Tariq Mahmood", "Peshawar", "DG");
    }

    @Test
    public void chartsAndSummaryShowTheRequestsByMonthDepartmentTypeAndDistrict() throws Exception {
        CallCenterActivity stats = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        TabLayout tabs = stats.findViewById(R.id.tabs);
        assertEquals("Summary", tabs.getTabAt(1).getText().toString());

        HIChartView agricultureTypes = stats.findViewById(R.id.hc05);
        RecyclerView monthly = stats.findViewById(R.id.rv_monthly);
        RecyclerView districts = stats.findViewById(R.id.rv_districts);
        // A false willNotDraw on hc05 is taken as the sign that chart received data. Waiting also
        // for 26 district rows means both parts have arrived before any check runs.
        TestBackend.await(() -> !agricultureTypes.willNotDraw() && districts.getAdapter().getItemCount() == 26);

        HIChartView months = stats.findViewById(R.id.hc);
        assertEquals(2, months.getOptions().getSeries().size());
        assertEquals("2019", months.getOptions().getSeries().get(0).getName());
        assertEquals(5, monthly.getAdapter().getItemCount());
        // The total is checked only as the label followed by digits, so the test passes whatever
        // count the backend returns.
        assertTrue(((TextView) stats.findViewById(R.id.tv_total_requests)).getText().toString().matches("Total requests: \\d+"));
    }

    private static boolean drawn(CallCenterActivity stats) {
        return !stats.findViewById(R.id.hc05).willNotDraw();
    }

    @Test
    public void screenOpenedAgainAfterLeavingItBeforeTheRepliesIsCharted() throws Exception {
        // This first screen is destroyed before its replies arrive. A late reply must not keep the
        // second, fresh screen from drawing its charts.
        Robolectric.buildActivity(CallCenterActivity.class).setup().pause().stop().destroy();
        CallCenterActivity stats = Robolectric.buildActivity(CallCenterActivity.class).setup().get();
        TestBackend.await(() -> drawn(stats));
    }

    @Test
    public void chartsAreShownAgainAfterARotation() throws Exception {
        ActivityController<CallCenterActivity> screen = Robolectric.buildActivity(CallCenterActivity.class).setup();
        TestBackend.await(() -> drawn(screen.get()));
        // recreate destroys and rebuilds the activity as a rotation does. screen.get() then
        // returns the new instance, which must draw its charts again on its own.
        screen.recreate();
        TestBackend.await(() -> drawn(screen.get()));
    }
}
