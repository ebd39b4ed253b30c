/*
 * Shows market rates for the user's district and refreshes them each time the screen resumes.
 * onCreate restores the User from the "user_json" preference, finds the views, shows a
 * non-cancelable progress dialog and binds MarketRateListAdapter to marketRateList. It also wires
 * a row click that opens a SweetAlertDialog with that row's four prices. onResume calls
 * fetchRequests, which empties the list and requests market_rates_url plus the district id. It
 * then either switches to the no-data view or fills the list and the "Last updated" date, and
 * hidePDialog ends the dialog once a response or error arrives.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.MarketRateListAdapter;
import com.talvivex.agriculture.model.MarketRate;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketInformationActivity extends BaseActivity {
    CardView cv_add_market_rate, cv_all_market_rates;
    ListView listView;
    private static final String TAG = "MarketInformationlog";
    private ProgressDialog pDialog;
    private SharedPrefsManager prefs;
    User mUser;
    /**
     * Row positions from the list view index straight into this list, which works because the
     * adapter is built over this same object.
     */
    List<MarketRate> marketRateList = new ArrayList<>();
    private MarketRateListAdapter adapter;
    TextView tv_no_data, tv_date;
    LinearLayout ll_title_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_information);
        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        Gson gson = new Gson();
        String json = prefs.getStringValueFromPreference("user_json", "", this);
        mUser = gson.fromJson(json, User.class);
        ll_title_tag = findViewById(R.id.ll_title_tag);
        tv_no_data = findViewById(R.id.tv_no_data);
        tv_date = findViewById(R.id.tv_date);

        cv_add_market_rate = findViewById(R.id.cv_add_market_rate);
        cv_all_market_rates = findViewById(R.id.cv_all_market_rates);
        listView = findViewById(R.id.lv_rates);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Not cancelable, so the dialog stays until hidePDialog runs. That method nulls the field,
        // so later fetches from onResume or the all-rates card run without a dialog.
        pDialog.setCancelable(false);
        pDialog.show();

        adapter = new MarketRateListAdapter(this, marketRateList, true);
        listView.setAdapter(adapter);

        // Runs only when cropsList is empty.
        if (cropsList.size() == 0) getCropArray(2);

        listView.setOnItemClickListener((adapterView, view, pos, id) -> {
            MarketRate marketRate = marketRateList.get(pos);
            // The prices are doubles concatenated into text, so a farmer price of 40 with unit
            // "kg" reads "Farmer price: 40.0 Rs / kg".
            String descriptionText = "Farmer price: " + marketRate.getFarmer_price() + " Rs / " + marketRate.getUnit() + "  \n" +
                    "Market price: " + marketRate.getMarket_price() + " Rs / " + marketRate.getUnit() + "  \n" +
                    "Retail price: " + marketRate.getRetail_price() + " Rs / " + marketRate.getUnit() + "  \n" +
                    "Zameendar bazar price: " + marketRate.getZameendar_bazar_price() + " Rs / " + marketRate.getUnit() + "  ";

            new SweetAlertDialog(this)
                    .setTitleText("Price of " + marketRate.getCrop_name())
                    .setContentText(descriptionText)
                    .show();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on returning from AddMarketRateActivity, so a
        // rate added there is fetched on return. setOnClickListener replaces any previous
        // listener, so wiring the cards on every resume adds no duplicate handlers.
        fetchRequests(true);
        setListeners();
    }

    private void setListeners() {
        cv_add_market_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MarketInformationActivity.this, AddMarketRateActivity.class);
                startActivity(i);
            }
        });

        cv_all_market_rates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchRequests(false);
            }
        });
    }

    private void fetchRequests(boolean today) {
        String endpoint;

        // Only the district id shapes the URL, so every role in one district gets the same list;
        // district 12 gives market_rates_url followed by "12".
        endpoint = Constant.market_rates_url + mUser.getDistrict_id();

        Log.d(TAG, endpoint + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        // Emptying and notifying before the request removes stale rows from the view while loading
        // and keeps repeated fetches from duplicating rows.
        marketRateList.clear();
        adapter.notifyDataSetChanged();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                endpoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.d(TAG, response);


                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray results = obj
                            .getJSONArray("market_rates");

                    // An empty array leaves the list empty and shows the no-data text in place of
                    // the header and date.
                    if (results.length() == 0) {
                        noDataToDisplay();
                    } else {
                        showData();
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject result = results.getJSONObject(i);

                            // Every price except zameendar_bazar_price is required. When that key
                            // is absent the price is 0, which the click dialog then shows as 0.0.
                            MarketRate marketRate = new MarketRate("",
                                    result.getString("market_date"),
                                    result.getString("crop_name"),
                                    result.getString("unit"),
                                    result.getDouble("farmer_price"),
                                    result.getDouble("market_price"),
                                    result.getDouble("retail_price"),
                                    result.has("zameendar_bazar_price") ? result.getDouble("zameendar_bazar_price") : 0);

                            marketRateList.add(marketRate);

                        }

                        // The date comes from the first element in the order the server returned
                        // them; get(0) cannot fail because this branch runs only for a non-empty
                        // array.
                        tv_date.setText("Last updated: " + marketRateList.get(0).getMarket_date());

                        adapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try/catch so the dialog is dismissed on data, on an empty array
                // and on a parse failure alike.
                hidePDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");

                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * noDataToDisplay and showData set the three views to opposite states, so only one of the
     * no-data text and the header with its date is visible at a time.
     */
    void noDataToDisplay() {
        tv_no_data.setVisibility(View.VISIBLE);
        ll_title_tag.setVisibility(View.GONE);
        tv_date.setVisibility(View.GONE);
    }

    void showData() {
        ll_title_tag.setVisibility(View.VISIBLE);
        tv_date.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
    }

    private void hidePDialog() {
        // Idempotent: the first call dismisses the dialog and later calls find the field null.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}
