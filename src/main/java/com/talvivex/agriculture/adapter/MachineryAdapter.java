/*
 * Lists machinery usage activities in a list view. Each row shows the activity date, machine name,
 * hours, area in acres and the farmer's NIC number for one record of the supplied list. Positions
 * serve as item ids.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.MFSCMachine;

import java.util.List;

public class MachineryAdapter extends BaseAdapter {

    private Activity act;
    private List<MFSCMachine> machines;
    public MachineryAdapter(Activity a, List<MFSCMachine> d) {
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
        // A new row is inflated for every position requested.
        View view = act.getLayoutInflater().inflate(R.layout.machinery_activities_row, parent, false);
        TextView tv_activity_date = view.findViewById(R.id.tv_activity_date);
        TextView tv_machinery =  view.findViewById(R.id.tv_machinery);
        TextView tv_hours =  view.findViewById(R.id.tv_hours);
        TextView tv_area =  view.findViewById(R.id.tv_area);
        TextView tv_Farmer =  view.findViewById(R.id.tv_Farmer);
        MFSCMachine model = machines.get(position);
        tv_activity_date.setText("Activity Date: " +  model.getActivity_date());
        tv_machinery.setText("Machinery: " +  model.getStock_item_name());
        tv_hours.setText("Hours: " +  model.getHours());
        // Only the area label names its unit (acres); hours are shown as the bare value.
        tv_area.setText("Area (Acre): " +  model.getArea());
        tv_Farmer.setText("Farmer: " +  model.getFarmer_nic_no());
        return view;
    }
}
