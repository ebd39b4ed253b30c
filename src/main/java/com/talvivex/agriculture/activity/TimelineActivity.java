/*
 * Shows an endlessly scrolling list of posts, fed either from blog_url or from posts_url depending
 * on the "is_blog" intent extra. onCreate sends no request itself. Every request starts from the
 * PagingListView's onLoadMoreItems callback, which calls requestData with lastId, the blog_id of
 * the last post parsed so far. Each response appends Post objects to postsList, the same list
 * VerticalAdapter displays, and then updates lastId. Paging is switched off when a page holds
 * fewer than 10 posts, when parsing fails, or when the request errors.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.paging.listview.PagingListView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.VerticalAdapter;
import com.talvivex.agriculture.model.Image;
import com.talvivex.agriculture.model.Post;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineActivity extends BaseActivity {
    private static final String TAG = "timelineactlog";

    private PagingListView recyclerViewVertical;
    FloatingActionButton fab_create_post;

    List<Post> postsList;
    VerticalAdapter verticalAdapter;

    /**
     * Starts at 0, so the first URL ends in "0". After a page whose last post has blog_id 41, the
     * next URL ends in "41".
     */
    public int lastId = 0;
    /**
     * Selects which base URL requestData uses; it is set once in onCreate from the intent.
     */
    boolean is_blog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);

        recyclerViewVertical = (PagingListView) findViewById(R.id.list);
        fab_create_post = (FloatingActionButton) findViewById(R.id.fab_create_post);

        is_blog = getIntent().getBooleanExtra("is_blog", false);
        postsList = new ArrayList<>();

        // The adapter holds this same list instance, so later appends only need
        // notifyDataSetChanged and no new adapter.
        verticalAdapter = new VerticalAdapter(this, postsList);
        recyclerViewVertical.setAdapter(verticalAdapter);

        // Paging is enabled here and is only ever turned off again by a short page or a failed
        // request.
        recyclerViewVertical.setHasMoreItems(true);
        recyclerViewVertical.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                Log.d(TAG, "load more");
                // lastId is read when the callback fires, so each request continues from the end
                // of the previous page.
                requestData(false, lastId);
            }
        });

        // The create button is shown only on the blog screen and only when getLoggedInUser() returns a
        // user.
        if (is_blog && AppController.getInstance().getLoggedInUser() != null) {
            fab_create_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(TimelineActivity.this, CreatePostActivity.class));
                }
            });
        } else {
            fab_create_post.setVisibility(View.GONE);
        }
    }

    /**
     * When reset is true the list is cleared before the request is sent, so it is empty
     * until the response arrives.
     */
    private void requestData(final boolean reset, final int id) {
        if (reset) {
            postsList.clear();
        }
        // The id is appended to whichever base URL applies, e.g. posts_url + "41".
        String url;
        if (is_blog) {
            url = Constant.blog_url + id;
        } else {
            url = Constant.posts_url + id;
        }
        Log.d(TAG, url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both URL kinds are parsed the same way: as a "blogs" array with the same
                    // field names.
                    JSONArray jsonArray = jsonObject.getJSONArray("blogs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        // Each "attachment" string in blog_details becomes one Image. An empty
                        // blog_details array gives a post with an empty image list.
                        JSONArray jsonArray1 = jsonObject.getJSONArray("blog_details");
                        List<Image> imageList = new ArrayList<>();
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                            imageList.add(new Image(jsonObject1.getString("attachment")));
                        }
                        postsList.add(new Post(
                                jsonObject.getInt("blog_id"),
                                jsonObject.getInt("blog_type_id"),
                                jsonObject.getString("blog_title"),
                                jsonObject.getString("blog_description"),
                                jsonObject.getString("created_date"),
                                jsonObject.getString("blog_type"),
                                jsonObject.getString("user_title"),
                                jsonObject.getString("user_image"),
                                jsonObject.getString("role_title"),
                                imageList));
                        // Overwritten on every iteration, so it ends as the id of the page's last
                        // post. An empty page leaves lastId unchanged.
                        lastId = jsonObject.getInt("blog_id");
                    }
                    // The whole accumulated postsList is passed here, not only the posts from this
                    // page.
                    recyclerViewVertical.onFinishLoading(true, postsList);
                    verticalAdapter.notifyDataSetChanged();
                    // A page of fewer than 10 posts is the last one, so paging stops there.
                    if (jsonArray.length() < 10) {
                        recyclerViewVertical.setHasMoreItems(false);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "exception now");
                    // Posts parsed before the bad entry were already added to postsList and stay
                    // visible; only further paging stops.
                    recyclerViewVertical.setHasMoreItems(false);
                    verticalAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                VolleyLog.d(TAG, "Error: " + e.getMessage() + "   ***");
                // After a network error paging stays off, and nothing in this class turns it back
                // on.
                recyclerViewVertical.setHasMoreItems(false);
            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
