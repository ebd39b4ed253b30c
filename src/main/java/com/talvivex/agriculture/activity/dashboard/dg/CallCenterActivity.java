/*
 * Shows call-center request statistics in two tabs, a chart fragment and a summary fragment, and
 * fills both from two POST requests made one after the other. onCreate builds the tabs and starts
 * the monthly request. Its success handler parses "monthly_requests", gives the list to both
 * fragments and only then starts the department request, whose list also goes to both. A false
 * "success" flag or a network error ends the chain silently. A JSON parse error shows a toast.
 */
package com.talvivex.agriculture.activity.dashboard.dg;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.fragment.dg.CallCenterChartFragment;
import com.talvivex.agriculture.fragment.dg.CallCenterSummaryFragment;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallCenterActivity extends BaseActivity {

    private static final String TAG = "callcenteract";

    private ProgressDialog pDialog;
    /**
     * The fragments are created with the activity so it keeps direct references for pushing data;
     * the pager adapter is given these same instances.
     */
    CallCenterChartFragment callcenterchartfrag = CallCenterChartFragment.newInstance("","");
    CallCenterSummaryFragment callcentersummaryfrag = CallCenterSummaryFragment.newInstance("","");
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved fragments are not restored, so the pager shows the two fields and the data
        // that is loaded again below.
        super.onCreate(null);
        setContentView(R.layout.activity_dg_callcenter);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        setupViewPager(viewPager);

        fetchMonthlyRequestData();
    }

    // Add Fragments to Tabs
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(callcenterchartfrag, "Charts");
        adapter.addFragment(callcentersummaryfrag, "Summary");
        viewPager.setAdapter(adapter);
    }

    private void fetchMonthlyRequestData(){
        String url = Constant.monthly_requests_url;

        // The POST carries Util.getParams() as its parameters, and the result arrives later in one
        // of the two listeners below.
        AppController.getInstance().requestData(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG , response);

                try {
                    JSONObject main = new JSONObject(response);

                    // A false success flag returns before anything reaches the fragments, and
                    // before the department request is started, so neither list is delivered.
                    if(!main.getBoolean("success"))
                        return;

                    JSONArray jsonArr = main.getJSONArray("monthly_requests");
                    List<MonthlyRequest> datalist = new ArrayList<>();
                    // Each entry needs month_year, total and total_resolved; a missing key throws
                    // JSONException and discards the whole list. For example, an entry with total
                    // 12 and total_resolved 9 becomes one MonthlyRequest holding 12 and 9.
                    for(int i=0; i<jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        MonthlyRequest item = new MonthlyRequest();
                        item.month_year = jsonObj.getString("month_year");
                        item.total = jsonObj.getInt("total");
                        item.total_resolved = jsonObj.getInt("total_resolved");
                        datalist.add(item);
                    }

                    // The same list instance goes to both fragments; the chart fragment keeps it,
                    // the summary fragment copies it.
                    callcenterchartfrag.setMonthlyRequestData(datalist);
                    callcentersummaryfrag.setMonthlyRequestData(datalist);

                    // Chaining the second request here means the department data is only requested
                    // after the monthly data has been parsed and delivered.
                    fetchDepartmenWiseData();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CallCenterActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the user sees nothing, and in the monthly case
                // the department request is never made.
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
            }
        }, Util.getParams());
    }


    private void fetchDepartmenWiseData(){
        String url = Constant.department_requests_url;

        AppController.getInstance().requestData(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Util.logMessage(TAG, response);

                try {
                    JSONObject main = new JSONObject(response);

                    if(!main.getBoolean("success"))
                        return;

                    // The array key here is "departments_requests", and each entry needs
                    // agriculture_category_title and total.
                    JSONArray jsonArr = main.getJSONArray("departments_requests");
                    List<DepartmentWise> datalist = new ArrayList<>();
                    for(int i=0; i<jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        DepartmentWise item = new DepartmentWise();
                        item.agriculture_category_title = jsonObj.getString("agriculture_category_title");
                        item.total = jsonObj.getInt("total");
                        datalist.add(item);
                    }

                    callcenterchartfrag.setDepartmentWiseData(datalist);
                    callcentersummaryfrag.setDepartmentWiseData(datalist);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CallCenterActivity.this, "JSON parse error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage()+ "   ***");
            }
        }, Util.getParams());
    }

    private void connectionErrorOccoured(){
        connectionError();
    }

    /**
     * Holds one month's request count and how many of those were resolved; the parser fills the
     * public fields after using the empty constructor.
     */
    public static class MonthlyRequest{
        public MonthlyRequest(){
        }

        public MonthlyRequest(String month_year, int total, int total_resolved){
            this.month_year = month_year;
            this.total = total;
            this.total_resolved = total_resolved;
        }
        public String month_year;
        public int total;
        public int total_resolved;
    }

    /**
     * Holds the request count for one agriculture category title.
     */
    public static class DepartmentWise{
        public String agriculture_category_title;
        public int total;
    }

    /**
     * Holds one district's request total split into resolved, in-progress and archived counts;
     * unlike RequestDensity it also carries the district id and has no field-setting constructor.
     */
    public static class DistrictWise{
        public int district_id;
        public String district_name;
        public int total;
        public int resolved;
        public int inprogress;
        public int archived;
    }

    public static class RequestDensity{
        public RequestDensity(String district_name, int total, int resolved, int inprogress, int archived){
            this.district_name = district_name;
            this.total = total;
            this.resolved = resolved;
            this.inprogress = inprogress;
            this.archived = archived;
        }
        public String district_name;
        public int total;
        public int resolved;
        public int inprogress;
        public int archived;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected boolean useHomeButton(){
        return false;
    }

    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

    // register some fragments against the tabs
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when that position's fragment is not
            // already held by the fragment manager.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
