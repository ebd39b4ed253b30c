/*
 * Shows the seed stock totals for the signed-in user's district. onCreate reads back the user
 * saved as JSON under "user_json" and shows a progress dialog. It then binds an adapter to the
 * empty cropSeedList and calls requestData. The Volley response fills that same list in place and
 * then notifies the adapter, so the adapter and the field must keep sharing one list instance. The
 * dialog is closed after a reply, a parse failure, a network error or destruction of the activity.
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
import com.talvivex.agriculture.adapter.InputBalanceSheetAdapter;
import com.talvivex.agriculture.model.Seed;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputsBalanceSheetActivity extends BaseActivity {
    private static final String TAG = "InputsBalSheetLog";
    private ListView listView;
    private ProgressDialog pDialog;
    /**
     * The adapter holds this list itself; rows appended here appear only after
     * notifyDataSetChanged is called.
     */
    List<Seed> cropSeedList = new ArrayList<>();
    InputBalanceSheetAdapter adapter;
    private SharedPrefsManager prefs;
    User mUser;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputs_balance_sheet);
        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        Gson gson = new Gson();
        String strObj = prefs.getStringValueFromPreference("user_json", "", this);
        // requestData builds its URL from mUser's district id, so this must run first and needs a
        // user stored at login.
        mUser = gson.fromJson(strObj, User.class);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Shown before the request is queued so that it covers the whole network round trip.
        pDialog.show();
        listView = (ListView)findViewById(R.id.lv_request);
        adapter = new InputBalanceSheetAdapter(this, cropSeedList);
        listView.setAdapter(adapter);
        requestData();
    }

    private void requestData(){
        // The district id is appended directly to the base URL; district 7 gives the base URL
        // followed by "7".
        Log.d(TAG, Constant.mfsc_inputs_balance_url+mUser.getDistrict_id());
        StringRequest req = new StringRequest(Request.Method.GET, Constant.mfsc_inputs_balance_url+mUser.getDistrict_id(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // Parsing json object response
                            JSONObject jsonObject = new JSONObject(response);
                            // Parsing json array response

                            JSONArray arr = jsonObject.getJSONArray("crop_seeds");
                            // Each element of crop_seeds becomes one Seed; a missing key throws
                            // and ends the loop, and rows already added stay in the list.
                            for (int i = 0; i <arr.length(); i++){
                                JSONObject j0 = arr.getJSONObject(i);
                                Seed seed = new Seed(j0.getInt("tot"), j0.getString("unit"), j0.getString("crop_name"), j0.getString("seed_variety_name"));
                                cropSeedList.add(seed);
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
                // A network or HTTP failure only logs and closes the dialog; the list keeps its
                // contents, which are empty on first load.
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
                hidePDialog();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * The field is nulled after dismissing, so a later call, such as from onDestroy after the
     * reply, does nothing.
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
        // Closes a dialog that is still showing when the activity ends before any reply has
        // arrived.
        hidePDialog();
    }
}
