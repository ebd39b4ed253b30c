/*
 * Shows a grid of agriculture types and opens CropActivity for the one the user taps. requestData
 * clears the inherited cropTypes list, which is the same list AgricultureTypeGridAdapter shows. It
 * then posts to agriculture_types_url through AppController.requestData with Util.getParams() and
 * refills the list, using the English or the Urdu name depending on getLanguage(). If the request
 * errors, the list is filled from the types that DatabaseHandler returns. The retry icon calls
 * connectionAttempt and then requestData again.
 */
package com.talvivex.agriculture.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.AgricultureTypeGridAdapter;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.DatabaseHandler;
import com.talvivex.agriculture.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeCropActivity extends BaseActivity {

    private static final String TAG = "TypeCropLog";
    private AgricultureTypeGridAdapter adapter;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crops_type);

        // The dialog must exist before requestData runs, because requestData shows it straight
        // away.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        // The adapter wraps the inherited cropTypes list directly, so every clear or add below
        // changes what the grid shows.
        adapter = new AgricultureTypeGridAdapter(this, cropTypes);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(adapter);

        // This call comes after setAdapter because requestData calls adapter.notifyDataSetChanged
        // on that adapter.
        requestData();

        iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // connectionAttempt runs before the new request, and requestData then clears and
                // reloads the grid.
                connectionAttempt();
                requestData();
            }
        });

        // single list item click  event
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pass the selected type's name and id to crops activity through intents

                Intent intent = new Intent(TypeCropActivity.this, CropActivity.class);
                // position indexes cropTypes directly, which lines up because the adapter shows
                // that same list. The id goes under "passed_type" and the name under
                // "passed_crop_type".
                intent.putExtra("passed_crop_type", cropTypes.get(position).getName());
                intent.putExtra("passed_type", cropTypes.get(position).getAgriculture_type_id());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                Log.d(TAG, "size of tyeps " + cropTypes.size());
            }

        });

    }

    private void requestData() {
        pDialog.show();
        // clear any previous data present
        cropTypes.clear();
        // Notifying right after clear empties the grid while the request is pending, so no stale
        // cells show.
        adapter.notifyDataSetChanged();

        // request json object containing data
        AppController.getInstance().requestData(Request.Method.POST, Constant.agriculture_types_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // parse json response
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("agriculture_types");
                    // The language is read once per response. Any value other than
                    // LANGUAGE_ENGLISH picks "agriculture_type_urdu" for the name, while the id
                    // and image fields stay the same.
                    int language = getLanguage();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (language == Constant.LANGUAGE_ENGLISH) {
                            cropTypes.add(new AgricultureTypes(jsonObject.getInt("agriculture_type_id"),
                                    jsonObject.getString("agriculture_type"),
                                    jsonObject.getString("agriculture_type_image")));
                        } else {
                            cropTypes.add(new AgricultureTypes(jsonObject.getInt("agriculture_type_id"),
                                    jsonObject.getString("agriculture_type_urdu"),
                                    jsonObject.getString("agriculture_type_image")));
                        }
                    }

                    adapter.notifyDataSetChanged();
                    hidePDialog();

                    // setView only logs; it builds nothing for the screen.
                    setView();
                } catch (JSONException e) {
                    // On a parse failure, entries added before the bad one stay in the list.
                    adapter.notifyDataSetChanged();
                    // Calls the inherited connectionError after the grid is refreshed with
                    // whatever was parsed.
                    connectionErrorOccoured();
                    e.printStackTrace();
                    hidePDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                List<AgricultureTypes> cropTypesList;
                // Fallback path: cropTypes was cleared when the request started, so the cached
                // types become the whole list. A null result leaves the grid empty.
                DatabaseHandler databaseHandler = new DatabaseHandler(TypeCropActivity.this);
                cropTypesList = databaseHandler.getCropTypes();
                if (cropTypesList != null) {
                    cropTypes.addAll(cropTypesList);
                    adapter.notifyDataSetChanged();
                }

                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hidePDialog();
            }
        }, Util.getParams());
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    private void setView() {
        // Index 1 is the second entry, so the log needs at least two types; with zero or one entry
        // nothing is logged.
        if (cropTypes.size() > 1) {
            Log.d(TAG, Constant.images_assets_url + cropTypes.get(1).getImage_path());
        }
    }

    private void startCropsActivity(int i) {
        Intent intent = new Intent(TypeCropActivity.this, CropActivity.class);
        intent.putExtra("passed_type", cropTypes.get(i).getName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void connectionErrorOccoured() {
        connectionError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the activity is destroyed while a request is still pending.
        hidePDialog();
    }

    private void hidePDialog() {
        // The null check matches the other callers.
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
