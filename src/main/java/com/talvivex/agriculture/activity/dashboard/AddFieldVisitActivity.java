/*
 * Fills a district spinner from the shared districtsList, preselects the user's district once that
 * list is there, and turns both date fields into pickers. Save walks the required fields in a
 * fixed order and stops at the first empty one. It then adds the optional details, the user, the
 * district and a one-based visit type before POSTing. The server's message is toasted whenever the
 * reply parses; only a success flag closes the form, and a reply that is not JSON is just printed.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;

/**
 * Plans a routine field visit of the logged-in officer: type, district, dates, location, duration,
 * purpose and details, posted to add_field_visit. VisitsActivity lists it when it shows again.
 */
public class AddFieldVisitActivity extends BaseActivity {

    Spinner sp_visit_type, sp_district;
    EditText et_start_date, et_end_date, et_location, et_duration, et_purpose, et_details;
    ArrayAdapter<District> districtAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_field_visit);
        sp_visit_type = findViewById(R.id.sp_visit_type);
        sp_district = findViewById(R.id.sp_district);
        et_start_date = findViewById(R.id.et_start_date);
        et_end_date = findViewById(R.id.et_end_date);
        et_location = findViewById(R.id.et_location);
        et_duration = findViewById(R.id.et_duration);
        et_purpose = findViewById(R.id.et_purpose);
        et_details = findViewById(R.id.et_details);

        // The adapter wraps districtsList itself, so notifying it after loadDistricts succeeds
        // shows whatever that list then holds.
        districtAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, districtsList);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district.setAdapter(districtAdapter);
        if (districtsList.isEmpty()) {
            loadDistricts(response -> {
                districtAdapter.notifyDataSetChanged();
                // Preselection waits for the load, because before it the spinner has no rows to
                // select.
                setSelectedDistrict(sp_district, mUser.getDistrict_id());
            }, error -> Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show());
        } else {
            setSelectedDistrict(sp_district, mUser.getDistrict_id());
        }
        pickDate(et_start_date);
        pickDate(et_end_date);
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    /**
     * Each picker opens on today's date and writes the chosen date as year-month-day with dashes.
     * The picker's month is zero-based, so March comes in as 2 and is written as 3.
     */
    private void pickDate(EditText et) {
        et.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, (picker, y, m, d) -> et.setText(y + "-" + Util.pad(m + 1) + "-" + Util.pad(d)),
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
    }

    /** The field's text, or null after marking the field when it is empty. */
    private String required(EditText et) {
        String text = et.getText().toString().trim();
        if (text.isEmpty()) {
            et.setError(getString(R.string.required));
            et.requestFocus();
            return null;
        }
        return text;
    }

    private void save() {
        Map<String, String> params = Util.getParams();
        // keys and fields are parallel arrays: entry i of one is posted under entry i of the
        // other, so both must keep the same order and length.
        String[] keys = {"start_date", "end_date", Constant.field_location, Constant.duration, "purpose"};
        EditText[] fields = {et_start_date, et_end_date, et_location, et_duration, et_purpose};
        for (int i = 0; i < keys.length; i++) {
            String text = required(fields[i]);
            // Returning here leaves only the first empty field marked; the later fields are
            // checked on the next tap.
            if (text == null) return;
            params.put(keys[i], text);
        }
        // Checked after the text fields, so a form with an empty required field never reaches this
        // toast.
        if (sp_district.getSelectedItem() == null) {
            Toast.makeText(this, R.string.select_district, Toast.LENGTH_SHORT).show();
            return;
        }
        // Details are optional and are sent as an empty string when left blank.
        params.put(Constant.details, et_details.getText().toString().trim());
        params.put(Constant.user_id, "" + mUser.getUser_id());
        params.put(Constant.district_id, "" + ((District) sp_district.getSelectedItem()).getDistrict_id());
        // The types of the visit_field_types array, in the server's order of ids (1 first).
        params.put("visit_field_type_id", "" + (sp_visit_type.getSelectedItemPosition() + 1));
        showProcessDialog();
        AppController.getInstance().requestData(Request.Method.POST, Constant.add_field_visit, response -> {
            hideDialog();
            try {
                JSONObject jObj = new JSONObject(response);
                Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                // An unsuccessful reply keeps the form open with its values, so the user can
                // correct them.
                if (jObj.getBoolean("success")) finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            hideDialog();
            Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show();
        }, params);
    }
}
