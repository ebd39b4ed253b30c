/*
 * Presents one request and drives its actions over the network. onCreate parses the extra and
 * takes one of two paths. An object with visit_request_id is shown read-only through
 * showFarmerRequest, and nothing else is wired. Otherwise the object becomes a forwardedRequest,
 * the lists and spinners are bound, and fetchRequest loads the live status and activities, also
 * storing districtId for fetchOfficers. Each action button calls showForm, which sets action and
 * lazily loads officers or types. submit reads action to choose the text key and URL; on success
 * it sets the refresh result and then reloads or finishes.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.ActivitiesListAdapter;
import com.talvivex.agriculture.model.ActivityTypes;
import com.talvivex.agriculture.model.Employee;
import com.talvivex.agriculture.model.FarmarRequest;
import com.talvivex.agriculture.model.VisitActivities;
import com.talvivex.agriculture.model.forwardedRequest;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One farmer request with its activities. It is opened with the request as JSON under
 * "request_json": a forwardedRequest from the request tabs ("passed_id" 0 forwarded, 1 resolved,
 * 2 archive; none from In Progress, the only tab whose requests the officer may act on), or a
 * FarmarRequest from the dashboard's list, shown as it is. An in-progress request can be resolved,
 * forwarded to an officer of its district, archived, or given an activity; the result then carries
 * "refresh" so the In Progress tab reloads.
 */
public class VisitDetailActivity extends BaseActivity {

    /**
     * Values of action; submit maps each one to its own URL and decides from it whether to stay
     * open.
     */
    private static final int RESOLVE = 0, FORWARD = 1, ARCHIVE = 2, ACTIVITY = 3;

    /**
     * Stays null on the FarmarRequest path, which returns before fetchRequest and the button
     * listeners are set up.
     */
    forwardedRequest request;
    /**
     * Set only by a successful fetchRequest response; fetchOfficers appends it to the employee
     * URL, so officers depend on the request having loaded.
     */
    int districtId;
    /**
     * Chosen by showForm; both submit and its success callback read it.
     */
    int action;
    List<VisitActivities> activities = new ArrayList<>();
    List<ActivityTypes> activityTypes = new ArrayList<>();
    /**
     * Display strings for sp_officer, appended in the same loop as the inherited employeeList, so
     * a spinner position picks the matching Employee.
     */
    List<String> officers = new ArrayList<>();
    ActivitiesListAdapter adapter;
    ArrayAdapter<ActivityTypes> typeAdapter;
    ArrayAdapter<String> officerAdapter;
    View ll_actions, ll_form, tv_no_activity;
    TextView tv_form_title;
    Spinner sp_officer, sp_activity_type;
    EditText et_remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_detail);
        ll_actions = findViewById(R.id.ll_actions);
        ll_form = findViewById(R.id.ll_form);
        tv_no_activity = findViewById(R.id.tv_no_activity);
        tv_form_title = findViewById(R.id.tv_form_title);
        sp_officer = findViewById(R.id.sp_officer);
        sp_activity_type = findViewById(R.id.sp_activity_type);
        et_remarks = findViewById(R.id.et_remarks);

        // Parsed as a generic tree first so that the presence of visit_request_id can pick the
        // model class before binding.
        JsonObject json = JsonParser.parseString(getIntent().getStringExtra(Constant.KEY_REQUEST_JSON_OBJECT)).getAsJsonObject();
        if (json.has("visit_request_id")) {
            showFarmerRequest(new Gson().fromJson(json, FarmarRequest.class));
            // Returning here skips the adapters, button listeners and fetchRequest, so this path
            // only displays.
            return;
        }
        request = new Gson().fromJson(json, forwardedRequest.class);
        setText(R.id.tv_farmer_name, request.getFarmer_name());
        setText(R.id.tv_farmer_mobile, request.getFarmer_mobile_no());
        setText(R.id.tv_location, request.getDistrict_name() + " / " + request.getTehsil_name());
        setText(R.id.tv_problem, request.getProblem_statement());
        setText(R.id.tv_remarks, "Remarks: " + request.getRemarks());
        // Only pass id 0 labels the name "Forwarded to:"; every other value, including the -1
        // default when the extra is absent, labels it "Forwarded by:".
        setText(R.id.tv_forwarded, (getIntent().getIntExtra(Constant.KEY_PASS_ID, -1) == 0 ? "Forwarded to: " : "Forwarded by: ")
                + request.getForwarded_to_user_title());
        setText(R.id.tv_date, request.getForwarded_datetime());

        RecyclerView rv = findViewById(R.id.rv_activities);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivitiesListAdapter(activities);
        rv.setAdapter(adapter);

        // Both spinner adapters wrap their lists directly, so the fetch helpers only need to
        // append and notify.
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, activityTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_activity_type.setAdapter(typeAdapter);
        officerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, officers);
        officerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_officer.setAdapter(officerAdapter);

        findViewById(R.id.btn_resolve).setOnClickListener(v -> showForm(RESOLVE, R.string.resolve));
        findViewById(R.id.btn_forward).setOnClickListener(v -> showForm(FORWARD, R.string.forward));
        findViewById(R.id.btn_archive).setOnClickListener(v -> showForm(ARCHIVE, R.string.archive));
        findViewById(R.id.btn_add_activity).setOnClickListener(v -> showForm(ACTIVITY, R.string.add_activity));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        // Status and the action buttons wait for this response; until then ll_actions stays as the
        // layout sets it.
        fetchRequest();
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /** A visit request from the dashboard's list: its own fields, without request actions. */
    private void showFarmerRequest(FarmarRequest fr) {
        setText(R.id.tv_farmer_name, fr.getFarmer_name());
        setText(R.id.tv_farmer_mobile, fr.getFarmer_mobile_no());
        // This model has no tehsil or remarks, so village, crop and pest title fill those views
        // instead.
        setText(R.id.tv_location, fr.getDistrict_name() + " / " + fr.getVillage());
        setText(R.id.tv_problem, fr.getDetail());
        setText(R.id.tv_remarks, fr.getCrop_name() + " - " + fr.getPest_disease_disorder_title());
        setText(R.id.tv_forwarded, fr.getVisit_type() + ": " + fr.getUser_title());
        setText(R.id.tv_date, fr.getVisit_date());
        setText(R.id.tv_status, fr.getVisit_status());
        // Activities are not fetched for this kind of request, so the list is hidden.
        findViewById(R.id.rv_activities).setVisibility(View.GONE);
    }

    /** The request's status, district and activities; opening it marks it seen for its holder. */
    private void fetchRequest() {
        Map<String, String> params = Util.getParams();
        // The body carries the user id along with the base params from Util.getParams.
        params.put("user_id", "" + mUser.getUser_id());
        AppController.getInstance().requestData(Request.Method.POST, Constant.request_url + request.getRequest_id(), response -> {
            try {
                JSONObject jObj = new JSONObject(response);
                // A false success shows the server message and leaves the status, actions and list
                // untouched.
                if (!jObj.getBoolean("success")) {
                    Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject req = jObj.getJSONObject("request");
                districtId = req.getInt("district_id");
                setText(R.id.tv_status, req.getString("request_status"));
                // Actions show only when there is no pass id (the -1 default) and the server
                // status is exactly "Inprogress"; for example, pass id 1 with status Inprogress
                // still hides them.
                boolean inProgress = getIntent().getIntExtra(Constant.KEY_PASS_ID, -1) == -1
                        && "Inprogress".equals(req.getString("request_status"));
                ll_actions.setVisibility(inProgress ? View.VISIBLE : View.GONE);
                // Clearing before refilling makes the reload after an added activity replace the
                // list instead of doubling it.
                activities.clear();
                JSONArray all = jObj.getJSONArray(Constant.request_activities);
                for (int i = 0; i < all.length(); i++) {
                    activities.add(activity(all.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
                tv_no_activity.setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show(), params);
    }

    /** An activity row of a request or of a field visit (which has no forward). */
    static VisitActivities activity(JSONObject o) throws JSONException {
        // getInt and getString throw JSONException for a missing key, which ends the caller's
        // loop. optInt gives 0 and optString an empty string, so field-visit rows without request
        // ids, remarks or forward dates still parse.
        return new VisitActivities(o.getInt("visit_activity_id"), o.optInt("request_id"), o.optInt("request_forward_id"),
                o.getInt("visit_activity_type_id"), o.getString("attachment"), o.getString("detail"),
                o.getString("create_user"), o.getString("create_datetime"), o.optString("remarks"),
                o.optString("forwarded_datetime"), o.getString("user_title"), o.getString("visit_activity_type"));
    }

    private void showForm(int action, int title) {
        this.action = action;
        tv_form_title.setText(title);
        // Only an activity asks for detail text; resolve, forward and archive all ask for remarks.
        et_remarks.setHint(action == ACTIVITY ? R.string.detail : R.string.remarks);
        // Clears any error left from an earlier empty submit, since one form is reused across all
        // four actions.
        et_remarks.setError(null);
        sp_officer.setVisibility(action == FORWARD ? View.VISIBLE : View.GONE);
        sp_activity_type.setVisibility(action == ACTIVITY ? View.VISIBLE : View.GONE);
        ll_form.setVisibility(View.VISIBLE);
        // Officers and types load on first need only; the emptiness checks keep later taps from
        // appending a second copy.
        if (action == FORWARD && employeeList.isEmpty()) fetchOfficers();
        if (action == ACTIVITY && activityTypes.isEmpty()) fetchActivityTypes(this, activityTypes, typeAdapter);
    }

    /** The officers of the request's district, but the user. */
    private void fetchOfficers() {
        // GET with districtId appended, so fetchRequest's response must already have set it.
        AppController.getInstance().requestData(Request.Method.GET, Constant.employee_url + districtId, response -> {
            try {
                JSONArray all = new JSONObject(response).getJSONArray(Constant.district_employees);
                for (int i = 0; i < all.length(); i++) {
                    JSONObject o = all.getJSONObject(i);
                    // The user is skipped in both lists together, which keeps them index-aligned.
                    // For example, with rows for users 5, 7 and 9 and current user 7, positions 0
                    // and 1 map to users 5 and 9.
                    if (o.getInt("user_id") == mUser.getUser_id()) continue;
                    employeeList.add(new Employee(o.getInt("user_id"), o.getString("user_title"), o.getString("role_title"), o.getString("user_mobile_number")));
                    officers.add(o.getString("user_title") + " (" + o.getString("role_title") + ")");
                }
                officerAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show(), null);
    }

    /** Fills the list with the visit activity types and refreshes its spinner. */
    static void fetchActivityTypes(BaseActivity a, List<ActivityTypes> types, ArrayAdapter<ActivityTypes> adapter) {
        // Static so FieldVisitDetailActivity can share it; the Activity is used only for the error
        // toast. Both callers call it only while their list is empty.
        AppController.getInstance().requestData(Request.Method.GET, Constant.visit_activity_types_url, response -> {
            try {
                JSONArray all = new JSONObject(response).getJSONArray(Constant.visit_activity_types);
                for (int i = 0; i < all.length(); i++) {
                    JSONObject o = all.getJSONObject(i);
                    types.add(new ActivityTypes(o.getInt(Constant.visit_activity_type_id), o.getString(Constant.visit_activity_type)));
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(a, "Server error try again", Toast.LENGTH_SHORT).show(), null);
    }

    private void submit() {
        String remarks = et_remarks.getText().toString().trim();
        if (remarks.isEmpty()) {
            // Remarks are required for every action, and this check runs before either spinner
            // check.
            et_remarks.setError(getString(R.string.enter_remarks));
            return;
        }
        Map<String, String> params = Util.getParams();
        params.put("request_id", "" + request.getRequest_id());
        // Both ids come from the parsed request and are sent with every action.
        params.put("request_forward_id", "" + request.getRequest_forward_id());
        params.put("user_id", "" + mUser.getUser_id());
        // The text's key depends on the action: "detail" for an activity, "remarks" for the other
        // three.
        params.put(action == ACTIVITY ? "detail" : "remarks", remarks);
        // Any action other than RESOLVE, ARCHIVE or FORWARD posts to the add-activity URL.
        String url = action == RESOLVE ? Constant.resolve_request_url : action == ARCHIVE ? Constant.archieve_request_url
                : action == FORWARD ? Constant.forward_request_url : Constant.add_request_activity_url;
        if (action == FORWARD) {
            // -1 means nothing is selected, as when the officer list is empty or still loading.
            if (sp_officer.getSelectedItemPosition() < 0) {
                Toast.makeText(this, R.string.select_officer, Toast.LENGTH_SHORT).show();
                return;
            }
            // The position indexes employeeList because officers was filled in the same loop.
            params.put("forwarded_to", "" + employeeList.get(sp_officer.getSelectedItemPosition()).getUser_id());
        }
        if (action == ACTIVITY) {
            if (sp_activity_type.getSelectedItemPosition() < 0) {
                Toast.makeText(this, R.string.select_activity_type, Toast.LENGTH_SHORT).show();
                return;
            }
            // The same index alignment holds here, since typeAdapter wraps activityTypes.
            params.put(Constant.visit_activity_type_id, "" + activityTypes.get(sp_activity_type.getSelectedItemPosition()).getVisit_activity_type_id());
        }
        showProcessDialog();
        AppController.getInstance().requestData(Request.Method.POST, url, response -> {
            hideDialog();
            try {
                JSONObject jObj = new JSONObject(response);
                Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                if (!jObj.getBoolean("success")) return;
                // The result is set before choosing to stay or close, so the caller gets refresh
                // even when the user only added an activity and then leaves.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                if (action == ACTIVITY) {
                    et_remarks.setText("");
                    ll_form.setVisibility(View.GONE);
                    // The screen stays open after an activity and reloads to show it; resolve,
                    // forward and archive end the screen instead.
                    fetchRequest();
                } else {
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            hideDialog();
            Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show();
        }, params);
    }
}
