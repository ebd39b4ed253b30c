/*
 * Feeds a grid of agriculture types, each cell a list_row_fruit_network view with a Volley
 * NetworkImageView and a title. getView builds each image URL by prefixing
 * Constant.images_assets_url to the item's relative image path and hands it to the shared
 * AppController ImageLoader, with a crop placeholder shown if the load fails. Item ids are simply
 * the positions.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.utils.Constant;

import java.util.List;

public class AgricultureTypeGridAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<AgricultureTypes> TypeItems;
    /**
     * Shared loader taken from the app singleton; getView fetches it again if this is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public AgricultureTypeGridAdapter(Activity activity, List<AgricultureTypes> TypeItems) {
        this.activity = activity;
        this.TypeItems = TypeItems;
    }

    @Override
    public int getCount() {
        return TypeItems.size();
    }

    @Override
    public Object getItem(int location) {
        return TypeItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is made on first use from the activity and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled cell is reused as it is; only a missing one is inflated, with no parent, so
        // it gets no parent layout params.
        if (convertView == null)
          convertView = inflater.inflate(R.layout.list_row_fruit_network, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);
        thumbNail.setErrorImageResId(R.drawable.ic_crops_placeholder);
        TextView title = (TextView) convertView.findViewById(R.id.title);


            AgricultureTypes m = TypeItems.get(position);
            // The stored path is relative and only forms a loadable URL once joined to the assets
            // base URL.
            String image_path = Constant.images_assets_url + m.getImage_path();
            thumbNail.setImageUrl(image_path, imageLoader);
        Log.d("imageurls",
                m.getName() + "   " + image_path);
            title.setText(m.getName());


        return convertView;
    }

}
