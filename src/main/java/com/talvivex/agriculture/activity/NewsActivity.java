/*
 * Shows news as a list that loads more pages as the user scrolls. Items go into the news list from
 * BaseActivity, which the adapter displays and NewsDetailActivity indexes by the tapped position.
 * lastId holds the id of the last item received, and each request appends it to Constant.news_url.
 * onCreate queues no request itself: the paging listener calls requestData(false, lastId) to
 * append a page. The retry icon instead resets lastId to 0 and calls requestData(true, 0) to
 * reload from the start.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.talvivex.agriculture.adapter.NewsListAdapter;
import com.talvivex.agriculture.model.News;
import com.talvivex.agriculture.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to display news, loaded page by page.
 */
public class NewsActivity extends BaseActivity {
    /**
     * Starts at 0 and is replaced by each received item's id; it is the value sent with the next
     * page request.
     */
    int lastId = 0;
    private PagingListView listView;
    private NewsListAdapter adapter;

    private static final String TAG = "NewsLog";

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        listView = (PagingListView) findViewById(R.id.list);
        // news is a shared list from the base activity; NewsDetailActivity reads items from it by
        // position. It is emptied first, as the first page is requested again.
        news.clear();
        adapter = new NewsListAdapter(this, news);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, NewsDetailActivity.class).putExtra("passed_type", position)));
        // Allows paging to begin; the parse-error path sets this to false, which stops further
        // page requests.
        listView.setHasMoreItems(true);

        listView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                Log.d(TAG, "load more");
                // Passes the current lastId, so the request asks for the page that follows what is
                // already shown.
                requestData(false, lastId);
            }
        });

        iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // connectionAttempt is BaseActivity's hook, called before a reload is started.
                connectionAttempt();
                // Retry clears the list and reloads from the first page.
                lastId = 0;
                requestData(true, lastId);
            }
        });
    }

    private void requestData(final boolean reset, int id) {

        // reset empties the list and refreshes the view so that old rows vanish before the first
        // page arrives.
        if (reset) {
            news.clear();
            adapter.notifyDataSetChanged();
        }

        Log.d(TAG, Constant.news_url+id);
        // The id is appended as is; with lastId 0 the URL is the base URL followed by "0".
        StringRequest req = new StringRequest(Request.Method.GET, Constant.news_url+id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // Parsing json object response
                            JSONObject jsonObject = new JSONObject(response);
                            // Parsing json array response
                            JSONArray arr = jsonObject.getJSONArray("news");
                            for (int i = 0; i <arr.length(); i++){
                                JSONObject j0 = arr.getJSONObject(i);
                                News news1 = new News(j0.getInt("news_id"),
                                        j0.getString("news_type"),
                                        j0.getString("news_title"),
                                        j0.getString("news_summary"),
                                        j0.getString("news_detail"),
                                        j0.getString("news_image"),
                                        j0.getString("created_date"));
                                news.add(news1);
                                // Overwritten for every item, so after the loop it is the last
                                // entry's id; ids 40, 39, 38 leave 38.
                                lastId = j0.getInt("news_id");
                            }
                            // true is passed as the more-items flag, so paging stays enabled after
                            // every parsed page, including an empty one.
                            listView.onFinishLoading(true, news);
                            adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            Log.d(TAG, "exception now");
                            listView.setHasMoreItems(false);
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hands the failure to BaseActivity's connectionError; the paging flags and lastId
                // stay as they were.
                connectionErrorOccoured();
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    private void connectionErrorOccoured() {
        connectionError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
