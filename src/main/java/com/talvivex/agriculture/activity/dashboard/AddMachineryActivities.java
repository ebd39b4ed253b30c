/*
 * Mirrors the input form with machines instead of seeds: the district's stock items are filtered
 * to those typed exactly "Machinery" and kept with their stock item ids. Save checks the machine,
 * the hours, the area and the CNIC in that order, then posts through AddInputActivity.post. The
 * date default, the picker format and the success handling are therefore those of the input form.
 */
package com.talvivex.agriculture.activity.dashboard;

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
import com.talvivex.agriculture.model.Machine;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MFSC machinery activity form: a machine of the centre's stock worked for a farmer (CNIC) on a
 * date, with its hours and area. The machines come from the stock items of the user's district;
 * Save posts to add_machinery_activity_url and closes the form once the server accepts it.
 */
public class AddMachineryActivities extends BaseActivity {
    private static final String TAG = "AddMachineryLog";
    Spinner sp_machinery;
    EditText et_date, et_hours, et_area, et_farmer_cnic;
    Button btn_save;
    List<Machine> machineList = new ArrayList<>();
    ArrayAdapter<Machine> machineAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_machinery);
        sp_machinery = findViewById(R.id.sp_machinery);
        et_date = findViewById(R.id.et_date);
        et_hours = findViewById(R.id.et_hours);
        et_area = findViewById(R.id.et_area);
        et_farmer_cnic = findViewById(R.id.et_farmer_cnic);
        btn_save = findViewById(R.id.btn_save);

        machineAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, machineList);
        machineAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_machinery.setAdapter(machineAdapter);

        // Reusing the input form's helpers keeps the date as year/month/day with slashes,
        // prefilled with today.
        AddInputActivity.setToday(et_date);
        et_date.setOnClickListener(v -> AddInputActivity.pickDate(et_date));
        btn_save.setOnClickListener(v -> save());
        // Runs once for each creation, so machineList starts empty and is only appended to.
        fetchMachines();
    }

    private void fetchMachines() {
        showProcessDialog();
        AppController.getInstance().requestData(Request.Method.GET, Constant.stock_items_url + mUser.getDistrict_id(), response -> {
            try {
                JSONArray items = new JSONObject(response).getJSONArray(Constant.stock_items);
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // An exact, case-sensitive match; seeds and any other types are left out of
                    // the spinner.
                    if (item.getString("stock_item_type").equals("Machinery")) {
                        // Unlike a seed, a machine is identified by its stock item id, which save
                        // posts as stock_item_id.
                        machineList.add(new Machine(item.getInt("stock_item_id"), item.getString("stock_item_name")));
                    }
                }
                machineAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.d(TAG, e.getMessage());
            }
            // Closes the dialog after both a parsed and an unparsable reply; on a parse failure
            // the spinner keeps only the machines read before it.
            hideDialog();
        }, error -> {
            VolleyLog.d(TAG, "Error: " + error.getMessage());
            hideDialog();
        }, Util.getParams());
    }

    private void save() {
        Machine machine = (Machine) sp_machinery.getSelectedItem();
        // A null selection means the stock had no machinery, or the load failed before any machine
        // was added.
        if (machine == null) {
            Toast.makeText(this, "No machinery in the stock of your MFSC!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only emptiness is checked for hours and area, and any non-empty text is posted as typed,
        // after trimming.
        if (et_hours.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the hours!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_area.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the area!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (et_farmer_cnic.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the farmer's CNIC!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = Util.getParams();
        params.put("activity_date", et_date.getText().toString());
        params.put("stock_item_id", machine.getStock_item_id() + "");
        params.put("hours", et_hours.getText().toString().trim());
        params.put("area", et_area.getText().toString().trim());
        params.put("farmer_nic_no", et_farmer_cnic.getText().toString().trim());
        // The district and the user come from the logged-in user, not from the form.
        params.put("district_id", mUser.getDistrict_id() + "");
        params.put("user_id", mUser.getUser_id() + "");
        // post owns the dialog and finishes this form only when the server reports success.
        AddInputActivity.post(this, Constant.add_machinery_activity_url, params);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}
