/*
 * Lists crop management types, with a network-loaded thumbnail and a title per row. Rows are
 * recycled when the list offers a view. The inflater is fetched from the activity on first use,
 * and images go through the application-wide Volley image loader.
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
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.CropManagementTypes;
import com.talvivex.agriculture.utils.Constant;

import java.util.List;

public class ManagementListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<CropManagementTypes> CropItems;

    // Volley
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public ManagementListAdapter(Activity activity, List<CropManagementTypes> CropItems) {
        this.activity = activity;
        this.CropItems = CropItems;
    }

    @Override
    public int getCount() {
        return CropItems.size();
    }

    @Override
    public Object getItem(int location) {
        return CropItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Resolved lazily, so the activity's system service is only needed once the first row is
        // drawn.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_network, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // The thumbnail address is the shared asset base URL followed by the record's image name,
        // and the NetworkImageView loads it through imageLoader.
        NetworkImageView thumbNail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
        TextView title = (TextView) convertView.findViewById(R.id.title);

        // crop management type for the row
        CropManagementTypes m = CropItems.get(position);

        // thumbnail image
        thumbNail.setImageUrl(Constant.images_assets_url + m.getCrop_management_type_image(), imageLoader);

        // title
        title.setText(m.getCrop_management_type_title());

        return convertView;
    }

}
