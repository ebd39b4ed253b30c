/*
 * Fetches the users of one district by the id appended to district_users_url. It rebuilds the
 * staff list from each entry's title, role title, role level and mobile number, then toggles the
 * empty-state text. Any network or parse failure goes to connectionError, and the retry icon calls
 * load again.
 */
package com.talvivex.agriculture.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.EmployeeListAdapter;
import com.talvivex.agriculture.model.Employee;
import com.talvivex.agriculture.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The agriculture staff of one district ("passed_id" = district id): name, designation and mobile
 * number, from district_users_url.
 */
public class DistrictStaffListActivity extends BaseActivity {

    private final List<Employee> staff = new ArrayList<>();
    private EmployeeListAdapter adapter;
    private int districtId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_staff_list);
        // Defaults to 0 when the extra is missing, and that 0 then becomes the id sent in the URL.
        districtId = getIntent().getIntExtra(Constant.KEY_PASS_ID, 0);
        adapter = new EmployeeListAdapter(this, staff);
        ((ListView) findViewById(R.id.lv_staff)).setAdapter(adapter);
        iv_retry.setOnClickListener(v -> {
            connectionAttempt();
            load();
        });
        load();
    }

    private void load() {
        showProcessDialog();
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.district_users_url + districtId, response -> {
            hideDialog();
            try {
                JSONArray array = new JSONObject(response).getJSONArray(Constant.district_users);
                // Cleared only after the district_users array was found, so a reply without it
                // leaves the previous rows in place.
                staff.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject u = array.getJSONObject(i);
                    // Every entry needs all four fields, with role_level as an integer, or the
                    // JSONException branch runs.
                    staff.add(new Employee(u.getString("user_title"), u.getString(Constant.role_title),
                            u.getInt(Constant.role_level), u.getString("user_mobile_number")));
                }
                adapter.notifyDataSetChanged();
                // The empty-state text shows when the district has no users, for example when the
                // reply holds an empty array.
                findViewById(R.id.tv_no_data).setVisibility(staff.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                connectionError();
            }
        }, error -> {
            hideDialog();
            connectionError();
        }));
    }
}
