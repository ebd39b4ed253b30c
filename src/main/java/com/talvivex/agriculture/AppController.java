/*
 * Application subclass that keeps one Volley RequestQueue and one ImageLoader for the process,
 * each built lazily on first use and reached through the static getInstance(). Network calls go
 * through addToRequestQueue or requestData, which tag each request before queuing it.
 * getImageLoader builds on the same queue, so images and data share one disk cache and one network
 * stack. getLoggedInUser reads the stored login from shared preferences on every call.
 */
package com.talvivex.agriculture;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.io.File;
import java.util.Map;

/**
 * The application: holds the Volley request queue and image loader that every screen shares.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns this field, so it stays null for any code that runs before the
        // application's onCreate.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built and started on the first call; later calls return the same queue, whose disk cache
        // lives in the "volley" folder under the app cache directory.
        if (mRequestQueue == null) {
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // LruCache counts entries here, not bytes, because sizeOf is not overridden. At most
            // 50 bitmaps stay in memory before the least recently used one is evicted.
            final LruCache<String, Bitmap> cache = new LruCache<>(50);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // The shared tag lets RequestQueue.cancelAll(TAG) cancel these requests as a group.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Queues a string request; params is the form body of a POST.
     */
    public void requestData(int method, String url, Response.Listener<String> ok, Response.ErrorListener err, final Map<String, String> params) {
        addToRequestQueue(new StringRequest(method, url, ok, err) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }

    /**
     * The user LoginActivity stored as "user_json", or null when nobody is logged in.
     */
    public User getLoggedInUser() {
        return new Gson().fromJson(new SharedPrefsManager().getStringValueFromPreference(Constant.KEY_USER_JSON_OBJECT, "", this), User.class);
    }
}
