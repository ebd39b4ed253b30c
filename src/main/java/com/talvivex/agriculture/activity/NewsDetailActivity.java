/*
 * Shows one news item, taken by the passed_type position from the shared news list that
 * NewsActivity filled. It shows the item's title, summary, detail and image. An empty image name
 * hides the image view. Otherwise the image is loaded from Constant.images_assets_url plus that
 * name, and a tap opens that full URL in FullScreenImageViewer under the extra passed_id.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.News;
import com.talvivex.agriculture.utils.Constant;

public class NewsDetailActivity extends BaseActivity {
    TextView tv_title, tv_summary, tv_detail;
    /**
     * Set when the field is initialised, so AppController's instance must already exist when this
     * activity is created.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    NetworkImageView thumbNail;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        int position = getIntent().getExtras().getInt("passed_type");
        // The position is only meaningful while the news list still holds the same items it had
        // when the row was tapped.
        News news1 = news.get(position);

        thumbNail = (NetworkImageView)findViewById(R.id.thumbnail);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_summary = (TextView)findViewById(R.id.tv_summary);
        tv_detail = (TextView)findViewById(R.id.tv_detail);

        tv_title.setText(news1.getNews_title());
        // An empty name means there is no image, so the view is removed from the layout instead of
        // loading a URL.
        if (news1.getNews_image().isEmpty()) {
            thumbNail.setVisibility(View.GONE);
        } else {
            String image_url = Constant.images_assets_url+news1.getNews_image();
            thumbNail.setImageUrl(image_url, imageLoader);
            thumbNail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent load = new Intent(NewsDetailActivity.this, FullScreenImageViewer.class);
                    load.putExtra("passed_id", image_url);
                    startActivity(load);
                }
            });

        }
        tv_summary.setText(news1.getNews_summary());
        tv_detail.setText(news1.getNews_detail());
    }
}
