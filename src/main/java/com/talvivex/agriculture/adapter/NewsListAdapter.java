/*
 * Shows news items in a list, each with a title, detail text, a formatted date and an optional
 * thumbnail. Images load over the network through the shared Volley ImageLoader from
 * AppController. Tapping an image opens FullScreenImageViewer with the full image URL. Rows are
 * recycled: getView refills a passed-in view and inflates one only when none is given.
 */
package com.talvivex.agriculture.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.talvivex.agriculture.activity.FullScreenImageViewer;
import com.talvivex.agriculture.model.News;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends BaseAdapter {
    /**
     * Taken from the application singleton when the adapter is built. getView fetches it again if
     * it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity activity;
    private LayoutInflater inflater;
    private List<News> NewsItems;

    public NewsListAdapter(Activity activity, List<News> NewsItems) {
        this.activity = activity;
        this.NewsItems = NewsItems;
    }

    @Override
    public int getCount() {
        return NewsItems.size();
    }

    @Override
    public Object getItem(int location) {
        return NewsItems.get(location);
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
            convertView = inflater.inflate(R.layout.list_row_news, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView thumbnail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);

        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
        TextView tvDate = (TextView) convertView.findViewById(R.id.date);

        News m = NewsItems.get(position);

        // Only an image name longer than five characters counts as present. Shorter names hide the
        // thumbnail entirely.
        if (m.getNews_image().length() > 5) {
            // The image URL is the configured assets base plus the item's image name. The same URL
            // is captured for the click handler.
            final String image_url = Constant.images_assets_url + m.getNews_image();

            thumbnail.setImageUrl(image_url, imageLoader);
            thumbnail.setVisibility(View.VISIBLE);

            // Click on image
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FullScreenImageViewer.class);
                    // The viewer receives the full URL under the "passed_id" extra.
                    intent.putExtra("passed_id", image_url);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Hiding the thumbnail matters in recycled rows, which may still show an image from an
            // earlier item.
            thumbnail.setVisibility(View.GONE);
        }

        title.setText(m.getNews_title());
        tvDetail.setText(m.getNews_detail());

        String created_date = m.getCreated_date();
        // The pattern expects a date, a space, then an hour of one or two digits with minutes and
        // seconds. The string is rebuilt as the day passed through Util.pad, the full month name
        // in the default locale and the four-part year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        try {
            Date date = simpleDateFormat.parse(created_date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            Log.d("AllFarmerLog", created_date + "\t" + calendar.get(Calendar.DAY_OF_MONTH) + "\t" + (calendar.get(Calendar.MONTH) + 1) + "\t" + calendar.get(Calendar.YEAR));
            created_date = Util.pad(calendar.get(Calendar.DAY_OF_MONTH)) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDate.setText(created_date);

        return convertView;
    }

}
