/*
 * Shows online versus offline counts as a half-pie chart, three counters and a per-district list,
 * optionally filtered by roles picked through six checkboxes. Each checkbox change rebuilds a
 * comma-separated role id string. A non-empty string runs a role summary request and then a role
 * district request; an empty one runs the unfiltered summary and then the unfiltered district
 * request. Summary responses set the counters and chart, and district responses refill the devices
 * list behind the RecyclerView. Tapping a district opens EmployeeTrackingDetail with that row's
 * id, name and counts plus the current role string.
 */
package com.talvivex.agriculture.activity.dashboard.Tracking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.DeviceStatusAdapter;
import com.talvivex.agriculture.model.DeviceStatus;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeTrackingActivity extends BaseActivity {

    private String TAG = "emptrackActlog";
    private PieChart mChart;
    /**
     * One listener instance is shared by all six checkboxes, so any change runs the same full
     * recomputation of the role selection.
     */
    checkBoxCheck mListener;

    RecyclerView rv;

    CheckBox cb_dda,cb_sms,cb_ao,cb_ai,cb_as,cb_fa;
    TextView tv_total,tv_online,tv_offline;

    DeviceStatusAdapter adapter;
    /**
     * Handed to the adapter and also read by position when a row is tapped, so the fetches change
     * this list in place with clear and add rather than replacing it.
     */
    List<DeviceStatus> devices = new ArrayList<>();
    /**
     * Index 0 labels the offline slice and index 1 the online slice; the summary handlers add
     * entries in that order, which also fixes which colour each slice gets in setData.
     */
    protected String[] mParties = new String[] {
            "Offline", "Online"
    };

    /**
     * Holds the last built role selection; empty means no checkbox is ticked. The row click
     * handler may fill it with every role, and it stays so until the next checkbox change rebuilds
     * it.
     */
    String role_str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_tracking);

        // Views are bound, chart and list prepared and listeners attached before any fetch starts.
        // The response handlers use the adapter, chart and text views, and the checkbox call below
        // only fires a fetch once the listener is in place.
        init();
        setChart();
        setRecycler();
        setListeners();
        // For these two roles, ticking the first checkbox goes through the listener, which sends a
        // role-filtered request for that one role. This only happens if the box was not already
        // ticked.
        if(mUser.getRole_id() == Constant.role_dg || mUser.getRole_id() == Constant.role_sectary)
        {
            cb_dda.setChecked(true);
        }
        else
        {
            // Every other role starts with the unfiltered summary, which then loads the unfiltered
            // district list.
            fetchProvinceData();
        }


    }

    private void init() {
        mChart = (PieChart) findViewById(R.id.pc_online);
        rv = (RecyclerView) findViewById(R.id.id_device_status);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_offline = (TextView) findViewById(R.id.tv_offline);

        cb_dda = (CheckBox) findViewById(R.id.cb_dda);
        cb_sms = (CheckBox) findViewById(R.id.cb_sms);
        cb_ao = (CheckBox) findViewById(R.id.cb_ao);
        cb_ai = (CheckBox) findViewById(R.id.cb_ai);
        cb_as = (CheckBox) findViewById(R.id.cb_as);
        cb_fa = (CheckBox) findViewById(R.id.cb_fa);
    }

    private void setListeners() {
        mListener = new checkBoxCheck();
        cb_dda.setOnCheckedChangeListener(mListener);
        cb_sms.setOnCheckedChangeListener(mListener);
        cb_ao.setOnCheckedChangeListener(mListener);
        cb_ai.setOnCheckedChangeListener(mListener);
        cb_as.setOnCheckedChangeListener(mListener);
        cb_fa.setOnCheckedChangeListener(mListener);
    }

    /**
     * Ignores which button changed and its new state, and rebuilds the string from all six boxes
     * every time. The result therefore depends only on the current ticks, in a fixed order.
     */
    private class checkBoxCheck implements CompoundButton.OnCheckedChangeListener {


        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // build a comma-separated list of the selected role ids
            role_str = "";
            // The first box is the only one appended without a leading comma, since it always
            // comes first when ticked.
            if(cb_dda.isChecked())
            {
                role_str = String.valueOf(Constant.role_dda);
            }
            if(cb_sms.isChecked())
            {
                role_str = role_str + "," + String.valueOf(Constant.role_sms);
            }
            if(cb_ao.isChecked())
            {
                role_str = role_str + "," + String.valueOf(Constant.role_ao);
            }
            if(cb_ai.isChecked())
            {
                role_str = role_str + "," + String.valueOf(Constant.role_ai);
            }
            if(cb_as.isChecked())
            {
                role_str = role_str + "," + String.valueOf(Constant.role_as);
            }
            if(cb_fa.isChecked())
            {
                role_str = role_str + "," + String.valueOf(Constant.role_fa);
            }

            // Strips the comma left when the first box is unticked: ticking only the second and
            // third boxes builds ",<sms>,<ao>", which becomes "<sms>,<ao>" before it is sent.
            if(!role_str.isEmpty()) {
                if (role_str.charAt(0) == ',')
                    role_str = role_str.substring(1);
                if (role_str.charAt(role_str.length() - 1) == ',')
                    role_str = role_str.substring(0, role_str.length() - 1);
                fetchRoleBasedStatus(role_str);
            }
            else
            {
                // Unticking the last box returns the screen to the unfiltered summary and district
                // data.
                fetchProvinceData();
            }

        }
    }

    private void setRecycler()
    {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        adapter = new DeviceStatusAdapter(devices);
        adapter.setItemClickListener(new DeviceStatusAdapter.ItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(EmployeeTrackingActivity.this, EmployeeTrackingDetail.class);
                // The district name travels under the key passed_type, next to the district id
                // under passed_id.
                i.putExtra("passed_id", devices.get(position).getDistrict_id());
                i.putExtra("passed_type",devices.get(position).getDistrict_name());
                // With no role ticked, the detail screen gets every role's id. The value is
                // written into the field, not just into the extra.
                if(role_str.isEmpty())
                {
                    role_str = Util.getAllRolesString();
                }
                i.putExtra("role_str",role_str);
                i.putExtra("online", devices.get(position).getOnline());
                i.putExtra("offline", devices.get(position).getOffline());
                startActivity(i);

            }
        });
    }

    private void setChart()
    {
        // Slices are drawn as shares of the total, and PercentFormatter in setData labels them as
        // percentages.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setCenterText(generateCenterSpannableText());

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        // A 180 degree maximum angle plus a 180 degree start angle draws only a semicircle,
        // starting from the left side.
        mChart.setMaxAngle(180f); // HALF CHART
        mChart.setRotationAngle(180f);
        // Moves the centre text up so it sits inside the visible half of the hole rather than at
        // the centre of the full circle.
        mChart.setCenterTextOffset(0, -20);

        // Animates the slices along Y over 1400 ms, and runs once here at setup.
        mChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);

    }

    /**
     * Replaces the chart data on every summary response. With two entries, the first two colours
     * in the list are used: offline takes MATERIAL_COLORS[2] and online takes MATERIAL_COLORS[0].
     */
    private void setData(ArrayList<PieEntry> entries)
    {
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 10));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(ColorTemplate.MATERIAL_COLORS[2]);
        colors.add(ColorTemplate.MATERIAL_COLORS[0]);


        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Forces a redraw so the new data and cleared highlight show at once.
        mChart.invalidate();
    }

    private SpannableString generateCenterSpannableText() {

        // "Device Status" is 13 characters, so index 14 is where the second line "Online /
        // Offline" begins.
        SpannableString s = new SpannableString("Device Status\nOnline / Offline");
        // Enlarges the first line, including its newline, by 1.2 times.
        s.setSpan(new RelativeSizeSpan(1.2f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 14, 0);
        // Colours the whole second line green. The later red span over the last 8 characters, "
        // Offline", overrides it there, leaving "Online / " green.
        s.setSpan(new ForegroundColorSpan(Color.GREEN), 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.RED), s.length() - 8, s.length(), 0);
        return s;
    }

    /**
     * Unfiltered summary request. On success it reads the first element of user_status, then
     * chains the district request, so the list only refreshes after a summary that parsed and
     * reported success.
     */
    private void fetchProvinceData()
    {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.user_status_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray status = jObj.getJSONArray("user_status");
                        // Offline is derived as total minus online: total 10 with online 7 gives 3
                        // offline.
                        int online = status.getJSONObject(0).getInt("online");
                        int total = status.getJSONObject(0).getInt("total");
                        int offline = total - online;

                        tv_online.setText(""+online);
                        tv_offline.setText(""+offline);
                        tv_total.setText(""+total);
                        ArrayList<PieEntry> entries = new ArrayList<>();

                        // Each count is scaled by 100 and offset by 20, so an empty group still
                        // gets a thin slice. Offline 3 and online 7 give 320 and 720, about 30.8%
                        // and 69.2%. Online 0 and offline 5 give 520 and 20, about 96.3% and 3.7%.
                        entries.add(new PieEntry((offline * 100 + 20f), mParties[0]));
                        entries.add(new PieEntry((online * 100 + 20f), mParties[1]));

                        setData(entries);
                        // Started from inside the success branch, so a failed or unsuccessful
                        // summary leaves the previous district list in place.
                        fetchDistrictsData();

                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(EmployeeTrackingActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; counters, chart and list keep their previous
                // values and the user sees no message.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // The unfiltered requests send only the shared parameters from Util.getParams().
                return Util.getParams();
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Same flow as the unfiltered summary but against the role endpoint and the role_status key.
     * The parameter shadows the field, so this request and the district request it chains both use
     * the string captured when it was sent.
     */
    private void fetchRoleBasedStatus(final String role_str) {
        Log.d(TAG, Constant.role_status_url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.role_status_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");
                    if (success) {
                        JSONArray status = jObj.getJSONArray("role_status");
                        int online = status.getJSONObject(0).getInt("online");
                        int total = status.getJSONObject(0).getInt("total");
                        int offline = total - online;

                        tv_online.setText(""+online);
                        tv_offline.setText(""+offline);
                        tv_total.setText(""+total);
                        ArrayList<PieEntry> entries = new ArrayList<>();

                        entries.add(new PieEntry((offline * 100 + 20f), mParties[0]));
                        entries.add(new PieEntry((online * 100 + 20f), mParties[1]));

                        setData(entries);
                        // Passes the same role string on, so the district list matches the filter
                        // behind the counters just shown.
                        fetchRoleDistrictsData(role_str);

                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(EmployeeTrackingActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                }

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
                // Adds the comma-separated role ids to the shared parameters under role_id.
                params.put("role_id",role_str);
                Log.d(TAG, params.toString());

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void fetchDistrictsData()
    {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.district_status_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Clears before parsing. A failed or unsuccessful response therefore leaves the
                // backing list empty, or partly filled if parsing stops midway; the adapter is told
                // either way, so no stale row stays to be tapped.
                devices.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                        JSONArray distrcts = jObj.getJSONArray("district_status");
                        // Each district row gets its own offline count derived from total minus
                        // online, as in the summary.
                        for(int i = 0;i < distrcts.length(); i++ ) {
                            JSONObject current = distrcts.getJSONObject(i);
                            int online = current.getInt("online");
                            int offline = current.getInt("total") - online;
                            devices.add(new DeviceStatus(
                                    current.getInt("dis_id"),
                                    current.getString("district_name"),
                                    online,
                                    offline
                            ));
                        }
                        // Attaching the adapter on each successful response keeps the list bound
                        // even if no earlier response reached this point.
                        rv.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(EmployeeTrackingActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                }
                // Runs outside the try, so the list is told about the change whether parsing
                // succeeded, stopped midway or the response reported failure.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                return Util.getParams();
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Role-filtered twin of fetchDistrictsData: same row parsing and clear-before-parse handling,
     * but it reads role_district_status and sends the role ids.
     */
    private void fetchRoleDistrictsData(final String role_str)
    {
        Log.d(TAG, Constant.role_district_status_url);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constant.role_district_status_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Clears before parsing, so a failed role response empties the list the same way
                // as in the unfiltered district fetch.
                devices.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    boolean success = jObj.getBoolean("success");

                    if (success) {
                        JSONArray distrcts = jObj.getJSONArray("role_district_status");
                        for(int i = 0;i < distrcts.length(); i++ ) {
                            JSONObject current = distrcts.getJSONObject(i);
                            int online = current.getInt("online");
                            int offline = current.getInt("total") - online;
                            devices.add(new DeviceStatus(
                                    current.getInt("dis_id"),
                                    current.getString("district_name"),
                                    online,
                                    offline
                            ));
                        }
                        rv.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(EmployeeTrackingActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();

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
                params.put("role_id",role_str);
                Log.d(TAG, params.toString());

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Answers BaseActivity's useHomeButton hook with false for this screen.
     */
    @Override
    protected boolean useHomeButton() {
        return false;
    }
}
