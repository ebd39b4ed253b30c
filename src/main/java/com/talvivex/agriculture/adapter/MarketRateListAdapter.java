/*
 * Lists market rates in a list view, one row per rate with the crop name and its retail price per
 * unit.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.MarketRate;

import java.util.List;

public class MarketRateListAdapter extends BaseAdapter {

    private Activity act;
    private List<MarketRate> rates;
    private boolean isLoggedIn;

    public MarketRateListAdapter(Activity a, List<MarketRate> d, Boolean isLoggedIn) {
        this.act = a;
        this.rates = d;
        this.isLoggedIn = isLoggedIn;
    }

    public int getCount() {
        return rates.size();
    }

    public Object getItem(int position) {
        return rates.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated per position, with the list as parent for layout parameters only.
        View view = act.getLayoutInflater().inflate(R.layout.market_rate_row, parent, false);
        TextView tv_crop =  view.findViewById(R.id.tv_crop);
        TextView price =  view.findViewById(R.id.tv_retail_price);
        MarketRate model = rates.get(position);
        tv_crop.setText(model.getCrop_name());
        // Price and unit are joined into one label, so a price of 120 with unit kg reads "120 Rs /
        // kg".
        price.setText(model.getRetail_price() + " Rs / " + model.getUnit());
        return view;
    }
}
