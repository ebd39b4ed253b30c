/*
 * Requests one farmer record with a GET, builds a Farmer from the nested farmer object and writes
 * one labelled line for each shown field. A reply whose success flag is false only toasts the
 * server's message, and a parse failure toasts a generic error. Network errors are only logged, so
 * the texts then stay unfilled, and no progress dialog is shown at any point.
 */
package com.talvivex.agriculture.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.Farmer;
import com.talvivex.agriculture.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One farmer-directory record, fetched by the farmer_directory_id passed as "passed_id".
 */
public class FarmerDetailActivity extends BaseActivity {

    private static final String TAG = "farmerDetailLog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmer_detail);

        // Without the extra the id is -1, and that value is still appended to the URL.
        int id = getIntent().getIntExtra("passed_id", -1);
        // Unlike the forms' POSTs, null is passed where they pass their params map.
        AppController.getInstance().requestData(Request.Method.GET, Constant.farmers_request_summary_url + id,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (!jObj.getBoolean("success")) {
                            Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject f = jObj.getJSONObject("farmer");
                        // Three flags are derived here: smart_phone is true when its text contains
                        // "Yes", and new_or_old and is_registered are true only for the value 1,
                        // so 0 and 2 both give false.
                        show(new Farmer(f.getInt("farmer_directory_id"), f.getString("farmer_name"),
                                f.getString("farmer_father_name"), f.getString("farmer_nic_no"),
                                f.getString("farmer_mobile_no"), f.getString("farmer_education"),
                                f.getString("land_hold"), f.getString("farmer_type"), f.getInt("district_id"),
                                f.getInt("tehsil_id"), f.getString("address"), f.getString("village"),
                                f.getString("district_name"), f.getString("smart_phone").contains("Yes"),
                                f.getInt("new_or_old") == 1, f.getInt("is_registered") == 1));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "JSON parse error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> VolleyLog.d(TAG, "Error: " + error.getMessage()), null);
    }

    /**
     * Each line is prefixed with its label, and the registration flag becomes "Registered" or "Not
     * registered".
     */
    private void show(Farmer farmer) {
        setText(R.id.tv_farmer_name, "Name: " + farmer.getFarmer_name());
        setText(R.id.tv_father_name, "Father's name: " + farmer.getFarmer_father_name());
        setText(R.id.tv_cnic, "CNIC: " + farmer.getFarmer_nic_no());
        setText(R.id.tv_mobile, "Mobile: " + farmer.getFarmer_mobile_no());
        setText(R.id.tv_district_name, "District: " + farmer.getDistrict_name());
        setText(R.id.tv_village, "Village: " + farmer.getVillage());
        setText(R.id.tv_address, "Address: " + farmer.getAddress());
        setText(R.id.tv_land_hold, "Land holding: " + farmer.getLand_hold());
        setText(R.id.tv_education, "Education: " + farmer.getFarmer_education());
        setText(R.id.tv_farmer_type, "Type: " + farmer.getFarmer_type());
        setText(R.id.tv_registered, farmer.is_registered() ? "Registered" : "Not registered");
    }

    /**
     * Each id must name a TextView in the current layout, or the cast or the setText call fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
