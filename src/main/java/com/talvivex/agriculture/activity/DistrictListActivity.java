/*
 * Builds a pickable list directly over the shared districtsList. The int extra, read once in
 * onCreate, decides what a tap does: start VisitsActivity, start MonitoringActivity1 for today, or
 * show a DistrictStaffofficeDialogFragment with the district id and its list position. When
 * districtsList is still empty, the inherited loadDistricts is asked to fill it, and the list is
 * redrawn only on success; a failure toasts and leaves the list empty.
 */
package com.talvivex.agriculture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.MonitoringActivity1;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;
import com.talvivex.agriculture.fragment.DistrictStaffofficeDialogFragment;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.utils.Constant;

/**
 * The districts (the shared districtsList) to pick one from. What a pick opens depends on the int
 * "passed_type": Constant.OPEN_ROUTINE_VISITS opens that district's routine visits for a higher-up
 * (its staff list, no new visits), Constant.OPEN_MONITERING its attendance today; any other value
 * offers the district's offices and staff.
 */
public class DistrictListActivity extends BaseActivity {

    ArrayAdapter<District> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district_list);
        // A missing extra gives -1, which matches neither constant, so a tap falls through to the
        // offices-and-staff dialog.
        final int type = getIntent().getIntExtra(Constant.KEY_PASS_TYPE, -1);
        ListView lv = findViewById(R.id.lv_districts);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, districtsList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position indexes districtsList directly, which holds because the adapter
            // wraps that same list.
            District district = districtsList.get(position);
            if (type == Constant.OPEN_ROUTINE_VISITS) {
                Intent intent = new Intent(this, VisitsActivity.class);
                intent.putExtra(Constant.KEY_PASS_ID, mUser.getUser_id());
                // Under KEY_USER_JSON_OBJECT the district id is sent as an int, not a JSON object.
                intent.putExtra(Constant.KEY_USER_JSON_OBJECT, district.getDistrict_id());
                intent.putExtra(Constant.KEY_PASS_TYPE, true);
                intent.putExtra(Constant.KEY_PASS_HIGHER_UPS, true);
                startActivity(intent);
            } else if (type == Constant.OPEN_MONITERING) {
                startActivity(MonitoringActivity1.today(this, district.getDistrict_id()));
            } else {
                // The position goes along with the id because DistrictOfficeListActivity looks the
                // district up again by its index in districtsList.
                DistrictStaffofficeDialogFragment.newInstance(district.getDistrict_id(), position)
                        .show(getSupportFragmentManager(), "district");
            }
        });
        if (districtsList.isEmpty()) {
            loadDistricts(response -> adapter.notifyDataSetChanged(),
                    error -> Toast.makeText(this, "Server error try again", Toast.LENGTH_SHORT).show());
        }
    }
}
