/*
 * Searches the farmer directory of the user's district by mobile number, CNIC or name, and lists
 * the matches. The radio group shows one input and records the mode in selectedRadio. Search reads
 * only that input, and fetchData posts all three values with the district id, leaving the other
 * two empty. Replies fill farmersList, which FarmerAdapter displays. Tapping a row opens
 * FarmerDetailActivity with that farmer's directory id, and the floating button opens
 * AddFarmerActivity.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.activity.FarmerDetailActivity;
import com.talvivex.agriculture.adapter.FarmerAdapter;
import com.talvivex.agriculture.model.Farmer;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;
import com.talvivex.agriculture.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFarmerActivity extends BaseActivity {

    private static final String TAG = "AllFarmerLog";

    RadioGroup rg_search_type;
    ListView listView;
    FloatingActionButton fab_add_farmer;
    /**
     * Parsed in onCreate from the "user_json" preference; only its district id is used here.
     */
    User mUser;
    TextInputLayout til_mobile_number, til_cnic_number, til_farmer_name;
    Button btn_search;

    /**
     * Stays at -1 until a radio button is checked. In that state Search sends all three search
     * values as empty strings, filtered only by district.
     */
    int selectedRadio = -1;
    private SharedPrefsManager prefs;

    private ProgressDialog pDialog;

    FarmerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_farmer);
        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        // Gson maps the stored JSON string onto a User object.
        mUser = new Gson().fromJson(prefs.getStringValueFromPreference("user_json", "",this), User.class);
        pDialog = new ProgressDialog(this);
        // No setCancelable(false) is called here, so this dialog keeps the platform default and
        // can be dismissed with Back.
        pDialog.setMessage("Loading...");
        init();
        rg_search_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each case shows only the matching input, hides the other two, and sets
                // selectedRadio to 0, 1 or 2. The Search listener maps that number back to the
                // same field.
                switch (id){
                    case R.id.acrb_mobile:
                        Util.requestFocus(til_mobile_number, AllFarmerActivity.this);
                        til_mobile_number.setVisibility(View.VISIBLE);
                        til_cnic_number.setVisibility(View.GONE);
                        til_farmer_name.setVisibility(View.GONE);
                        selectedRadio = 0;
                        break;
                    case R.id.acrb_cnic:
                        Util.requestFocus(til_cnic_number, AllFarmerActivity.this);
                        til_mobile_number.setVisibility(View.GONE);
                        til_cnic_number.setVisibility(View.VISIBLE);
                        til_farmer_name.setVisibility(View.GONE);
                        selectedRadio = 1;
                        break;
                    case R.id.acrb_name:
                        Util.requestFocus(til_farmer_name, AllFarmerActivity.this);
                        til_mobile_number.setVisibility(View.GONE);
                        til_cnic_number.setVisibility(View.GONE);
                        til_farmer_name.setVisibility(View.VISIBLE);
                        selectedRadio = 2;
                        break;
                }
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.hideKeyboard(AllFarmerActivity.this);
                String mobile = "";
                String cnic = "";
                String name = "";
                // Only the input for the current mode is read. Text left in hidden inputs is
                // ignored. The getEditText null check covers a layout that holds no EditText.
                if(selectedRadio == 0){
                    if(til_mobile_number.getEditText() != null){
                        mobile = til_mobile_number.getEditText().getText().toString();
                    }
                }
                else if(selectedRadio == 1){
                    if(til_cnic_number.getEditText() != null){
                        cnic = til_cnic_number.getEditText().getText().toString();
                    }
                }
                else if(selectedRadio == 2){
                    if(til_farmer_name.getEditText() != null){
                        name = til_farmer_name.getEditText().getText().toString();
                    }
                }
                // For example, mode 1 with "12345" typed sends farmer_nic_no "12345" and blank
                // mobile and name values.
                fetchData(name, cnic, mobile);
            }
        });
        fab_add_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllFarmerActivity.this, AddFarmerActivity.class);
                startActivity(intent);
            }
        });
        // initialize adapter and list view
        adapter = new FarmerAdapter(this,farmersList);
        // The adapter is built on farmersList itself, so changes to that list show once
        // notifyDataSetChanged is called.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AllFarmerActivity.this, FarmerDetailActivity.class);
                // The row position is used directly as an index into farmersList, the same list
                // the adapter draws.
                intent.putExtra("passed_id", farmersList.get(i).getFarmer_directory_id());
                startActivity(intent);
            }
        });
    }

    private void init() {
        rg_search_type = (RadioGroup) findViewById(R.id.rg_search_type);
        listView = (ListView) findViewById(R.id.lv_request);
        til_mobile_number = (TextInputLayout) findViewById(R.id.til_mobile_number);
        til_cnic_number = (TextInputLayout) findViewById(R.id.til_cnic_number);
        til_farmer_name = (TextInputLayout) findViewById(R.id.til_farmer_name);
        btn_search = (Button) findViewById(R.id.btn_search);
        fab_add_farmer = (FloatingActionButton) findViewById(R.id.fab_add_farmer);
        // Focus starts on the mobile input before any radio button is chosen.
        Util.requestFocus(til_mobile_number, this);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Posts the search to Constant.farmers_all_url with a 9-second timeout and one retry, then
     * refills farmersList from the "farmers" array in the reply.
     */
    private void fetchData(final String name, final String cnic, final String mobile)
    {
        // The list is cleared before the response arrives, and the adapter is told at once, so no
        // old row stays on screen while the search runs or after it fails.
        farmersList.clear();
        adapter.notifyDataSetChanged();
        pDialog.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Constant.farmers_all_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {
                            // Every entry must carry all sixteen keys read below; a missing one
                            // throws and ends the loop.
                            JSONObject jsonObj = new JSONObject(response);
                            JSONArray jsonArray = jsonObj.getJSONArray("farmers");
                            Log.d(TAG, "No Exception");
                            for(int i=0; i<jsonArray.length(); i++)
                            {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                // smart_phone becomes true when its text contains "Yes";
                                // new_or_old and is_registered become true only for the value 1.
                                // For example, is_registered 0 or 2 gives false.
                                Farmer farmer = new Farmer(
                                        jObj.getInt("farmer_directory_id"),//1
                                        jObj.getString("farmer_name"),//2
                                        jObj.getString("farmer_father_name"),//3
                                        jObj.getString("farmer_nic_no"),//4
                                        jObj.getString("farmer_mobile_no"),//5
                                        jObj.getString("farmer_education"),//6
                                        jObj.getString("land_hold"),//7
                                        jObj.getString("farmer_type"),//8
                                        jObj.getInt("district_id"),//9
                                        jObj.getInt("tehsil_id"),//10
                                        jObj.getString("address"),//11
                                        jObj.getString("village"),//12
                                        jObj.getString("district_name"),//13
                                        jObj.getString("smart_phone").contains("Yes"),//14
                                        jObj.getInt("new_or_old") == 1,//15
                                        jObj.getInt("is_registered") == 1//16
                                );
                                farmersList.add(farmer);
                            }
                            adapter.notifyDataSetChanged();
                            hidePDialog();
                        } catch (JSONException e) {
                            // Farmers parsed before the bad entry stay in the list, and the notify
                            // call below shows them.
                            e.printStackTrace();
                            Log.d(TAG, "Exception occoured");
                            adapter.notifyDataSetChanged();
                            hidePDialog();
                        }
                        hidePDialog();

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error sample: ");
                        VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                        Log.d(TAG, "Error: " + error.getMessage());
                        // Because the list was cleared at the start, a failed request leaves it
                        // empty.
                        hidePDialog();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Posting search parameters
                Map<String, String>  params = new HashMap<String, String>();
                params.put("district_id", mUser.getDistrict_id()+"");
                params.put("farmer_mobile_no", mobile);
                params.put("farmer_nic_no", cnic);
                params.put("farmer_name", name);

                Log.d(TAG, params.toString());

                return params;
            }
        };
        // Volley's DefaultRetryPolicy grows the timeout by the backoff multiplier on each retry.
        // With 1.0 the single retry waits 9000 + 9000 = 18000 ms, so a search can take about 27
        // seconds before the error listener runs.
        int socketTimeout = 9000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        postRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing when the activity is destroyed, so it closes along with
        // the activity.
        hidePDialog();
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
