/*
 * Hands the URL from the intent, together with the app's shared ImageLoader, to a
 * NetworkImageView, which then fetches and displays the image itself over the whole layout.
 */
package com.talvivex.agriculture.activity;

import android.os.Bundle;

import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;

/**
 * Shows one image over the whole screen; "passed_id" is its full URL.
 */
public class FullScreenImageViewer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        NetworkImageView image = findViewById(R.id.iv_image);
        image.setImageUrl(getIntent().getStringExtra("passed_id"), AppController.getInstance().getImageLoader());
    }
}
