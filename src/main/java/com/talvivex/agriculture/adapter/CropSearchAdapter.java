/*
 * Supplies crop suggestions for a text field: getFilter returns a filter that keeps crops whose
 * names start with the typed text, ignoring case, and publishResults rewrites the adapter's shown
 * list with them. Matching always runs against tempItems, the copy made in the constructor, while
 * getView, getItem and getCount read items, the list handed to ArrayAdapter. convertResultToString
 * makes the chosen crop's name the text put into the field.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.talvivex.agriculture.model.Crop;

import java.util.ArrayList;
import java.util.List;

public class CropSearchAdapter extends ArrayAdapter<Crop> {

    /**
     * items is the list shown, tempItems the full set searched, suggestions the latest matches.
     */
    private List<Crop> items, tempItems, suggestions;
    private Context context;
    private int resourceId;


    public CropSearchAdapter(Context context, int resourceId, List<Crop> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;

        // copy of the full list, kept as the source for filtering
        this.tempItems = new ArrayList<>(items);
        this.suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // The cast needs an Activity context; any exception in this block is printed and
                // convertView is returned as it stands.
                LayoutInflater vi = ((Activity) context).getLayoutInflater();
                convertView = vi.inflate(resourceId, parent, false);
            }

            Crop crop = getItem(position);
            // The layout given as resourceId must contain a TextView with android.R.id.text1.
            TextView tvCropName = (TextView) convertView.findViewById(android.R.id.text1);
            tvCropName.setText(crop.getCrop_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Crop getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private Filter cropFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((Crop) resultValue).getCrop_name();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if(constraint!=null){
                // Each run fills a new suggestions list, so a list that a publish step may still
                // be reading is never changed.
                suggestions = new ArrayList<>();

                for (Crop crop : tempItems) {
                    // Prefix match ignoring case: typing "ma" keeps "Maize" but not "Tomato".
                    if (crop.getCrop_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(crop);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;

            } else {
                // A null constraint gives empty results, which publishResults treats like no match
                // and clears the list.
                return new FilterResults();
            }

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<Crop> tempValues = (ArrayList<Crop>) results.values;
            if (results != null && results.count > 0) {
                // clear() and add() change the list the adapter shows, which is why matching reads
                // the separate tempItems copy.
                clear();
                for (Crop CropObj : tempValues) {
                    add(CropObj);
                    notifyDataSetChanged();
                }
            } else{ clear(); notifyDataSetChanged(); }
        }
    };

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public Filter getFilter() {
        return cropFilter;
    }
}
