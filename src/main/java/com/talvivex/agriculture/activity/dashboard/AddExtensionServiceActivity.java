/*
 * Form that records an extension-service entry, either a visit activity type or an input made of a
 * crop type and a crop. onCreate shows a loading dialog and fills the shared cropTypes and
 * cropsList from the local database when they are empty. It then binds the crop-type spinner and
 * calls fetchTypes, which appends the server's activity types to the list behind the activity
 * spinner and hides the dialog. The radio group switches between the two panels, and a crop-type
 * choice rebuilds the crop spinner from crops whose type name matches. save posts the shown
 * panel's ids, shows the server's message and closes on success; pDialog is shared by the loading
 * and saving dialogs.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.ActivityTypes;
import com.talvivex.agriculture.model.AgricultureTypes;
import com.talvivex.agriculture.model.Crop;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.DatabaseHandler;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddExtensionServiceActivity extends BaseActivity {

    private static final String TAG = "AddExtSvrLog";
    ArrayAdapter<AgricultureTypes> cropTypeDataAdapter;
    ArrayAdapter<Crop> cropNameDataAdapter;
    /**
     * Built once over activities; fetchTypes fills that list and notifies this adapter.
     */
    ArrayAdapter<ActivityTypes> dataAdapter;
    RadioGroup rg_action;
    View ll_activity;
    View ll_inputs;
    Spinner sp_crop_type;
    Spinner sp_crop_name;
    Spinner sp_activity;

    /**
     * Must stay the same list instance given to dataAdapter, because fetchTypes adds to it and
     * only notifies the adapter, never rebinds it.
     */
    List<ActivityTypes> activities = new ArrayList<>();
    /**
     * One field serves both the loading and the saving dialog; save replaces it, and hidePDialog
     * dismisses whichever one it holds and clears it.
     */
    private ProgressDialog pDialog;

    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_extension_service);

        // Progress dialog
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Stays up until fetchTypes gets a response or an error; both paths call hidePDialog.
        pDialog.show();

        ll_activity = findViewById(R.id.ll_activity);
        ll_inputs = findViewById(R.id.ll_inputs);

        rg_action = findViewById(R.id.rg_action);
        sp_crop_type = findViewById(R.id.sp_crop_type);
        sp_crop_name = findViewById(R.id.sp_crop_name);
        sp_activity = findViewById(R.id.sp_activity);
        btn_save = findViewById(R.id.btn_save);

        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, activities);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_activity.setAdapter(dataAdapter);

        // Listeners are set before the crop-type adapter is attached, so the spinner's initial
        // selection of the first row already fills the crop spinner.
        setupListeners();

        // When no screen has filled the shared lists yet, the tables SplashActivity synced serve;
        // a crop gets the name of its type, which the crop filter matches on.
        DatabaseHandler db = new DatabaseHandler(this);
        // Crop types must be in place before the loop below, which looks up each crop's type name
        // in this list.
        if (cropTypes.isEmpty()) cropTypes.addAll(db.getCropTypes());
        if (cropsList.isEmpty()) {
            // Each crop takes the name of the type whose id equals its own type id. A crop whose
            // id matches no type keeps the type name it was loaded with.
            for (Crop crop : db.getCrops()) {
                for (AgricultureTypes type : cropTypes) {
                    if (type.getAgriculture_type_id() == crop.getAgriculture_type_id()) crop.setAgriculture_type(type.getName());
                }
                cropsList.add(crop);
            }
        }

        // Row order matches cropTypes, which is what lets the selection listener index that list
        // by position.
        cropTypeDataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cropTypes);
        cropTypeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_crop_type.setAdapter(cropTypeDataAdapter);

        fetchTypes();

    }

    private void setupListeners() {
        // i is the id of the newly checked button, and rb is looked up only to confirm that it is
        // checked.
        rg_action.setOnCheckedChangeListener((radioGroup, i) -> {
            RadioButton rb = radioGroup.findViewById(i);
            switch (i) {
                case R.id.rb_activity:
                    if (rb.isChecked()) {
                        ll_inputs.setVisibility(View.GONE);
                        ll_activity.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.rb_inputs:
                    if (rb.isChecked()) {
                        ll_inputs.setVisibility(View.VISIBLE);
                        ll_activity.setVisibility(View.GONE);
                    }
                    break;
            }
        });

        sp_crop_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A fresh list on each choice, so only crops of the chosen type are offered and
                // none stay from the previous type.
                List<Crop> crops = new ArrayList<>();
                for (Crop crop : cropsList) {
                    // Matching is exact and case-sensitive; a crop without a type matches none.
                    if (cropTypes.get(i).getName().equals(crop.getAgriculture_type())) {
                        crops.add(crop);
                    }
                }

                cropNameDataAdapter = new ArrayAdapter<>(
                        AddExtensionServiceActivity.this, android.R.layout.simple_spinner_item, crops);
                cropNameDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // A new adapter puts the crop spinner back on its first row; if no crop matches,
                // nothing is selected and save sends an empty crop_id.
                sp_crop_name.setAdapter(cropNameDataAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Posts the form. The server's message is shown, and the form closes once the server accepts
     * it; on a refusal or a network error it stays open.
     */
    private void save() {
        // A new dialog each time; the field now points at it, so hidePDialog dismisses this one.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Saving...");
        pDialog.show();
        // Only the shown panel's ids are sent; a spinner with nothing to choose sends an empty id.
        ActivityTypes type = (ActivityTypes) sp_activity.getSelectedItem();
        AgricultureTypes cropType = (AgricultureTypes) sp_crop_type.getSelectedItem();
        Crop crop = (Crop) sp_crop_name.getSelectedItem();
        Map<String, String> params = Util.getParams();
        params.put("user_id", mUser.getUser_id() + "");
        params.put("district_id", mUser.getDistrict_id() + "");
        // Any checked state other than the inputs button, including none, is sent as an activity.
        if (rg_action.getCheckedRadioButtonId() == R.id.rb_inputs) {
            params.put("action", "inputs");
            params.put("agriculture_type_id", cropType == null ? "" : cropType.getAgriculture_type_id() + "");
            params.put("crop_id", crop == null ? "" : crop.getCrop_id() + "");
        } else {
            params.put("action", "activity");
            params.put("visit_activity_type_id", type == null ? "" : type.getVisit_activity_type_id() + "");
        }
        Log.d(TAG, params.toString());
        AppController.getInstance().requestData(Request.Method.POST, Constant.extension_services_url, response -> {
            Log.d(TAG, response);
            hidePDialog();
            try {
                // The message is read before success, so a reply without "message" throws before
                // the success check and the form stays open even when the server accepted it.
                JSONObject json = new JSONObject(response);
                Toast.makeText(this, json.getString("message"), Toast.LENGTH_SHORT).show();
                if (json.getBoolean("success")) {
                    // Closes only when "success" is true; a missing key throws and is caught
                    // below, leaving the form open with the dialog already hidden.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // A network error only logs and hides the dialog, so the user gets no message and the
            // form stays filled.
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            hidePDialog();
        }, params);
    }

    /**
     * Sent as a plain StringRequest through the shared request queue, not through requestData like
     * save, so no Util.getParams parameters go with it.
     */
    private void fetchTypes() {

        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Constant.visit_activity_types_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        hidePDialog();
                        try {
                            JSONObject jObj = new JSONObject(response);

                            // Expects a "visit_activity_types" array of objects with an id and a
                            // name. A missing key stops the loop: earlier entries stay in the
                            // list, but the adapter is not notified of them.
                            JSONArray jsonArray = jObj.getJSONArray("visit_activity_types");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                ActivityTypes et = new ActivityTypes(
                                        obj.getInt("visit_activity_type_id"),
                                        obj.getString("visit_activity_type")

                                );
                                // Entries are appended, not replacing earlier ones; onCreate is
                                // the only caller, so the list is filled once per screen.
                                activities.add(et);
                            }
                            // Needed because the adapter already holds this list; without the
                            // notify the new rows would not show.
                            dataAdapter.notifyDataSetChanged();


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the activity list stays empty, so an activity save sends an empty
                // visit_activity_type_id.
                hidePDialog();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it does not outlive the activity's window.
        hidePDialog();
    }

    /**
     * Clearing the field after dismissing makes a second call do nothing, so the response, error
     * and onDestroy paths can all call it.
     */
    private void hidePDialog() {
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
