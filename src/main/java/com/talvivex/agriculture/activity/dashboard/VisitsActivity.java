/*
 * Shows field visits loaded from the server for the user id passed in the intent, lets the user
 * filter them with Pending and Resolved cards, and opens a detail screen for a tapped visit.
 * onCreate reads the intent extras and the stored user, shows a blocking progress dialog and wires
 * the views. When the DDA flag is set it also loads the district staff into a second tab. onResume
 * refetches visits every time the screen comes to the front. fetchRequests fills all_requests and
 * the adapter's list, and the card listeners refilter that list. The network callbacks end in
 * hidePDialog, which dismisses the shared dialog only once.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.FieldVisitAdapter;
import com.talvivex.agriculture.model.Employee;
import com.talvivex.agriculture.model.FieldVisit;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitsActivity extends BaseActivity {
    private static final String TAG = "visitsact";
    ListView listView;
    FieldVisitAdapter adapter;
    /**
     * Master list that the filter cards read from. fetchRequests fills it from both the visits and
     * all_visits arrays, and onResume clears it before each fetch so entries do not pile up across
     * resumes.
     */
    ArrayList<FieldVisit> all_requests = new ArrayList<>();
    /**
     * The list instance handed to FieldVisitAdapter. It is only cleared and refilled in place,
     * never reassigned, so notifyDataSetChanged sees the new contents.
     */
    ArrayList<FieldVisit> requests = new ArrayList<>();
    CardView cv_resolved, cv_pending;
    TextView tv_resolved, tv_pending;
    private ProgressDialog pDialog;
    Button btn_new;
    ListView staffListView;
    ArrayAdapter<String> staffAdapter;
    /**
     * Holds user titles in the same order as employeeList, so row i of the staff list maps to
     * employeeList.get(i).
     */
    protected List<String> staffList = new ArrayList<>();
    private SharedPrefsManager prefs;
    User mUser;
    /**
     * userId selects whose visits are fetched and is -1 when the extra is absent. distId picks the
     * district for the staff list and is read from the "user_json" int extra, also defaulting to
     * -1.
     */
    int userId, distId;
    /**
     * isDda enables the staff tab, and isHigherUps hides the new-visit button.
     */
    boolean isDda,isHigherUps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visits);

        prefs = new SharedPrefsManager();
        prefs.initPref(this);
        // The stored user is deserialized here and is used only in the log line of fetchRequests.
        mUser = new Gson().fromJson(prefs.getStringValueFromPreference("user_json", "", this), User.class);
        userId = getIntent().getIntExtra("passed_id", -1);
        distId = getIntent().getIntExtra("user_json", -1);
        isDda = getIntent().getBooleanExtra("passed_type",false);
        isHigherUps = getIntent().getBooleanExtra("passed_higher_ups",false);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // The dialog is shown before any request starts and cannot be cancelled, so the screen
        // stays blocked until a response or error callback calls hidePDialog.
        pDialog.show();

        if (isDda) {
            // The my-plans tab starts highlighted in black because its list is the one visible at
            // first.
            Button btnMyPlans = findViewById(R.id.btn_my_plans);
            btnMyPlans.setTextColor(Color.BLACK);
            staffListView = findViewById(R.id.lv_staff);
            // The staff adapter is set only in the getStaff callback, so the staff rows, and
            // therefore item clicks, appear only after the data arrives.
            getStaff(distId);
            findViewById(R.id.ll_plans_button).setVisibility(View.VISIBLE);
            // The two tab buttons swap which layout is visible and which button text is black
            // (active) or white (inactive).
            findViewById(R.id.btn_my_plans).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.ll_my_plans_list).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_staff_list).setVisibility(View.GONE);
                    ((Button) findViewById(R.id.btn_my_plans)).setTextColor(Color.BLACK);
                    ((Button) findViewById(R.id.btn_staff_list)).setTextColor(Color.WHITE);
                }
            });
            findViewById(R.id.btn_staff_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.ll_my_plans_list).setVisibility(View.GONE);
                    findViewById(R.id.ll_staff_list).setVisibility(View.VISIBLE);
                    ((Button) findViewById(R.id.btn_staff_list)).setTextColor(Color.BLACK);
                    ((Button) findViewById(R.id.btn_my_plans)).setTextColor(Color.WHITE);
                }
            });
            staffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Index i matches employeeList because getStaff adds to employeeList and
                    // staffList in the same loop iteration.
                    Employee employee = employeeList.get(i);
                    // Opens another instance of this screen for the tapped employee. Only
                    // passed_id is set, so that instance has isDda and isHigherUps false: no staff
                    // tab, the new button is visible, and it fetches the employee's visits.
                    Intent intent = new Intent(VisitsActivity.this, VisitsActivity.class);
                    intent.putExtra("passed_id", employee.getUser_id());
                    startActivity(intent);
                }
            });
        }
        listView = findViewById(R.id.lv_request);
        btn_new = findViewById(R.id.btn_new);
        cv_pending = findViewById(R.id.cv_pending);
        cv_resolved = findViewById(R.id.cv_resolved);

        tv_resolved = findViewById(R.id.tv_resolved_title);
        tv_pending = findViewById(R.id.tv_pending_title);
        if (isHigherUps) {
            btn_new.setVisibility(View.GONE);
        }

        setListeners();
        // The adapter is bound before any data exists, so the list stays empty until the first
        // fetch response.
        adapter = new FieldVisitAdapter(VisitsActivity.this, requests);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VisitsActivity.this, FieldVisitDetailActivity.class);
                // The item is taken from the adapter, so the position refers to the filtered list
                // currently shown, not to all_requests.
                FieldVisit mRequest = (FieldVisit) parent.getAdapter().getItem(position);
                intent.putExtra("request_json", new Gson().toJson(mRequest));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before each fetch means that returning from the add or detail screens reloads
        // fresh data instead of appending a second copy.
        all_requests.clear();
        fetchRequests();
    }


    private void setListeners() {
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitsActivity.this, AddFieldVisitActivity.class);
                startActivity(intent);
            }
        });

        // The Pending filter keeps only exact, case-sensitive matches of "Pending" from
        // all_requests.
        cv_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requests.clear();
                for (FieldVisit request : all_requests) {
                    if (request.getVisit_field_status().equals("Pending")) {
                        requests.add(request);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The Resolved filter uses contains, so it matches any status containing that word, not
        // only an exact value.
        cv_resolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requests.clear();
                for (FieldVisit request : all_requests) {
                    if (request.getVisit_field_status().contains("Resolved")) {
                        requests.add(request);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    private void fetchRequests() {
        // The URL is the base plus userId. When no passed_id extra is given it ends in -1.
        String url = Constant.visit_fields_initial_url + userId;
        Log.d(TAG, mUser.getUser_id() + "  url " + url);
        StringRequest visitsReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Any missing key or wrong type throws JSONException at that point. The remaining
                // items and the count labels are then skipped, but the dialog is still hidden
                // after the catch.
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONObject vFields = jObj.getJSONObject("visit_fields");
                    JSONArray jVisits = vFields.getJSONArray("visits");
                    for (int i = 0; i < jVisits.length(); i++) {
                        JSONObject visitObj = jVisits.getJSONObject(i);
                        // Both parse loops pass these keys in the same positional order as the
                        // FieldVisit constructor, so a change to that constructor must be made in
                        // both blocks.
                        FieldVisit visit = new FieldVisit(visitObj.getInt("visit_field_id"),
                                visitObj.getInt("employee_id"),
                                visitObj.getInt("visit_field_type_id"),
                                visitObj.getInt("district_id"),
                                visitObj.getString("visit_request_date"),
                                visitObj.getString("start_date"),
                                visitObj.getString("end_date"),
                                visitObj.getString("field_location"),
                                visitObj.getInt("duration"),
                                visitObj.getString("purpose"),
                                visitObj.getString("attachment"),
                                visitObj.getString("details"),
                                visitObj.getString("visit_field_resolution"),
                                visitObj.getInt("visit_field_flag"),
                                visitObj.getInt("visit_field_seen"),
                                visitObj.getString("visit_field_status"),
                                visitObj.getInt("status"),
                                visitObj.getInt("create_user"),
                                visitObj.getString("create_datetime"),
                                visitObj.getString("visit_field_type"),
                                visitObj.getString("district_name"),
                                visitObj.getInt("user_id"),
                                visitObj.getString("user_title")
                        );
                        all_requests.add(visit);
                    }
                    // requests is filled before all_visits is parsed, so the unfiltered list shows
                    // only the "visits" entries. Tapping a card filters all_requests, which by
                    // then holds both arrays.
                    requests.clear();
                    for (FieldVisit visit : all_requests) {
                        requests.add(visit);
                    }
                    adapter.notifyDataSetChanged();
                    JSONArray jAllVisits = vFields.getJSONArray("all_visits");
                    for (int i = 0; i < jAllVisits.length(); i++) {
                        JSONObject visitObj = jAllVisits.getJSONObject(i);
                        FieldVisit visit = new FieldVisit(visitObj.getInt("visit_field_id"),
                                visitObj.getInt("employee_id"),
                                visitObj.getInt("visit_field_type_id"),
                                visitObj.getInt("district_id"),
                                visitObj.getString("visit_request_date"),
                                visitObj.getString("start_date"),
                                visitObj.getString("end_date"),
                                visitObj.getString("field_location"),
                                visitObj.getInt("duration"),
                                visitObj.getString("purpose"),
                                visitObj.getString("attachment"),
                                visitObj.getString("details"),
                                visitObj.getString("visit_field_resolution"),
                                visitObj.getInt("visit_field_flag"),
                                visitObj.getInt("visit_field_seen"),
                                visitObj.getString("visit_field_status"),
                                visitObj.getInt("status"),
                                visitObj.getInt("create_user"),
                                visitObj.getString("create_datetime"),
                                visitObj.getString("visit_field_type"),
                                visitObj.getString("district_name"),
                                visitObj.getInt("user_id"),
                                visitObj.getString("user_title")
                        );
                        all_requests.add(visit);
                    }
                    // The card titles use the server's counts, not the list sizes, so a title can
                    // differ from the number of rows a filter shows.
                    JSONObject jCounts = vFields.getJSONObject("counts");
                    tv_resolved.setText("Resolved (" + jCounts.getInt("resolves") + ")");
                    tv_pending.setText("Pending (" + jCounts.getInt("pendings") + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after both a successful parse and a caught parse failure.
                hidePDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hidePDialog();
            }
        });
        // Volley retry policy: a 9000 ms timeout, one retry, and a backoff multiplier of 1, so the
        // retry gets the same timeout.
        visitsReq.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1));
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(visitsReq);
    }

    private void getStaff(int districtId) {
        String url = Constant.employee_url + districtId;
        Log.d(TAG, "url " + url);
        StringRequest staffReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Only employeeList is cleared here. staffList starts empty because getStaff is
                // called once per onCreate.
                employeeList.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    JSONArray jEmployees = jObj.getJSONArray("district_employees");
                    for (int i = 0; i < jEmployees.length(); i++) {
                        JSONObject employeeObj = jEmployees.getJSONObject(i);
                        employeeList.add(new Employee(employeeObj.getInt("user_id"),
                                employeeObj.getString("user_title"),
                                employeeObj.getString("role_title"),
                                employeeObj.getString("user_mobile_number")));
                        staffList.add(employeeObj.getString("user_title"));
                    }
                    // The adapter is created after the loop, so the staff list appears only once
                    // the whole response parses. If a JSONException occurs, no adapter is set and
                    // the list stays empty.
                    staffAdapter = new ArrayAdapter<>(VisitsActivity.this, android.R.layout.
                            simple_list_item_1, staffList);
                    staffListView.setAdapter(staffAdapter);
                    // In DDA mode the visits and staff requests share one dialog, and whichever
                    // callback finishes first dismisses it.
                    hidePDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    hidePDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                hidePDialog();
            }
        });
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(staffReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here ensures no dialog stays attached to the destroyed activity's window.
        hidePDialog();
    }

    /**
     * The field is set to null after dismissal, so later calls from the second callback, from
     * refetches in onResume, or from onDestroy do nothing. Those later refetches therefore run
     * without a dialog.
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
