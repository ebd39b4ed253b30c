/*
 * Shows one field visit parsed from the intent and loads its activities from the server. While the
 * visit's status is "Pending", the user can resolve it or add an activity through one shared form.
 * onCreate fills the text views, binds the list and the type spinner, then calls fetchActivities.
 * The two action buttons only call showForm, which records the choice in resolving; submit later
 * reads resolving to pick the parameters and URL. Row parsing and activity-type loading reuse
 * VisitDetailActivity's static helpers.
 */
package com.talvivex.agriculture.activity.dashboard;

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
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.ActivitiesListAdapter;
import com.talvivex.agriculture.model.ActivityTypes;
import com.talvivex.agriculture.model.FieldVisit;
import com.talvivex.agriculture.model.VisitActivities;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One routine field visit (a FieldVisit as JSON under "request_json") with its activities. While it
 * is pending it can be given an activity or resolved; VisitsActivity reloads when it shows again.
 */
public class FieldVisitDetailActivity extends BaseActivity {

    /**
     * Parsed once in onCreate; its visit_field_id keys every request this screen makes.
     */
    FieldVisit visit;
    /**
     * Set by showForm and read by submit and its response callback, so it decides both which
     * fields are sent and whether success closes the screen or reloads the list.
     */
    boolean resolving;
    /**
     * Backing list of adapter; fetchActivities clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    List<VisitActivities> activities = new ArrayList<>();
    /**
     * Backing list of typeAdapter, filled once by VisitDetailActivity.fetchActivityTypes; spinner
     * positions index straight into it.
     */
    List<ActivityTypes> activityTypes = new ArrayList<>();
    ActivitiesListAdapter adapter;
    ArrayAdapter<ActivityTypes> typeAdapter;
    View ll_form;
    Spinner sp_activity_type;
    EditText et_remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_visit_detail);
        visit = new Gson().fromJson(getIntent().getStringExtra(Constant.KEY_REQUEST_JSON_OBJECT), FieldVisit.class);
        setText(R.id.tv_visit_type, visit.getVisit_field_type());
        setText(R.id.tv_user_title, visit.getUser_title());
        setText(R.id.tv_location, visit.getField_location() + ", " + visit.getDistrict_name());
        setText(R.id.tv_dates, visit.getStart_date() + " - " + visit.getEnd_date());
        setText(R.id.tv_duration, visit.getDuration() + " hours");
        setText(R.id.tv_purpose, visit.getPurpose());
        setText(R.id.tv_details, visit.getDetails());
        setText(R.id.tv_status, visit.getVisit_field_status());
        setText(R.id.tv_resolution, visit.getVisit_field_resolution());

        ll_form = findViewById(R.id.ll_form);
        sp_activity_type = findViewById(R.id.sp_activity_type);
        et_remarks = findViewById(R.id.et_remarks);
        // The form layout also carries forward, archive and officer controls; this screen offers
        // only resolve and add activity, so those are hidden.
        findViewById(R.id.sp_officer).setVisibility(View.GONE);
        findViewById(R.id.btn_forward).setVisibility(View.GONE);
        findViewById(R.id.btn_archive).setVisibility(View.GONE);
        // Only an exact, case-sensitive "Pending" shows the action buttons; any other status
        // leaves ll_actions as the layout sets it.
        if (visit.getVisit_field_status().equals("Pending")) {
            findViewById(R.id.ll_actions).setVisibility(View.VISIBLE);
        }

        RecyclerView rv = findViewById(R.id.rv_activities);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActivitiesListAdapter(activities);
        rv.setAdapter(adapter);
        // The spinner adapter wraps activityTypes directly, so appending to that list and
        // notifying the adapter is enough to fill the spinner.
        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, activityTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_activity_type.setAdapter(typeAdapter);

        findViewById(R.id.btn_resolve).setOnClickListener(v -> showForm(true));
        findViewById(R.id.btn_add_activity).setOnClickListener(v -> showForm(false));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        fetchActivities();
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private void fetchActivities() {
        // GET with the visit id appended to the URL and no body params.
        AppController.getInstance().requestData(Request.Method.GET, Constant.visit_field_activity_url + visit.getVisit_field_id(), response -> {
            try {
                JSONArray all = new JSONObject(response).getJSONArray("visit_field_activities");
                // Cleared inside the callback so a reload after adding an activity replaces the
                // rows rather than appending to them.
                activities.clear();
                for (int i = 0; i < all.length(); i++) {
                    // Field-visit rows have no request or forward, so VisitDetailActivity.activity
                    // fills those ids with 0 through optInt.
                    activities.add(VisitDetailActivity.activity(all.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
                // Toggled after each successful parse; for example, an empty
                // visit_field_activities array shows the empty-state label.
                findViewById(R.id.tv_no_activity).setVisibility(activities.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show(), null);
    }

    private void showForm(boolean resolve) {
        resolving = resolve;
        ((TextView) findViewById(R.id.tv_form_title)).setText(resolve ? R.string.resolve : R.string.add_activity);
        et_remarks.setHint(resolve ? R.string.resolution : R.string.detail);
        // A resolution needs only text, so the type spinner appears only when adding an activity.
        sp_activity_type.setVisibility(resolve ? View.GONE : View.VISIBLE);
        ll_form.setVisibility(View.VISIBLE);
        // Types load on the first add-activity tap only; later taps reuse the filled list.
        if (!resolve && activityTypes.isEmpty()) VisitDetailActivity.fetchActivityTypes(this, activityTypes, typeAdapter);
    }

    private void submit() {
        String text = et_remarks.getText().toString().trim();
        // The text is checked first for both actions, so an empty box stops submission before the
        // type check runs.
        if (text.isEmpty()) {
            et_remarks.setError(getString(R.string.required));
            return;
        }
        Map<String, String> params = Util.getParams();
        params.put("visit_field_id", "" + visit.getVisit_field_id());
        // mUser is an inherited field holding the signed-in user.
        params.put("user_id", "" + mUser.getUser_id());
        if (resolving) {
            params.put("visit_field_resolution", text);
        } else {
            // getSelectedItemPosition returns -1 while the spinner has no items, such as before
            // the type list has arrived.
            if (sp_activity_type.getSelectedItemPosition() < 0) {
                Toast.makeText(this, R.string.select_activity_type, Toast.LENGTH_SHORT).show();
                return;
            }
            // Position and list index match because the spinner adapter is built directly over
            // activityTypes.
            params.put(Constant.visit_activity_type_id, "" + activityTypes.get(sp_activity_type.getSelectedItemPosition()).getVisit_activity_type_id());
            params.put(Constant.detail, text);
        }
        // The dialog is hidden in both callbacks, so it closes on success, server failure and
        // network error alike.
        showProcessDialog();
        AppController.getInstance().requestData(Request.Method.POST, resolving ? Constant.resolve_field_issue_url
                : Constant.add_visit_field_activity_url, response -> {
            hideDialog();
            try {
                JSONObject jObj = new JSONObject(response);
                Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                // The server message is shown whatever the outcome; a false success leaves the
                // form open with its text.
                if (!jObj.getBoolean("success")) return;
                if (resolving) {
                    finish();
                } else {
                    et_remarks.setText("");
                    ll_form.setVisibility(View.GONE);
                    // After an added activity, the form is cleared and hidden, and the list
                    // reloads to show the new row.
                    fetchActivities();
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
