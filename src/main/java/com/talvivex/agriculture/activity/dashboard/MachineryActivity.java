/*
 * Lists machinery activity records that Volley fetches into machineList, which backs a
 * MachineryAdapter. onCreate prepares the progress dialog, finds the views, wires the two cards,
 * binds the adapter and then calls fetchData. fetchData chooses the URL by role and expects
 * "mfsc_machineries" to be a top-level array. fetchDataToday always uses the user id and expects
 * that key to hold an object wrapping an "mfsc_machinery" array. Both parse each element into
 * MFSCMachine and dismiss the dialog through hidePDialog.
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
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.MachineryAdapter;
import com.talvivex.agriculture.model.MFSCMachine;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineryActivity extends BaseActivity {
    /**
     * cv_add_machinery_activities opens AddMachineryActivities; cv_all rebinds the list view to
     * the current contents of machineList.
     */
    CardView cv_add_machinery_activities,cv_all;
    private static final String TAG = "machineryLog";
    ListView listView;
    MachineryAdapter adapter;
    /**
     * Both fetch methods clear and refill this same list in place, because the adapter holds a
     * reference to it.
     */
    List<MFSCMachine> machineList = new ArrayList<>();
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machinery);

        // The dialog is kept in a field so hidePDialog can dismiss it from the request callbacks;
        // after the first dismissal the field is null.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");


        init();
        setListeners();

        adapter = new MachineryAdapter(this, machineList);
        listView.setAdapter(adapter);
        // Called after the adapter is attached, since the success callback notifies that adapter.
        fetchData();


    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    private void setListeners() {
        cv_add_machinery_activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MachineryActivity.this, AddMachineryActivities.class);
                startActivity(i);
            }
        });

        cv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh adapter over the same machineList makes the list view redraw whatever
                // machineList holds now; no request is sent.
                adapter = new MachineryAdapter(MachineryActivity.this, machineList);
                listView.setAdapter(adapter);
            }
        });
    }

    private void init() {
        cv_add_machinery_activities = findViewById(R.id.cv_add_machinery_activities);
        cv_all = findViewById(R.id.cv_all);
        listView = findViewById(R.id.lv_request);
    }

    private void fetchDataToday() {
        machineList.clear();
        // The URL is mfsc_machineries_url followed by the user id, whatever the user's role.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constant.mfsc_machineries_url+mUser.getUser_id(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray results = obj
                            .getJSONObject("mfsc_machineries")
                            .getJSONArray("mfsc_machinery");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        MFSCMachine machine = new MFSCMachine(result.getString("activity_date"),
                                result.getString("stock_item_name"),
                                result.getInt("hours"),
                                result.getString("area"),
                                result.getString("farmer_nic_no"));

                        machineList.add(machine);
                    }
                    hidePDialog();

                } catch (JSONException e) {
                    // Rows parsed before the element that failed stay in machineList.
                    e.printStackTrace();
                }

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

    private void fetchData() {
        machineList.clear();
        String endPoint;
        // Same role rule as the inputs screen: "DDA" gets the district-wide URL with the district
        // id appended, and any other role gets its own rows by user id.
        if(mUser.getRole_title().equals("DDA")){
             endPoint  = Constant.mfsc_machinery_activities_all_url+mUser.getDistrict_id();
        }else{
             endPoint = Constant.mfsc_machinery_activities_url+mUser.getUser_id();
        }

        Log.d(TAG, "endoint:  "+endPoint);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                endPoint, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject obj = new JSONObject(response);
                    // Here "mfsc_machineries" must itself be the array; the nested object form
                    // read by fetchDataToday would throw JSONException at this call.
                    JSONArray results = obj
                            .getJSONArray("mfsc_machineries");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);

                        // Each element needs activity_date, stock_item_name, area and
                        // farmer_nic_no as strings and hours as an int; a missing key throws and
                        // stops the loop at that element.
                        MFSCMachine machine = new MFSCMachine(result.getString("activity_date"),
                                result.getString("stock_item_name"),
                                result.getInt("hours"),
                                result.getString("area"),
                                result.getString("farmer_nic_no"));

                        machineList.add(machine);
                    }
                    adapter.notifyDataSetChanged();
                    hidePDialog();

                } catch (JSONException e) {
                    // On a parse failure the rows already added stay in machineList.
                    e.printStackTrace();
                }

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

    private void hidePDialog() {
        // The null check and reset make repeated calls harmless; only the first one dismisses the
        // dialog.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
