/*
 * Displays call-centre totals, department counts, monthly rows and district rows. The activity
 * pushes monthly and department data through the setters, possibly before this fragment has a
 * view. The data is kept in the lists and drawn by refresh once onCreateView has run. District
 * data is fetched here on every onCreateView. The adapters hold the same list instances, so lists
 * are only cleared and refilled, never replaced.
 */
package com.talvivex.agriculture.fragment.dg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.dashboard.dg.CallCenterActivity;
import com.talvivex.agriculture.adapter.DistrictRequestsDensityAdapter;
import com.talvivex.agriculture.adapter.MonthlyRequestAdapter;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Summary" tab of CallCenterActivity: total and resolved requests, requests per department
 * and per month (handed in by the activity, possibly before the view exists) and per district
 * (fetched here from district_requests).
 */
public class CallCenterSummaryFragment extends Fragment {
    /**
     * Tag passed to VolleyLog when the district request fails.
     */
    private static final String TAG = "callcntrsummary";

    /**
     * These three lists are handed to the adapters in onCreateView, so reassigning a field would
     * disconnect it from the adapter on screen.
     */
    List<CallCenterActivity.MonthlyRequest> monthlyRequests = new ArrayList<>();
    List<CallCenterActivity.DepartmentWise> departments = new ArrayList<>();
    List<CallCenterActivity.RequestDensity> districts = new ArrayList<>();
    /**
     * Null until onCreateView; refresh returns early while it is null, and the stored data is
     * drawn later.
     */
    View view;

    public static CallCenterSummaryFragment newInstance(String param1, String param2) {
        return new CallCenterSummaryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_call_center_summary, container, false);
        RecyclerView rv_monthly = view.findViewById(R.id.rv_monthly);
        rv_monthly.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapters share the fragment's lists, so refresh's notifyDataSetChanged is enough to
        // show new data.
        rv_monthly.setAdapter(new MonthlyRequestAdapter(monthlyRequests));
        RecyclerView rv_districts = view.findViewById(R.id.rv_districts);
        rv_districts.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_districts.setAdapter(new DistrictRequestsDensityAdapter(districts));
        // Draws any data the activity supplied before the view existed.
        refresh();
        fetchDistrictRequests();
        return view;
    }

    public void setMonthlyRequestData(List<CallCenterActivity.MonthlyRequest> list) {
        monthlyRequests.clear();
        // Elements are copied into the fragment's own list, so later changes to the caller's list
        // do not reach this screen.
        monthlyRequests.addAll(list);
        refresh();
    }

    public void setDepartmentWiseData(List<CallCenterActivity.DepartmentWise> list) {
        departments.clear();
        departments.addAll(list);
        refresh();
    }

    private void refresh() {
        // While there is no view, the setters only store data.
        if (view == null) return;
        // Both totals come from the monthly rows only. For example, months of 10 total / 4
        // resolved and 5 / 3 give "Total requests: 15" and "Resolved: 7".
        int total = 0, resolved = 0;
        for (CallCenterActivity.MonthlyRequest m : monthlyRequests) {
            total += m.total;
            resolved += m.total_resolved;
        }
        ((TextView) view.findViewById(R.id.tv_total_requests)).setText("Total requests: " + total);
        ((TextView) view.findViewById(R.id.tv_total_resolved)).setText("Resolved: " + resolved);
        LinearLayout ll = view.findViewById(R.id.ll_departments);
        // Clearing first stops repeated refreshes from stacking duplicate department lines.
        ll.removeAllViews();
        for (CallCenterActivity.DepartmentWise d : departments) {
            TextView tv = new TextView(getContext());
            // Each department becomes one plain TextView reading "title: total".
            tv.setText(d.agriculture_category_title + ": " + d.total);
            ll.addView(tv);
        }
        ((RecyclerView) view.findViewById(R.id.rv_monthly)).getAdapter().notifyDataSetChanged();
        ((RecyclerView) view.findViewById(R.id.rv_districts)).getAdapter().notifyDataSetChanged();
    }

    private void fetchDistrictRequests() {
        AppController.getInstance().requestData(Request.Method.POST, Constant.district_requests_url, response -> {
            try {
                JSONObject jObj = new JSONObject(response);
                // A false success returns early and leaves the previous district rows and display
                // unchanged.
                if (!jObj.getBoolean("success")) return;
                JSONArray all = jObj.getJSONArray("district_requests");
                // Cleared only after the array was read. A missing key partway through the loop
                // leaves a partial list, which is not redrawn because refresh is skipped.
                districts.clear();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject o = all.getJSONObject(i);
                    districts.add(new CallCenterActivity.RequestDensity(o.getString("district_name"), o.getInt("total"),
                            o.getInt("resolved"), o.getInt("inprogress"), o.getInt("archived")));
                }
                // The view was set before this request was sent, so refresh redraws the district
                // list along with the other data.
                refresh();
            } catch (JSONException e) {
                // Parse and network errors are only logged, and the summary keeps whatever it
                // showed before.
                e.printStackTrace();
            }
        }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage()), Util.getParams());
    }
}
