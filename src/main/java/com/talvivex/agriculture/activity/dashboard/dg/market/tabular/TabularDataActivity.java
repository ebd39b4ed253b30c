/*
 * Builds a table at runtime from JSON passed in the intent. onCreate picks the source by "from"
 * and by which extras are present. Market rates get their rows from
 * MarketRateTrendsTabularDataAdapter; every other case goes through showRows, which writes a bold
 * header row and then one row per object through addRow.
 */
package com.talvivex.agriculture.activity.dashboard.dg.market.tabular;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.MarketRateTrendsTabularDataAdapter;
import com.talvivex.agriculture.model.MarketRate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The data behind a chart as a table, opened by the charts' info buttons with "title", "from" and
 * the chart's rows as JSON. "from" says which screen sent them (MarketTrends.TODAY_FRAG,
 * MONTHLY_FRAG or SUBSIDY_ACTI), because "district_wise" holds market rates from today's charts
 * but subsidy rows from the subsidy report.
 */
public class TabularDataActivity extends BaseActivity {

    /**
     * Local copies of the sender's "from" values; any other value falls through to the subsidy
     * branches.
     */
    private static final int TODAY_FRAG = 0;
    private static final int MONTHLY_FRAG = 1;

    private TableLayout table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabular_data);
        table = findViewById(R.id.tl_data);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));

        // A missing "from" is treated as coming from today's charts.
        int from = intent.getIntExtra("from", TODAY_FRAG);
        if (from == TODAY_FRAG) {
            // The presence of "district_wise" alone chooses plain rates over price differences,
            // and it also sets the adapter's mode.
            boolean normal = intent.hasExtra("district_wise");
            List<MarketRate> rates = new Gson().fromJson(
                    intent.getStringExtra(normal ? "district_wise" : "district_wise_price_difference"),
                    new TypeToken<List<MarketRate>>() {}.getType());
            MarketRateTrendsTabularDataAdapter adapter = new MarketRateTrendsTabularDataAdapter(this, rates,
                    normal ? MarketRateTrendsTabularDataAdapter.NORMAL : MarketRateTrendsTabularDataAdapter.DIFFERENCE);
            for (int i = 0; i < adapter.getCount(); i++) {
                // The adapter serves only as a row factory: each view is added to the table
                // directly, with no convertView passed for reuse.
                table.addView(adapter.getView(i, null, table));
            }
        } else if (from == MONTHLY_FRAG) {
            showRows(intent.getStringExtra("data"), new String[]{"Crop", "Unit", "DC Rate", "Kissan Bazar"},
                    "crop_name", "unit", "avg_retail_price", "avg_zameendar_bazar_price");
        } else if (intent.hasExtra("data")) {
            showRows(intent.getStringExtra("data"), new String[]{"Subsidy Type", "Quantity", "Amount"},
                    "subsidy_type", "total_quantity", "total_amount");
        } else {
            showRows(intent.getStringExtra("district_wise"), new String[]{"District", "Quantity", "Amount"},
                    "district_name", "total_qty", "total_amount");
        }
    }

    /** A header row, then one row per JSON object with the values of the given keys. */
    private void showRows(String json, String[] headers, String... keys) {
        // The header is added before parsing, so unparsable JSON still leaves a header-only table,
        // plus any rows read before the error.
        addRow(headers, true);
        try {
            JSONArray rows = new JSONArray(json);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String[] cells = new String[keys.length];
                for (int k = 0; k < keys.length; k++) {
                    // optString gives an empty cell for a missing key, so one absent field does
                    // not drop the row.
                    cells[k] = row.optString(keys[k]);
                }
                addRow(cells, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addRow(String[] cells, boolean header) {
        TableRow row = new TableRow(this);
        for (String cell : cells) {
            TextView tv = new TextView(this);
            tv.setText(cell);
            // setPadding takes pixels, so this spacing does not scale with screen density.
            tv.setPadding(8, 8, 8, 8);
            if (header) {
                // A null typeface keeps the default family and only applies bold.
                tv.setTypeface(null, Typeface.BOLD);
            }
            row.addView(tv);
        }
        table.addView(row);
    }
}
