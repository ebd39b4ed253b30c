/*
 * Shows machinery hours and areas for the signed-in user's district. onCreate restores the user
 * from the "user_json" preference, opens a progress dialog, attaches an adapter to the empty
 * machineryList and calls requestData. The Volley reply appends Machine rows to that same list and
 * then notifies the adapter, so both must keep sharing one list. The dialog is closed on success,
 * parse error, network error or onDestroy, whichever comes first.
 */
package com.talvivex.agriculture.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.MachineryBalanceSheetAdapter;
import com.talvivex.agriculture.model.Machine;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MachineriesBalanceSheetActivity extends BaseActivity {
    private static final String TAG = "MachineriesBalSheetLog";
    private ListView listView;
    private ProgressDialog pDialog;
    /**
     * Shared with the adapter; new rows become visible only after notifyDataSetChanged.
     */
    List<Machine> machineryList = new ArrayList<>();
    MachineryBalanceSheetAdapter adapter;
    private SharedPrefsManager prefs;
    User mUser;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machineries_balance_sheet);
        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        Gson gson = new Gson();
        String strObj = prefs.getStringValueFromPreference("user_json", "", this);
        // Must be set before requestData, which appends the user's district id to the URL.
        mUser = gson.fromJson(strObj, User.class);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Opened before the request so that it spans the wait for the reply.
        pDialog.show();
        listView = (ListView)findViewById(R.id.lv_request);
        adapter = new MachineryBalanceSheetAdapter(this, machineryList);
        listView.setAdapter(adapter);
        requestData();
    }

    private void requestData(){

        // The district id goes straight onto the end of the base URL; for district 12 the request
        // ends in "12".
        StringRequest req = new StringRequest(Request.Method.GET, Constant.mfsc_machineries_balance_url+mUser.getDistrict_id(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // Parsing json object response
                            JSONObject jsonObject = new JSONObject(response);
                            // Parsing json array response

                            JSONArray arr = jsonObject.getJSONArray("machinery");
                            // Each element of the machinery array becomes one Machine; a missing
                            // or non-numeric field throws and stops the loop with earlier rows
                            // kept.
                            for (int i = 0; i <arr.length(); i++){
                                JSONObject j0 = arr.getJSONObject(i);
                                Machine machine = new Machine(j0.getInt("hours"), j0.getInt("areas"), j0.getString("stock_item_name"));
                                machineryList.add(machine);
                            }
                            hidePDialog();
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hidePDialog();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the list unchanged, which is empty on first load, and
                // only logs and closes the dialog.
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                hidePDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Setting the field to null makes repeat calls harmless, such as onDestroy after the reply has
     * already closed the dialog.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the activity is destroyed while the request is still pending.
        hidePDialog();
    }
}
