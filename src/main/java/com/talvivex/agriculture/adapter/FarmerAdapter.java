/*
 * Shows farmers in a list and narrows them by name through a Filter. The rows read farmerList,
 * while farmereConstant keeps the list given at construction. Filtering always scans
 * farmereConstant and replaces farmerList with the matches, so an empty query brings back every
 * farmer. Both fields start as the same list object, so changes the caller makes to that list
 * appear in the unfiltered state.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Farmer;

import java.util.ArrayList;
import java.util.List;

public class FarmerAdapter extends BaseAdapter implements Filterable {

    private Activity act;
    private List<Farmer> farmerList;
    private final List<Farmer> farmereConstant;

    public FarmerAdapter(Activity act, List<Farmer> farmerList) {
        this.act = act;
        this.farmerList = farmerList;
        this.farmereConstant = farmerList;
    }

    public int getCount() {
        return farmerList.size();
    }

    public Object getItem(int position) {
        return farmerList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, using the parent only for layout parameters.
        View view = act.getLayoutInflater().inflate(R.layout.farmer_row, parent, false);
        TextView tv_farmer_name = (TextView) view.findViewById(R.id.tv_farmer_name);
        TextView tv_cnic= (TextView) view.findViewById(R.id.tv_cnic);
        TextView tv_district= (TextView) view.findViewById(R.id.tv_district_name);

        Farmer farmer =  farmerList.get(position);

        // Each value gets a label prefix. A null field shows as "null" through string
        // concatenation.
        String strfarmerName = "Name: " +farmer.getFarmer_name();
        tv_farmer_name.setText(strfarmerName);

        String strcnic = "CNIC: " + farmer.getFarmer_nic_no();
        tv_cnic.setText(strcnic);

        String str_dist_name = "District: " + farmer.getDistrict_name();
        tv_district.setText(str_dist_name);

        return view;
    }

    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // case-insensitive match on the farmer name against the full list
                List<Farmer> filteredList = new ArrayList<Farmer>();

                // constraint must not be null, because toString is called on it. An empty pattern
                // is contained in every name and matches all farmers; for example, "AB" becomes
                // "ab" and matches a name such as "Cabin".
                final String filterPattern = constraint.toString().toLowerCase();

                // This runs off the UI thread, so it only reads farmereConstant and builds a new
                // list without touching farmerList.
                for(Farmer farmer : farmereConstant){
                    if(farmer.getFarmer_name().toLowerCase().contains(filterPattern)){
                        filteredList.add(farmer);
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread. It swaps in the matches and then notifies,
                // so getCount and getView use the filtered list.
                farmerList = (List<Farmer>) results.values;
                notifyDataSetChanged();
            }
        };

    }

}
