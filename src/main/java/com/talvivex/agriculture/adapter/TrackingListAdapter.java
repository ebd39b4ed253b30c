/*
 * Shows Tracking entries as one-line rows in the list_row_district layout, each reading the user
 * title followed by the district name in parentheses. getView creates the inflater from the
 * activity on first use and inflates a row only when no convertView is given for reuse.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Tracking;

import java.util.List;

public class TrackingListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Tracking> TrackingItems;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public TrackingListAdapter(Activity activity, List<Tracking> TrackingItems) {
        this.activity = activity;
        this.TrackingItems = TrackingItems;
    }

    @Override
    public int getCount() {
        return TrackingItems.size();
    }

    @Override
    public Object getItem(int location) {
        return TrackingItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Created lazily from the activity on the first row and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A reused row only has its title rewritten, since title is the only field it sets.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_district, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        TextView title = convertView.findViewById(R.id.title);

        Tracking tracking = TrackingItems.get(position);
        // For user title A and district B the row reads "A (B)".
        title.setText(tracking.getUser_title()+" (" + tracking.getDistrict_name()+")");

        return convertView;
    }
}
