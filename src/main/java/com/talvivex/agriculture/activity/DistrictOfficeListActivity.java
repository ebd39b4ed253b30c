/*
 * Resolves a district from its index in the shared districtsList, fetching that list first if it
 * is empty, then requests the district's details and turns its office array into
 * District.DistrictOffices objects. The parsed offices are wrapped in a single District placed in
 * a local list, so DistrictListAdapter shows just this one district, and the screen title becomes
 * the district name. A network error and a malformed reply both go to connectionError, and the
 * retry icon runs load again.
 */
package com.talvivex.agriculture.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.adapter.DistrictListAdapter;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.utils.Constant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The offices of one district, with phone, fax and address. "passed_id" is the district's position
 * in the shared districtsList (as DistrictStaffofficeDialogFragment passes it); the offices come
 * from district_detail_url.
 */
public class DistrictOfficeListActivity extends BaseActivity {

    private final List<District> districts = new ArrayList<>();
    private DistrictListAdapter adapter;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_list);
        // A missing extra gives 0, so the first district in districtsList is shown.
        position = getIntent().getIntExtra(Constant.KEY_PASS_ID, 0);
        adapter = new DistrictListAdapter(this, districts);
        ((ListView) findViewById(R.id.lv_districts)).setAdapter(adapter);
        iv_retry.setOnClickListener(v -> {
            connectionAttempt();
            load();
        });
        load();
    }

    private void load() {
        if (districtsList.isEmpty()) {
            // With the shared list empty, load is deferred and runs again from the success
            // callback, when the index can be resolved.
            loadDistricts(response -> load(), error -> connectionError());
            return;
        }
        showProcessDialog();
        int districtId = districtsList.get(position).getDistrict_id();
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, Constant.district_detail_url + districtId, response -> {
            hideDialog();
            try {
                JSONObject district = new JSONObject(response).getJSONObject(Constant.district);
                JSONArray array = district.getJSONArray(Constant.district_offices);
                List<District.DistrictOffices> offices = new ArrayList<>();
                // Every office needs all six fields, with numeric coordinates; one bad entry
                // throws JSONException, and the shown list is not replaced.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    offices.add(new District.DistrictOffices(o.getString("district_office_name"), o.getString("district_office_address"),
                            o.getString("district_office_phone_no"), o.getString("district_office_fax_no"),
                            o.getDouble(Constant.district_office_latitude), o.getDouble(Constant.district_office_longitude)));
                }
                setTitle(district.getString(Constant.district_name));
                // Cleared and refilled so that a retry replaces the previous district instead of
                // adding a second copy.
                districts.clear();
                districts.add(new District(district.getInt(Constant.district_id), district.getString(Constant.district_name), offices));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                connectionError();
            }
        }, error -> {
            hideDialog();
            connectionError();
        }));
    }
}
