/*
 * Drives a list in one of two modes fixed at construction: TYPE_CROP rows show crops with their
 * image and name, TYPE_STRING rows show agriculture types from a second list. getCount, getItem
 * and getView all branch on the same type field, so one adapter instance shows only one kind of
 * row. In crop mode getFilter narrows CropItems to crops whose names contain the typed text,
 * drawing each time from CropItemsConstant so that a wider search brings crops back. Images load
 * through the shared Volley ImageLoader from paths joined to the assets base URL.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Unfiltered crop list the filter searches; the three-argument constructor points it at the
     * same list as CropItems, the four-argument one sets it to null.
     */
    private final List<Crop> CropItemsConstant;
    /**
     * Crops currently shown; the filter replaces this reference with its result.
     */
    private List<Crop> CropItems;
    private List<AgricultureTypes> TypeItems;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
  /**
   * Mode flag, TYPE_STRING or TYPE_CROP; getItemViewType returns it for every position.
   */
  int type = TYPE_STRING;
    public static final int TYPE_STRING = 0;
    public static final int TYPE_CROP = 1;
    /**
     * Crop-mode constructor; TypeItems stays null here, so only TYPE_CROP has a list to read.
     */
    public CustomListAdapter(Activity activity, List<Crop> Crop, int type) {
        this.activity = activity;
        this.CropItems = Crop;
        this.CropItemsConstant = Crop;
        this.type = type;
    }
    /**
     * Filtering needs the three-argument constructor, since this one leaves CropItemsConstant
     * null.
     */
    public CustomListAdapter(Activity activity, List<Crop> Crop,List<AgricultureTypes> typeitems, int type) {
        this.activity = activity;
        this.CropItems = Crop;
        this.TypeItems = typeitems;
        this.CropItemsConstant = null;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The count comes from TypeItems in TYPE_STRING mode, so that mode needs the four-argument
        // constructor; getItem reads the same list.
        if(type == TYPE_STRING)
            return TypeItems.size();
        else
        return CropItems.size();
    }

    @Override
    public Object getItem(int location) {
        if(type == TYPE_STRING)
            return TypeItems.get(location);
        return CropItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



            // Crop rows use list_row_fruit_network with a placeholder on image failure; type rows
            // use list_row_network and set no error image.
            if (getItemViewType(position) == TYPE_CROP) {
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.list_row_fruit_network, null);

                if (imageLoader == null)
                        imageLoader = AppController.getInstance().getImageLoader();
                    NetworkImageView thumbNail = (NetworkImageView) convertView
                            .findViewById(R.id.thumbnail);
            thumbNail.setErrorImageResId(R.drawable.ic_crops_placeholder);
                    TextView title = (TextView) convertView.findViewById(R.id.title);

                    // The position indexes the filtered CropItems, the same list getCount sized.
                    Crop m = CropItems.get(position);
                    String image_path = Constant.images_assets_url + m.getCrop_image();
                    thumbNail.setImageUrl(image_path, imageLoader);
                    Log.d("imageurls", image_path);
                    title.setText(m.getCrop_name());

            } else {
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.list_row_network, null);

                if (imageLoader == null)
                    imageLoader = AppController.getInstance().getImageLoader();
                NetworkImageView thumbNail = (NetworkImageView) convertView
                        .findViewById(R.id.thumbnail);
                TextView title = (TextView) convertView.findViewById(R.id.title);


                AgricultureTypes m = TypeItems.get(position);
                String image_path = Constant.images_assets_url + m.getImage_path();
                thumbNail.setImageUrl(image_path, imageLoader);
                Log.d("imageurls",
                        image_path);
                title.setText(m.getName());
            }








        return convertView;
    }
    @Override
    public Filter getFilter(){
        Filter cropFilter = new Filter(){

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults=new FilterResults();
                List<Crop> filteredList=new ArrayList<>();
                // Case-insensitive substring test, so "ma" keeps both "Maize" and "Tomato".
                String constraintstr=constraint.toString().toLowerCase();
                for(Crop crop:CropItemsConstant){
                    if(crop.getCrop_name().toLowerCase().contains(constraintstr))
                        filteredList.add(crop);
                }

                filterResults.count=filteredList.size();
                filterResults.values=filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filtered list and redraws; the next filter still starts from
                // CropItemsConstant, so an empty constraint matches and restores every crop.
                CropItems=(List<Crop>)results.values;
                notifyDataSetChanged();
            }
        };
        return cropFilter;
    }
}
