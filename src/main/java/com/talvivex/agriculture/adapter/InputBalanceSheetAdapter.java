/*
 * Shows seed balances in a list view, where each row gives the crop, seed variety, total quantity
 * and unit for one entry of the supplied list. Positions double as item ids.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Seed;

import java.util.List;

public class InputBalanceSheetAdapter extends BaseAdapter {

    private Activity act;
    private List<Seed> inputs;
    public InputBalanceSheetAdapter(Activity a, List<Seed> d) {
        this.act = a;
        this.inputs = d;
    }

    public int getCount() {
        return inputs.size();
    }

    public Object getItem(int position) {
        return inputs.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = act.getLayoutInflater().inflate(R.layout.input_balancesheet_row, parent, false);
        TextView tv_crop_name =  view.findViewById(R.id.tv_crop_name);
        TextView tv_seed_variety =  view.findViewById(R.id.tv_seed_variety);
        TextView tv_quantity =  view.findViewById(R.id.tv_quantity);
        TextView tv_unit =  view.findViewById(R.id.tv_unit);
        Seed model = inputs.get(position);
        tv_crop_name.setText("Crop: " +  model.getCrop_name());
        tv_seed_variety.setText("Seed: " +  model.getSeed_variety_name());
        // Quantity comes from getTot, so an entry with total 50 and unit kg reads "Quantity: 50"
        // and "Unit: kg".
        tv_quantity.setText("Quantity: " +  model.getTot());
        tv_unit.setText("Unit: " +  model.getUnit());
        return view;
    }
}
