/*
 * Shows the MFSC input records for the signed-in user, loaded from a JSON endpoint with Volley.
 * onCreate restores the User from the "user_json" preference, shows a progress dialog, finds the
 * views, binds InputActivitiesAdapter to inputsList and only then calls fetchData. fetchData picks
 * the URL from the user's role. Its callback fills inputsList in place, notifies the adapter and
 * dismisses the dialog through hidePDialog. The add card opens AddInputActivity.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.InputActivitiesAdapter;
import com.talvivex.agriculture.model.MFSCInputs;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputActivities extends BaseActivity {
    CardView cv_add_input_activity;
    private static final String TAG = "AddInputsLog";
    ListView listView;
    InputActivitiesAdapter adapter;

    /**
     * The adapter is built over this same list object, so fetchData must clear and refill it in
     * place rather than assign a new list; otherwise notifyDataSetChanged would refresh a list the
     * adapter no longer holds.
     */
    List<MFSCInputs> inputsList = new ArrayList<>();
    List<MFSCInputs> todaysInputsList = new ArrayList<>();
    User mUser;
    private SharedPrefsManager prefs;



    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_activities);
        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        Gson gson = new Gson();
        String json = prefs.getStringValueFromPreference("user_json", "", this);
        // fetchData reads the role title, district id and user id from mUser, so the stored JSON
        // must deserialize to a User before fetchData runs.
        mUser = gson.fromJson(json, User.class);

        // The dialog is shown before the request goes out and is dismissed by hidePDialog from
        // the success or the error callback, or when the screen is destroyed first.
        pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setMessage("Loading...");
        pDialog.show();

        // init has to run before setListeners and before the adapter is attached, because both use
        // the views it looks up.
        init();
        setListeners();

        adapter = new InputActivitiesAdapter(this,  inputsList);
        listView.setAdapter(adapter);

        fetchData();

    }

    private void setListeners() {
        cv_add_input_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(InputActivities.this, AddInputActivity.class);
                startActivity(i);
            }
        });
    }

    private void init() {
        cv_add_input_activity = findViewById(R.id.cv_add_input_activity);
        listView = findViewById(R.id.lv_request);
    }

    private void fetchData() {
        // Clearing first keeps a repeated fetch from appending duplicate rows; the adapter is told
        // about the change only in the callbacks.
        inputsList.clear();
        String endPoint;
        // Role "DDA" gets the district-wide list and any other role gets only its own rows. For
        // example, a DDA in district 7 requests mfsc_inputs_all_url followed by "7", while other
        // users request mfsc_inputs_url followed by their user id.
        if(mUser.getRole_title().equals("DDA")){
            endPoint  = Constant.mfsc_inputs_all_url+mUser.getDistrict_id();
        }else{
           endPoint = Constant.mfsc_inputs_url+mUser.getUser_id();
        }
        Log.d(TAG, "endoint:  "+endPoint);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    // The expected shape is {"mfsc_inputs":{"mfsc_input":[...]}}. A missing key or
                    // field throws JSONException; the rows added before it stay in the list and are
                    // shown.
                    JSONArray results = obj
                            .getJSONObject("mfsc_inputs")
                            .getJSONArray("mfsc_input");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        String activity_date = result.getString("activity_date");
                        // Each row needs all six keys, and quantity is read with getInt, so a
                        // missing key or a non-integer quantity throws and ends the loop at that
                        // row.
                        MFSCInputs inputs = new MFSCInputs(activity_date, result.getString("crop_name"),
                                result.getString("seed_variety_name"), result.getString("unit"),
                                result.getInt("quantity"), result.getString("farmer_nic_no"));


                        inputsList.add(inputs);



                    }

                    adapter.notifyDataSetChanged();
                    hidePDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    hidePDialog();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error inputsList stays as cleared and only the dialog is
                // dismissed.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hidePDialog();

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here covers a screen that closes before either callback ran, so the dialog is
        // not left attached to a destroyed window.
        hidePDialog();
    }

    private void hidePDialog() {
        // The null check and reset make this idempotent: whichever of the callbacks or onDestroy
        // calls it first dismisses the dialog, and later calls do nothing.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
