/*
 * Lists pest, disease and disorder entries as rows with a network thumbnail and a title. The
 * inflater is fetched lazily from the activity, passed-in rows are reused, and images come through
 * the shared Volley ImageLoader held by AppController.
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
import com.talvivex.agriculture.model.PestsDiseasesDisorders;
import com.talvivex.agriculture.utils.Constant;

import java.util.List;

public class PestDeaseaseListAdapter extends BaseAdapter {
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity activity;
    private LayoutInflater inflater;
    private List<PestsDiseasesDisorders> PestItems;

    public PestDeaseaseListAdapter(Activity activity, List<PestsDiseasesDisorders> PestItems) {
        this.activity = activity;
        this.PestItems = PestItems;
    }

    @Override
    public int getCount() {
        return PestItems.size();
    }

    @Override
    public Object getItem(int location) {
        return PestItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_fruit_network, null);

        // Recovers a loader if the field initializer got null from AppController.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbnail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);
        // The error image is set before the URL so that a failed load shows the crop placeholder.
        thumbnail.setErrorImageResId(R.drawable.ic_crops_placeholder);
        TextView title = (TextView) convertView.findViewById(R.id.title);

        PestsDiseasesDisorders m = PestItems.get(position);

        // The thumbnail uses the agri-extension assets base and the entry's type image, while the
        // title shows the entry's own title.
        thumbnail.setImageUrl(Constant.agri_ext_images_assets_url + m.getPest_disease_disorder_type_image(), imageLoader);

        title.setText(m.getPest_disease_disorder_title());

        return convertView;
    }
}
