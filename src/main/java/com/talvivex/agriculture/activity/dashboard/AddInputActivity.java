/*
 * Loads the district's stock items into a seed spinner, keeping only those typed exactly "Seed",
 * and prefills the date with today. Save checks the seed, the quantity and the CNIC in that order,
 * then hands the params to the static post. AddMachineryActivities also uses post, setToday and
 * pickDate, so both forms share one date format and one submit flow.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.Seed;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MFSC input activity form: seed of a variety in the centre's stock, issued to a farmer (CNIC) on
 * a date. The seeds come from the stock items of the user's district; Save posts to
 * add_input_activity_url and closes the form once the server accepts it.
 */
public class AddInputActivity extends BaseActivity {
    private static final String TAG = "AddInputLog";
    Spinner sp_seed;
    EditText et_date, et_quantity, et_farmer_cnic;
    Button btn_save;
    List<Seed> seedList = new ArrayList<>();
    ArrayAdapter<Seed> seedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_input);
        sp_seed = findViewById(R.id.sp_seed);
        et_date = findViewById(R.id.et_date);
        et_quantity = findViewById(R.id.et_quantity);
        et_farmer_cnic = findViewById(R.id.et_farmer_cnic);
        btn_save = findViewById(R.id.btn_save);

        seedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, seedList);
        seedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_seed.setAdapter(seedAdapter);

        setToday(et_date);
        et_date.setOnClickListener(v -> pickDate(et_date));
        btn_save.setOnClickListener(v -> save());
        // Called once here, so seedList starts empty and is not cleared before it is filled.
        fetchStockItems();
    }

    private void fetchStockItems() {
        showProcessDialog();
        AppController.getInstance().requestData(Request.Method.GET, Constant.stock_items_url + mUser.getDistrict_id(), response -> {
            try {
                JSONArray items = new JSONObject(response).getJSONArray(Constant.stock_items);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // The match is case-sensitive, and items of any other type, such as machinery,
                    // are skipped.
                    if (item.getString("stock_item_type").equals("Seed")) {
                        // The spinner keeps the crop seed variety id, which save posts; the stock
                        // item id is not kept.
                        seedList.add(new Seed(item.getInt("crop_seed_variety_id"), item.getString("stock_item_name")));
                    }
                }
                seedAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.d(TAG, e.getMessage());
            }
            // Dismissed after the try block, so the dialog closes whether or not the reply parsed;
            // on a parse failure the spinner keeps only the seeds read before the error.
            hideDialog();
        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            hideDialog();
        }, Util.getParams());
    }

    private void save() {
        Seed seed = (Seed) sp_seed.getSelectedItem();
        // A null selection means the spinner has no rows, that is, the stock held no seed.
        if (seed == null) {
            Toast.makeText(this, "No seed in the stock of your MFSC!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_quantity.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the quantity!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_farmer_cnic.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the farmer's CNIC!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Util.getParams();
        // The date is not checked, because setToday fills it in onCreate and the picker only
        // replaces it.
        params.put("activity_date", et_date.getText().toString());
        params.put("crop_seed_variety_id", seed.getCrop_seed_variety_id() + "");
        params.put("quantity", et_quantity.getText().toString().trim());
        params.put("farmer_nic_no", et_farmer_cnic.getText().toString().trim());
        params.put("district_id", mUser.getDistrict_id() + "");
        params.put("user_id", mUser.getUser_id() + "");
        post(this, Constant.add_input_activity_url, params);
    }

    /** Posts a form; the server's message is shown, and the form closes when it says success. */
    static void post(Activity form, String url, Map<String, String> params) {
        // post is static and takes the form as a parameter, so it builds its own non-cancelable
        // dialog instead of the activity's; the user cannot dismiss it while the request runs.
        ProgressDialog pDialog = new ProgressDialog(form);
        pDialog.setMessage("Saving...");
        pDialog.setCancelable(false);
        pDialog.show();
        AppController.getInstance().requestData(Request.Method.POST, url, response -> {
            pDialog.dismiss();
            try {
                JSONObject json = new JSONObject(response);
                Toast.makeText(form, json.getString("message"), Toast.LENGTH_SHORT).show();
                // Only a success flag closes the form; otherwise the fields stay for another try,
                // and a reply that is not JSON is only logged after the dialog is gone.
                if (json.getBoolean("success")) form.finish();
            } catch (JSONException e) {
                Log.d(TAG, e.getMessage());
            }
        }, error -> {
            pDialog.dismiss();
            Toast.makeText(form, "Server error, please try again", Toast.LENGTH_SHORT).show();
        }, params);
    }

    /** Today as yyyy/MM/dd, the form's date format. */
    static void setToday(EditText et) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1: in March the month field is 2 and the date
        // is written with 3, using slashes between the parts.
        et.setText(c.get(Calendar.YEAR) + "/" + Util.pad(c.get(Calendar.MONTH) + 1) + "/" + Util.pad(c.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Opens on today's date and writes the pick in the same slash format as setToday, so a picked
     * date and the default look alike to the server.
     */
    static void pickDate(EditText et) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(et.getContext(), (view, year, month, day) ->
                et.setText(year + "/" + Util.pad(month + 1) + "/" + Util.pad(day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}
