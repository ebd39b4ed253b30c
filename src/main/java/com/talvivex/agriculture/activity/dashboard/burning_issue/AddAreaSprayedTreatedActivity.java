/*
 * Collects a Locust "area sprayed/treated" report, with sprayed, remaining and total figures for
 * agricultural and desert land, and POSTs it with Volley to Constant.add_new_burning_issue_url.
 * onCreate prefills the date, opens a DatePickerDialog on tap, and starts the district and tehsil
 * loads. A district selection rebuilds the tehsil spinner from the matching tehsils. Saving needs
 * both spinners selected and all eight text fields filled. It then calls submit, whose request
 * reads the spinner positions when Volley builds the body and closes the screen on success.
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

public class AddAreaSprayedTreatedActivity extends BaseActivity {

    /**
     * Holds every loaded tehsil; district selections copy matching entries out of it.
     */
    List<Tehsil> tehsilList = new ArrayList<>();
    /**
     * Backs the tehsil spinner after any district selection, so the spinner position indexes this
     * list when the request is built.
     */
    List<Tehsil> filteredTehsilList = new ArrayList<>();
    /**
     * Backed directly by the inherited districtsList rather than a copy.
     */
    ArrayAdapter<District> districtDataAdapter;
    ArrayAdapter<Tehsil> tehsilDataAdapter;



    EditText et_date;
    EditText et_village;
    EditText et_agri_area_sprayed;
    EditText et_desert_area_sprayed;
    EditText et_desert_area_remaining;
    EditText et_agri_area_remaining;
    EditText et_total_desert_area;
    EditText et_total_agri_area;
    private Spinner sp_district_name;
    private Spinner sp_tehsil_name;
    /**
     * Filled only from the picker via sdf.parse. The submitted date is the field text, so this may
     * stay null.
     */
    Date date_selected;

    /**
     * Four-digit year, two-digit month and day, slash-separated; formats today's default and
     * parses picker results.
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
        setContentView(R.layout.activity_add_area_sprayed_treated);

        et_date = findViewById(R.id.et_date);
        sp_district_name = findViewById(R.id.sp_district_name);
        sp_tehsil_name = findViewById(R.id.sp_tehsil_name);
        et_village = findViewById(R.id.et_village);
        et_agri_area_sprayed = findViewById(R.id.et_agri_area_sprayed);
        et_desert_area_sprayed = findViewById(R.id.et_desert_area_sprayed);
        et_desert_area_remaining = findViewById(R.id.et_desert_area_remaining);
        et_agri_area_remaining = findViewById(R.id.et_agri_area_remaining);
        et_total_desert_area = findViewById(R.id.et_total_desert_area);
        et_total_agri_area = findViewById(R.id.et_total_agri_area);

        // Starts with today's date so the picker is optional.
        et_date.setText(sdf.format(new Date()));

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens the dialog on today, whatever the field currently shows.
                Calendar mcurrentDate=Calendar.getInstance();
                int mYear=mcurrentDate.get(Calendar.YEAR);
                int mMonth=mcurrentDate.get(Calendar.MONTH);
                int mDay=mcurrentDate.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog mDatePicker=new DatePickerDialog(AddAreaSprayedTreatedActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        // Picker months are zero-based, so selectedmonth 11 is shown as 12.
                        et_date.setText(selectedyear + "/" + Util.pad(selectedmonth + 1) + "/" + Util.pad(selectedday));
                        String strDate = selectedyear + "/" + Util.pad(selectedmonth + 1) + "/" + selectedday;
                        try {
                            // If parsing throws, date_selected keeps its old value and the error
                            // is only printed.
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
                String agri_area_sprayed = et_agri_area_sprayed.getText().toString();
                String desert_area_sprayed = et_desert_area_sprayed.getText().toString();
                String desert_area_remaining = et_desert_area_remaining.getText().toString();
                String agri_area_remaining = et_agri_area_remaining.getText().toString();
                String total_desert_area = et_total_desert_area.getText().toString();
                String total_agri_area = et_total_agri_area.getText().toString();


                // A negative position means the spinner has no item selected, such as when no
                // adapter is attached yet or the district has no tehsils. Stopping here keeps the
                // list lookups in getParams in range.
                if (sp_district_name.getSelectedItemPosition() < 0 || sp_tehsil_name.getSelectedItemPosition() < 0) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Select district and tehsil", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the first empty field in form order gets a toast. Whitespace-only text
                // counts as filled.
                if (village.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter village name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (agri_area_sprayed.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter area covered", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (desert_area_sprayed.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter remedy provided", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (desert_area_remaining.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter remedy quantity", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (agri_area_remaining.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter line departments name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (total_desert_area.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter activity title", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (total_agri_area.isEmpty()) {
                    Toast.makeText(AddAreaSprayedTreatedActivity.this, "Enter activity title", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The date is sent as the displayed text, not as date_selected.
                submit(date, village,  agri_area_sprayed, desert_area_sprayed, desert_area_remaining, agri_area_remaining, total_desert_area, total_agri_area);
            }
        });
        // Attached to the district spinner later, in a load callback, once districts or tehsils
        // have arrived.
        districtDataAdapter = new ArrayAdapter<District>(this, android.R.layout.simple_spinner_item, districtsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Before any district is selected, the tehsil spinner lists all tehsils.
        tehsilDataAdapter = new ArrayAdapter<Tehsil>(this, android.R.layout.simple_spinner_item, tehsilList);
        tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_tehsil_name.setAdapter(tehsilDataAdapter);

        // Runs when the district adapter is attached and on each user choice. The position i maps
        // into districtsList, which backs that adapter.
        sp_district_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                filteredTehsilList.clear();
                for (Tehsil tehsil : tehsilList) {
                    if (tehsil.getDistrict_id() == districtsList.get(i).getDistrict_id()) {
                        filteredTehsilList.add(tehsil);
                    }
                }
                // Replacing the adapter resets the tehsil selection to the new district's first
                // tehsil.
                tehsilDataAdapter = new ArrayAdapter<Tehsil>(AddAreaSprayedTreatedActivity.this, android.R.layout.simple_spinner_item, filteredTehsilList);
                tehsilDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sp_tehsil_name.setAdapter(tehsilDataAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Districts load only if the inherited list is empty. An already-filled list is attached
        // by the tehsil callback instead.
        if (districtsList.size() == 0)
            loadDistricts(new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);

                    // Attaching here populates the district spinner and fires its first selection.
                    sp_district_name.setAdapter(districtDataAdapter);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                }
            });

        // The tehsil load is always requested. A failure is silently ignored, leaving only an
        // empty tehsil spinner.
        loadTehsil(new OnVolleyResponce() {
            @Override
            public void onSucess(List data) {
                tehsilList.addAll(data);
                // Notifies the adapter currently on the tehsil spinner, which shows all tehsils if
                // no district selection has fired yet.
                tehsilDataAdapter.notifyDataSetChanged();
                // Attaching districts after tehsils are loaded means the selection listener
                // filters a populated tehsilList.
                sp_district_name.setAdapter(districtDataAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }

    /**
     * Parameter order here differs from the order of the keys set in getParams, so the arguments
     * must be passed in exactly this order.
     */
    private void submit(final String date, final String village,  final String agri_area_sprayed, final String desert_area_sprayed, final String desert_area_remaining, final String agri_area_remaining, final String total_desert_area, final String total_agri_area) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.add_new_burning_issue_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // A successful response finishes the activity, then shows a toast.
                finish();
                Toast.makeText(AddAreaSprayedTreatedActivity.this, "Your image has been send.", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged only. The user stays on the filled form and can retry.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while building the POST body. The base map from
                // Util.getParams is extended with the report fields, and the spinner ids are read
                // at that time.
                Map<String, String> params = Util.getParams();
                params.put("issue", "Locust");
                // area_sprayed_treated tells the server which Locust report type this is.
                params.put("issue_type", "area_sprayed_treated");

                params.put("date", "" + date);
                params.put("district_id", "" + districtsList.get(sp_district_name.getSelectedItemPosition()).getDistrict_id());
                params.put("tehsil_id", "" + filteredTehsilList.get(sp_tehsil_name.getSelectedItemPosition()).getTehsil_id());
                params.put("village", "" + village);
                params.put("agriculture_area_sprayed", "" + agri_area_sprayed);
                params.put("desert_area_sprayed", "" + desert_area_sprayed);
                // The remaining-area fields map to keys with remain_sprayed in their names.
                params.put("agriculture_area_remain_sprayed", "" + agri_area_remaining);
                params.put("desert_area_remain_sprayed", "" + desert_area_remaining);


                params.put("total_agriculture_area_sprayed", "" + total_agri_area);
                params.put("total_desert_area_sprayed", "" + total_desert_area);

                // Adds the inherited mUser's id to the report.
                params.put("user_id", "" + mUser.getUser_id());

                Log.d(TAG, params.toString());

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }


}
