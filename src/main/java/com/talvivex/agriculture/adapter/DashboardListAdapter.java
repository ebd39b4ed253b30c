/*
 * Feeds a list of Dashboard models to a list widget, with one row per entry holding two image
 * views and a title. getView reuses a recycled row when one is passed in and sets both images from
 * the same thumbnail resource id.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Dashboard;

import java.util.List;

public class DashboardListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Dashboard> DashboardItems;
    /**
     * Taken from the application singleton at construction, and fetched again in getView if it is
     * still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public DashboardListAdapter(Activity activity, List<Dashboard> DashboardItems) {
        this.activity = activity;
        this.DashboardItems = DashboardItems;
    }

    @Override
    public int getCount() {
        return DashboardItems.size();
    }

    @Override
    public Object getItem(int location) {
        return DashboardItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is obtained from the activity on the first getView call and kept for all
        // later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as it is. Only a missing row is inflated, with no parent.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        ImageView thumbNail = (ImageView) convertView
                .findViewById(R.id.thumbnail);

        ImageView civthumbNail = (ImageView) convertView
                .findViewById(R.id.civ_thumbnail);

        TextView title = (TextView) convertView.findViewById(R.id.title);

        Dashboard c = DashboardItems.get(position);

        // Both image views receive the same drawable resource id from the model.
        thumbNail.setImageResource(c.getThumbnailId());
        civthumbNail.setImageResource(c.getThumbnailId());
        title.setText(c.getTitle());

        return convertView;
    }

}
