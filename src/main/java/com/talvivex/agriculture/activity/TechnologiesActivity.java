/*
 * Fetches the technologies for one crop and shows their titles as lines of text. The crop id from
 * the launching intent is appended to the single_crop_technologies URL, and a GET request is put
 * on AppController's queue. When the response arrives, each entry of "crop_technology_types"
 * becomes a CropTechnologyTypes object holding its own CropTechnologies list, and it is added to
 * the inherited cropTechnologyTypesList. Each technology title is also appended to the tv_detail
 * view as it is parsed.
 */
package com.talvivex.agriculture.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.model.CropTechnologyTypes;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechnologiesActivity extends BaseActivity {

    private static final String TAG = TechnologiesActivity.class.getSimpleName();
    TextView details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technologies);
        // Bundle.getInt returns 0 when "passed_id" is absent. The id is concatenated straight onto
        // the URL, so id 7 gives the single_crop_technologies prefix followed by "7".
        int cropId = getIntent().getExtras().getInt("passed_id");
        details = (TextView) findViewById(R.id.tv_detail);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                Constant.single_crop_technologies + cropId, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    // The root object is read once, and jsonObject is then reused inside the loop
                    // for each type entry.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("crop_technology_types");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        // A fresh list for every type keeps each type's technologies separate from
                        // those of the other types.
                        List<CropTechnologyTypes.CropTechnologies> cropTechnologiesList = new ArrayList<>();
                        JSONArray tempJsonArray = jsonObject.getJSONArray("crop_technologies");
                        for (int k = 0; k < tempJsonArray.length(); k++) {
                            JSONObject cropJsonObject = tempJsonArray.getJSONObject(k);
                            cropTechnologiesList.add(new CropTechnologyTypes.CropTechnologies(cropJsonObject.getInt("crop_technology_id"),
                                    cropJsonObject.getInt("crop_technology_type_id"),
                                    cropJsonObject.getInt("crop_id"),
                                    cropJsonObject.getString("crop_technology_title"),
                                    cropJsonObject.getString("crop_technology_image"),
                                    cropJsonObject.getString("crop_technology_detail"),
                                    cropJsonObject.getString("crop_technology_language"),
                                    cropJsonObject.getString("crop_technology_option"),
                                    cropJsonObject.getString("crop_technology_type_title"),
                                    cropJsonObject.getString("crop_name")));
                            // Text is appended and never cleared, so the titles from all types end
                            // up in one view, one per line, in response order.
                            details.append(cropJsonObject.getString("crop_technology_title") + "\n");
                        }
                        // Each parsed type is added to BaseActivity's cropTechnologyTypesList with
                        // its own technologies list.
                        cropTechnologyTypesList.add(new CropTechnologyTypes(
                                jsonObject.getString("crop_technology_type_title"),
                                jsonObject.getInt("crop_technology_type_id"),
                                jsonObject.getString("crop_technology_type_image"),
                                cropTechnologiesList));
                    }
                } catch (JSONException e) {
                    // A parse failure replaces the whole text with "Exception", which erases the
                    // titles appended so far. Types added to cropTechnologyTypesList before the
                    // bad entry stay in it, but the type whose technologies failed is not added.
                    e.printStackTrace();
                    details.setText("Exception");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                // A network error is only logged, so the text view keeps whatever it already had,
                // which is empty on first load.
                VolleyLog.d(TAG, "Error: " + e.getMessage() + "   ***");
            }
        });
        // The request is asynchronous: onCreate returns before the response listener runs.
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
