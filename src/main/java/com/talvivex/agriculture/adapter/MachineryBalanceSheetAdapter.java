/*
 * Shows machinery balances in a list view, one row per machine with its stock item name, hours and
 * area, like the activity list but without date or farmer.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Machine;

import java.util.List;

public class MachineryBalanceSheetAdapter extends BaseAdapter {

    private Activity act;
    private List<Machine> machines;
    public MachineryBalanceSheetAdapter(Activity a, List<Machine> d) {
        this.act = a;
        this.machines = d;
    }

    public int getCount() {
        return machines.size();
    }

    public Object getItem(int position) {
        return machines.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = act.getLayoutInflater().inflate(R.layout.machinery_balancesheet_row, parent, false);

        TextView tv_machinery =  view.findViewById(R.id.tv_machinery);
        TextView tv_hours =  view.findViewById(R.id.tv_hours);
        TextView tv_area =  view.findViewById(R.id.tv_area);

        Machine model = machines.get(position);
        tv_machinery.setText("Machinery: " +  model.getStock_item_name());
        tv_hours.setText("Hours: " +  model.getHours());
        // No unit is attached here, so an area of 3 reads "Area: 3".
        tv_area.setText("Area: " +  model.getArea());
        return view;
    }
}
