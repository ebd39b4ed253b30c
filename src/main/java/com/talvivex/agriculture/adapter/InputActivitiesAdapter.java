/*
 * Lists input distribution activities in a list view, one row per record, with each field shown
 * after a fixed label such as "Crop: " or "Farmer: ". Count and item lookup index straight into
 * the supplied list, and item ids are the positions.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.MFSCInputs;

import java.util.List;

public class InputActivitiesAdapter extends BaseAdapter {

    private Activity act;
    private List<MFSCInputs> inputs;
    public InputActivitiesAdapter(Activity a, List<MFSCInputs> d) {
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
        // A fresh row is built from the layout on each call.
        View view = act.getLayoutInflater().inflate(R.layout.input_activities_row, parent, false);
        TextView tv_activity_date = view.findViewById(R.id.tv_activity_date);
        TextView tv_crop_name =  view.findViewById(R.id.tv_crop_name);
        TextView tv_seed_variety =  view.findViewById(R.id.tv_seed_variety);
        TextView tv_unit =  view.findViewById(R.id.tv_unit);
        TextView tv_quantity =  view.findViewById(R.id.tv_quantity);
        TextView tv_farmere =  view.findViewById(R.id.tv_farmere);
        MFSCInputs model = inputs.get(position);
        // String concatenation turns a null field into the text "null", for example "Crop: null".
        tv_activity_date.setText("Activity Date: " +  model.getActivity_date());
        tv_crop_name.setText("Crop: " +  model.getCrop_name());
        tv_seed_variety.setText("Seed: " +  model.getSeed_variety_name());
        tv_unit.setText("Unit: " +  model.getUnit());
        tv_quantity.setText("Quantity: " +  model.getQuantity());
        // The farmer is shown by the NIC number stored on the record, not by name.
        tv_farmere.setText("Farmer: " +  model.getFarmer_nic_no());
        return view;
    }
}
