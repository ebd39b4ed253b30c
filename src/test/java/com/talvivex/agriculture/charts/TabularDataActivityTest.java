/*
 * Checks that TabularDataActivity turns JSON passed in its launch intent into rows of the tl_data
 * table. Each case builds an intent with a title, a JSON list under a named extra and a "from"
 * value. It then launches the activity through Robolectric and reads the row views that result.
 */
package com.talvivex.agriculture.charts;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.dg.market.tabular.TabularDataActivity;
import com.talvivex.agriculture.model.MarketRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The info buttons' extras (HiChartFragment:214-218, SubsidyDgActivity:237-242) shown as tables. */
@RunWith(RobolectricTestRunner.class)
public class TabularDataActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the table is already filled
     * when it is returned here for inspection.
     */
    private TableLayout open(Intent intent) {
        return Robolectric.buildActivity(TabularDataActivity.class, intent).setup().get().findViewById(R.id.tl_data);
    }

    /**
     * Assumes the row is a ViewGroup whose child at that index is a TextView; any other row layout
     * fails here with a ClassCastException.
     */
    private String text(View row, int index) {
        return ((TextView) ((ViewGroup) row).getChildAt(index)).getText().toString();
    }

    @Test
    public void changedRatesAndSubsidyRowsShowAsTables() {
        Intent rates = new Intent(RuntimeEnvironment.getApplication(), TabularDataActivity.class)
                .putExtra("title", "Increase/Decrease in rates")
                .putExtra("district_wise_price_difference", new Gson().toJson(Arrays.asList(
                        new MarketRate("Peshawar", "2020-09-01", "Tomato", "Kg", 30, 35, 40, 42, 38))))
                .putExtra("from", 0);
        // With "from" 0 the rate-difference row is not read by child index: its crop, change text
        // and arrow are found by view id inside the first child.
        View row = open(rates).getChildAt(0);
        assertEquals("Tomato", ((TextView) row.findViewById(R.id.tv_crop)).getText().toString());
        // The change is shown as a double ("2.0"), with the unit of the rate appended after a
        // slash.
        assertEquals("Change: Rs 2.0 / Kg", ((TextView) row.findViewById(R.id.tv_farmer_rate)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_arrow).getVisibility());

        Intent subsidy = new Intent(RuntimeEnvironment.getApplication(), TabularDataActivity.class)
                .putExtra("title", "District Wise Seed Subsidy Report")
                .putExtra("district_wise", "[{\"district_name\":\"Swat\",\"total_qty\":120,\"total_amount\":36000,\"total\":0}]")
                .putExtra("from", 2);
        TableLayout table = open(subsidy);
        // One header row plus one row for the single district gives two children.
        assertEquals(2, table.getChildCount());
        assertEquals("Quantity", text(table.getChildAt(0), 1));
        assertEquals("Swat", text(table.getChildAt(1), 0));
        // The amount 36000 appears as a whole number, with no ".0", unlike the rate change above.
        assertEquals("36000", text(table.getChildAt(1), 2));
    }
}
