/*
 * Collects a Locust "agriculture area affected" report from a form and POSTs it with Volley to
 * Constant.add_new_burning_issue_url. onCreate wires the date field to a DatePickerDialog, loads
 * districts and tehsils through the inherited loaders, and narrows the tehsil spinner to the
 * district chosen in the district spinner. The save button requires a selection in both spinners
 * and non-empty text in every field, then calls the seven-argument submit. That submit's getParams
 * reads the current spinner positions to look up the district and tehsil ids. A successful
 * response closes the activity, while a failure is only logged.
 */
package com.talvivex.agriculture.activity.dashboard.burning_issue;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.Tehsil;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AddAreaAffectedActivity extends BaseActivity {

    /**
     * Every tehsil returned by loadTehsil, across all districts; the district listener filters
     * from this list.
     */
    List<Tehsil> tehsilList = new ArrayList<>();
    /**
     * Tehsils of the currently selected district only. After a district selection the tehsil
     * spinner is backed by this list, so getParams indexes it with the tehsil spinner position.
     */
    List<Tehsil> filteredTehsilList = new ArrayList<>();

    /**
     * Wraps the inherited districtsList itself, so the spinner shows whatever that list holds once
     * this adapter is attached.
     */
    ArrayAdapter<District> districtDataAdapter;
    /**
     * Reassigned on every district selection to a new adapter over filteredTehsilList.
     */
    ArrayAdapter<Tehsil> tehsilDataAdapter;
    private Spinner sp_district_name;
    private Spinner sp_tehsil_name;
    EditText et_date;
    EditText et_village;
    EditText et_crops_type_affected;
    EditText et_agri_area_affected;
    EditText et_desert_area_affected;
    EditText et_total_agri_area;
    EditText et_total_desert_area;
    /**
     * Set by parsing the picked date with sdf. The request sends the text of et_date instead, and
     * this stays null until a date is picked.
     */
    Date date_selected;


    /**
     * Gives a four-digit year, then two-digit month and day, separated by slashes; used for the
     * initial field text and for parsing picked dates.
     */
    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    private static final String TAG = "burningisueactlog";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area_affected);

        et_date = findViewById(R.id.et_date);
        sp_district_name = findViewById(R.id.sp_district_name);
        sp_tehsil_name = findViewById(R.id.sp_tehsil_name);
        et_village = findViewById(R.id.et_village);
        et_crops_type_affected = findViewById(R.id.et_crops_type_affected);
        et_agri_area_affected = findViewById(R.id.et_agri_area_affected);
        et_desert_area_affected = findViewById(R.id.et_desert_area_affected);
        et_total_desert_area = findViewById(R.id.et_total_desert_area);
        et_total_agri_area = findViewById(R.id.et_total_agri_area);
        // Prefills today so a report can be saved without opening the picker.
        et_date.setText(sdf.format(new Date()));

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today's date each time, not on the date already in the
                // field.
                Calendar mcurrentDate=Calendar.getInstance();
                int mYear=mcurrentDate.get(Calendar.YEAR);
                int mMonth=mcurrentDate.get(Calendar.MONTH);
                int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker=new DatePickerDialog(AddAreaAffectedActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // DatePicker counts months from 0, so a selectedmonth of 2 becomes 3
                        // before Util.pad.
                        et_date.setText(selectedyear + "/" + Util.pad(selectedmonth + 1) + "/" + Util.pad(selectedday));
                        String strDate = selectedyear + "/" + Util.pad(selectedmonth + 1) + "/" + selectedday;
                        try {
                            // A parse failure leaves the previous date_selected and only prints
                            // the stack trace.
                            date_selected = sdf.parse(strDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                },mYear, mMonth, mDay);
                mDatePicker.show();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = et_date.getText().toString();
                String village = et_village.getText().toString();
                String crops_type = et_crops_type_affected.getText().toString();
                String agri_area_affected = et_agri_area_affected.getText().toString();
                String desert_area_affected = et_desert_area_affected.getText().toString();
                String total_desert_area = et_total_desert_area.getText().toString();
                String total_agri_area = et_total_agri_area.getText().toString();

                // Spinner reports a negative position when it has no selected item, for example
                // before its adapter is attached or when the chosen district has no tehsils.
                // Returning here keeps getParams from indexing a missing entry.
                if (sp_district_name.getSelectedItemPosition() < 0 || sp_tehsil_name.getSelectedItemPosition() < 0) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Select district and tehsil", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Checks run in form order and stop at the first empty field, so one tap shows at
                // most one toast. Text made only of spaces is not empty and passes.
                if (village.isEmpty()) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Enter village name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (crops_type.isEmpty()) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Enter area covered", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (agri_area_affected.isEmpty()) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Enter remedy provided", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (desert_area_affected.isEmpty()) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Enter remedy quantity", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (total_desert_area.isEmpty()) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Enter line departments name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (total_agri_area.isEmpty()) {
                    Toast.makeText(AddAreaAffectedActivity.this, "Enter activity title", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The date goes out as the field's text, either today's default or the picked
                // value.
                submit(date, village, crops_type, agri_area_affected, desert_area_affected, total_desert_area, total_agri_area);
            }
        });
        // Created now but attached to the district spinner only inside a load callback below, once
        // data is available.
        districtDataAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Until a district selection fires, the tehsil spinner lists every tehsil.
        tehsilDataAdapter = new ArrayAdapter<Tehsil>(this, android.R.layout.simple_spinner_item, tehsilList);
        tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_tehsil_name.setAdapter(tehsilDataAdapter);

        // Fires for the first district when the adapter is attached, and again on each user
        // choice. Because districtsList backs the district adapter, i indexes it directly.
        sp_district_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                filteredTehsilList.clear();
                for (Tehsil tehsil : tehsilList) {
                    if (tehsil.getDistrict_id() == districtsList.get(i).getDistrict_id()) {
                        filteredTehsilList.add(tehsil);
                    }
                }
                // A fresh adapter over the refilled list makes the tehsil spinner start again from
                // the first tehsil of the new district.
                tehsilDataAdapter = new ArrayAdapter<Tehsil>(AddAreaAffectedActivity.this, android.R.layout.simple_spinner_item, filteredTehsilList);
                tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_tehsil_name.setAdapter(tehsilDataAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Districts are fetched only while the inherited list is empty. Otherwise the district
        // adapter is attached by the tehsil callback below.
        if (districtsList.size() == 0)
            loadDistricts(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);

                    // Attaching the adapter after the load gives the spinner its districts and
                    // triggers the first selection.
                    sp_district_name.setAdapter(districtDataAdapter);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                }
            });

        // The tehsil request runs on every onCreate. Its error callback is empty, which leaves
        // tehsilList empty on failure.
        loadTehsil(new OnVolleyResponce() {
            @Override
            public void onSucess(List data) {
                // The raw List from the callback is added unchecked, so its elements must be
                // Tehsil objects.
                tehsilList.addAll(data);
                tehsilDataAdapter.notifyDataSetChanged();
                // Attaching the district adapter after tehsils arrive lets the district listener
                // filter against a filled tehsilList.
                sp_district_name.setAdapter(districtDataAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }

    /**
     * Form values are captured as finals for the anonymous request. The district and tehsil ids
     * are read later, inside getParams.
     */
    private void submit(final String date, final String village, final String crops_type, final String agri_area_affected, final String desert_area_affected, final String total_desert_area, final String total_agri_area) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.add_new_burning_issue_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // On success the activity closes and then shows the toast, with the activity as
                // its context.
                finish();
                Toast.makeText(AddAreaAffectedActivity.this, "Your image has been send.", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a log line is written. The form stays open with its values, so
                // save can be tapped again.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Util.getParams supplies the base map, and the report keys are added to it.
                // Volley calls getParams when it builds the body, so district and tehsil come from
                // the spinner positions at that moment.
                Map<String, String> params = Util.getParams();
                params.put("issue", "Locust");
                // issue_type marks this Locust report as affected area; the sprayed/treated screen
                // sends area_sprayed_treated to the same URL.
                params.put("issue_type", "agriculture_area_affected");

                params.put("date", "" + date);
                params.put("district_id", "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id());
                params.put("tehsil_id", "" + filteredTehsilList.get(sp_tehsil_name.getSelectedItemPosition()).getTehsil_id());
                params.put("village", "" + village);
                params.put("type_of_crop_affected", "" + crops_type);
                params.put("agriculture_area_affected", "" + agri_area_affected);
                params.put("desert_area_affected", "" + desert_area_affected);


                params.put("total_agriculture_area_affected", "" + total_agri_area);
                params.put("total_desert_area_affected", "" + total_desert_area);

                // The report is tied to the inherited mUser's id.
                params.put("user_id", "" + mUser.getUser_id());

                Log.d(TAG, params.toString());

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Builds a wider Locust report with activity, remedy, quantity, departments, details and
     * life-stage fields for the same URL. It adds no issue_type key.
     */
    private void submit(final String date, final String activity, final String village,
                        final String area_covered, final String remedy, final String remedy_qty, final String line_departments,
                        final String details, final String life_stage_type, final String type_of_crop_affected,
                        final String desert_area_affected, final String agriculture_area_affected, final String total_area_affected) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.add_new_burning_issue_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                finish();
                Toast.makeText(AddAreaAffectedActivity.this, "Your image has been send.", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = Util.getParams();
                params.put("issue", "Locust");
                params.put("date", "" + date);
                params.put("activity", "" + activity);
                params.put("district_id", "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id());
                params.put("tehsil_id", "" + filteredTehsilList.get(sp_tehsil_name.getSelectedItemPosition()).getTehsil_id());
                params.put("village", "" + village);
                params.put("area_covered", "" + area_covered);
                // The same area_covered value is sent under both area_covered and
                // locust_presence_area.
                params.put("locust_presence_area", "" + area_covered);
                params.put("life_stage_type", "" + life_stage_type);
                params.put("type_of_crop_affected", "" + type_of_crop_affected);
                params.put("agriculture_area_affected", "" + agriculture_area_affected);
                params.put("desert_area_affected", "" + desert_area_affected);
                params.put("total_area_affected", "" + total_area_affected);
                params.put("remedy", "" + remedy);
                params.put("quantity", "" + remedy_qty);
                params.put("line_depart_cooperation", "" + line_departments);
                params.put("details", "" + details);
                params.put("user_id", "" + mUser.getUser_id());

                Log.d(TAG, params.toString());

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
