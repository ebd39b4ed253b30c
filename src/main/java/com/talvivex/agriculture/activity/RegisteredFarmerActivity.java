/*
 * Lists the farmers of the stored user's district and lets the list be narrowed by typed text.
 * onCreate reads the User from preferences, shows a progress dialog, binds a FarmerAdapter to
 * BaseActivity's farmersList and calls fetchData. fetchData's GET request, keyed by the user's
 * district id, refills that list from the "farmers" array. Every text change is passed to the
 * adapter's filter, and a tapped row opens the farmer detail screen with that farmer's directory
 * id.
 */
package com.talvivex.agriculture.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.FarmerAdapter;
import com.talvivex.agriculture.model.Farmer;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredFarmerActivity extends BaseActivity{
    private static final String TAG = "registeredFarmerLog";
    private ProgressDialog pDialog;

    EditText filter;
    ListView listView;

    User mUser;

    private SharedPrefsManager prefs;

    FarmerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_farmer);

        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        // Expects a User saved as JSON under "user_json"; fetchData needs its district id to build
        // the URL.
        mUser = new Gson().fromJson(prefs.getStringValueFromPreference("user_json", "", this), User.class);

        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        // Shown before init and the request; both the response and error listeners of fetchData
        // dismiss it.
        pDialog.show();

        // init must run before the listeners below, because it assigns filter and listView.
        init();

        filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke with the full current text, not just the changed
                // characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // farmersList comes from BaseActivity; fetchData fills the same list instance this adapter
        // holds.
        adapter = new FarmerAdapter(this, farmersList);

        listView.setAdapter(adapter);

        // Called after setAdapter, so the adapter already holds farmersList when the response
        // calls notifyDataSetChanged.
        fetchData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent in = new Intent(RegisteredFarmerActivity.this, FarmerDetailActivity.class);
                // The adapter's item, not farmersList's, since the text filter may have narrowed the rows.
                in.putExtra("passed_id", ((Farmer) adapter.getItem(i)).getFarmer_directory_id());
                startActivity(in);
            }
        });
    }

    private void init() {
        filter = findViewById(R.id.et_filter);
        listView = findViewById(R.id.lv_request);
    }

    private void fetchData() {
        // The adapter learns of this clear only when a response listener calls
        // notifyDataSetChanged.
        farmersList.clear();
        String url = Constant.farmers_directory_registered_url + mUser.getDistrict_id();
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without a "farmers" array throws JSONException here and
                            // leaves the list empty.
                            JSONArray jsonArray = jsonObject.getJSONArray("farmers");

                            Log.d(TAG, "No Exception");

                            for(int i=0; i<jsonArray.length(); i++){
                                JSONObject temp = jsonArray.getJSONObject(i);
                                // Three boolean fields are derived. smart_phone is true when its
                                // text contains "Yes". new_or_old and is_registered are true only
                                // when equal to 1, so 0 or 2 both give false.
                                Farmer farmer = new Farmer(temp.getInt("farmer_directory_id"),
                                        temp.getString("farmer_name"),
                                        temp.getString("farmer_father_name"),
                                        temp.getString("farmer_nic_no"),
                                        temp.getString("farmer_mobile_no"),
                                        temp.getString("farmer_education"),
                                        temp.getString("land_hold"),
                                        temp.getString("farmer_type"),
                                        temp.getInt("district_id"),
                                        temp.getInt("tehsil_id"),
                                        temp.getString("address"),
                                        temp.getString("village"),
                                        temp.getString("district_name"),
                                        temp.getString("smart_phone").contains("Yes"),
                                        temp.getInt("new_or_old")==1,
                                        temp.getInt("is_registered")==1);
                                farmersList.add(farmer);
                            }
                            adapter.notifyDataSetChanged();


                            hidePDialog();

                        } catch (JSONException e) {
                            // Farmers added before a malformed entry stay in the list and are
                            // shown.
                            e.printStackTrace();
                            Log.d(TAG, "Exception occoured");
                            adapter.notifyDataSetChanged();
                            hidePDialog();

                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hidePDialog();
            }
        });
        // The timeout is raised to 9000 ms per attempt, while the retry count and backoff
        // multiplier stay at Volley's defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(
                9000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            // Nulled after dismissing, so a second call does nothing; only one fetch runs per
            // screen, started in onCreate.
            pDialog = null;
        }
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}
