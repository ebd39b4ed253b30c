/*
 * Builds one list row per District, with a title and a container of office rows. getView reuses a
 * recycled row, clears its office container and inflates a new child view for each office of the
 * district. It then picks a singular or plural title from the office count.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.District;

import java.util.List;

public class DistrictListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<District> DistrictItems;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public DistrictListAdapter(Activity activity, List<District> DistrictItems) {
        this.activity = activity;
        this.DistrictItems = DistrictItems;
    }

    @Override
    public int getCount() {
        return DistrictItems.size();
    }

    @Override
    public Object getItem(int location) {
        return DistrictItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on first use and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_district, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        TextView title = (TextView) convertView.findViewById(R.id.title);


        final District c = DistrictItems.get(position);
        LinearLayout ll_container=(LinearLayout) convertView.findViewById(R.id.ll_container);
        // Clearing first is needed because a recycled row still holds the office views of the
        // district it showed before. Without this, office rows would pile up.
        ll_container.removeAllViews();
        // one child row per office of the district
        for (final District.DistrictOffices r:c.getDistricts_offices()) {
            // Each office gets its own inflated view, because a view can sit in only one parent.
            View district_office_view = View.inflate(activity, R.layout.list_row_district_office, null);
            TextView tv_mobile=(TextView) district_office_view.findViewById(R.id.tv_mobile);
            TextView tv_fax = (TextView) district_office_view.findViewById(R.id.tv_fax);
            TextView tv_address=(TextView) district_office_view.findViewById(R.id.tv_address);
            tv_mobile.setText(r.getDistrict_office_phone_no());
            tv_fax.setText(r.getDistrict_office_fax_no());
            tv_address.setText(r.getDistrict_office_address());

            ll_container.addView(district_office_view);
        }
        // Zero or one office gives the title "<name> office", and two or more give "<name>
        // offices"; for example, 3 offices shows the plural.
        if (c.getDistricts_offices().size() <=1)
        title.setText(c.getDistrict_name() + " office");
        else
            title.setText(c.getDistrict_name() + " offices");

        return convertView;
    }

}
