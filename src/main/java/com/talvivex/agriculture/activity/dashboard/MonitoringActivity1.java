/*
 * Shows a district's or the overview's staff attendance for one date as two tabs, Online and
 * Offline. onCreate reads the date and district extras, chooses between the district request and
 * the overview request by user role, and wires up the calendar and retry buttons. A successful
 * response refills the inherited trackingList and offlineUserList, shows the date bar and builds
 * the pager, passing each tab fragment the raw JSON array text. Picking a new date does not reload
 * in place: it starts a fresh copy of this screen and finishes the current one. Failures hide the
 * date bar and hand off to the inherited connectionError.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.fragment.OfflineStaff;
import com.talvivex.agriculture.fragment.OnlineStaff;
import com.talvivex.agriculture.model.Tracking;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitoringActivity1 extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    View rl_date;
    ImageView iv_calendar;
    TextView tv_date;
    private static final String TAG = "monitoringLog";
    private ProgressDialog pDialog;
    /**
     * Names of offline staff from the last parsed response; cleared at the start of each parse.
     */
    protected List<String> offlineUserList = new ArrayList<>();
    /**
     * Set only by fetchTracking, so it stays -1 after an overview load; the retry button branches
     * on it.
     */
    int dist_id = -1;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Parallel lists of fragments and tab titles; addFragment appends to both, so each fragment
     * and its title share one index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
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

    /** Opens this screen on a district's attendance today, the date written as the picker writes it. */
    public static Intent today(Context context, int districtId) {
        // Calendar months count from zero, hence the +1; month and day are not zero-padded, which
        // matches the string the date picker builds.
        Calendar c = Calendar.getInstance();
        return new Intent(context, MonitoringActivity1.class).putExtra("passed_id", districtId)
                .putExtra("key_date", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        rl_date = findViewById(R.id.rl_date);

        tv_date = findViewById(R.id.tv_date);
        iv_calendar = findViewById(R.id.iv_calendar);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        String date = getIntent().getStringExtra("key_date");

        // final so the date picker's listener can capture it; -1 means no district was passed.
        final int district_id = getIntent().getIntExtra("passed_id", -1);

        if (mUser.getRole_id() == Constant.role_ddi) {
            // no district passed: load the DDA overview for the date
            if (district_id == -1) {
                fetchDdaTracking(date);
            } else {
                fetchTracking(district_id, date);
            }
        } else {
            fetchTracking(mUser.getDistrict_id(), date);
        }

        iv_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on the current date, not on the date this screen is
                // showing.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(MonitoringActivity1.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // reopen this screen for the picked date
                                Intent intent = new Intent(MonitoringActivity1.this, MonitoringActivity1.class);
                                intent.putExtra("passed_id", district_id);
                                // monthOfYear counts from zero, so it is shifted by one; the
                                // result has the same year-month-day form that today() and the
                                // date bar split expect.
                                intent.putExtra("key_date", year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                startActivity(intent);
                                // Finishing means Back returns to the screen before the first
                                // monitoring view, not to the previous date.
                                finish();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        // Retry repeats the failed call for the same date: dist_id stays -1 until fetchTracking
        // runs, so a failed DDA overview is asked for again.
        iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionAttempt();
                if (dist_id == -1) {
                    fetchDdaTracking(date);
                } else {
                    fetchTracking(dist_id, date);
                }
            }
        });
    }

    /**
     * Each call replaces the pager's adapter with a new one. The fragments get the JSON array text
     * rather than parsed lists, along with the district extra, which is -1 when none was passed.
     */
    private void setupViewPager(ViewPager viewPager, String online, String offline) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order sets positions: Online is index 0 and Offline is index 1.
        adapter.addFragment(OnlineStaff.newInstance(online, getIntent().getIntExtra("passed_id", -1)), "Online");
        adapter.addFragment(OfflineStaff.newInstance(offline, getIntent().getIntExtra("passed_id", -1)), "Offline");

        viewPager.setAdapter(adapter);
    }

    /**
     * Stores dist_id before sending so that retry repeats this district and date.
     */
    private void fetchTracking(int dist_id, final String date) {
        pDialog.show();
        this.dist_id = dist_id;

        // The district is followed by a slash and the date; for example, district 5 gives
        // monitoring_url + "5/" + date.
        String URL = Constant.monitoring_url + dist_id + "/" + date;

        Log.d(TAG, "URL = " + URL + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        StringRequest staffReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, response);

                // Parsing the JSON
                try {
                    JSONObject jObj = new JSONObject(response);

                    // Both lists are cleared before parsing, so a repeated response replaces their
                    // contents instead of appending to them.
                    trackingList.clear();
                    offlineUserList.clear();
                    JSONObject tracking = jObj.getJSONObject("tracking");

                    JSONArray online = tracking.getJSONArray("online");

                    // The serialized online array is what the Online tab receives.
                    String onlineSt = online.toString();

                    for (int i = 0; i < online.length(); i++) {
                        JSONObject jsonObject = online.getJSONObject(i);

                        int user_id = jsonObject.getInt("user_id");
                        String user_title = jsonObject.getString("user_title");
                        String createdAt = jsonObject.getString("created");
                        double latitude = jsonObject.getDouble("latitude");
                        double longitude = jsonObject.getDouble("longitude");
                        int district_id = jsonObject.getInt("district_id");
                        String district_name = jsonObject.getString("district_name");

                        Tracking userTracking = new Tracking(user_id, user_title, createdAt, latitude, longitude
                                , district_id, district_name);

                        // Only online entries carry coordinates; they go into the inherited
                        // trackingList.
                        trackingList.add(userTracking);
                    }

                    JSONArray offline = tracking.getJSONArray("offline");

                    String oflineSt = offline.toString();
                    for (int i = 0; i < offline.length(); i++) {
                        JSONObject jsonObject = offline.getJSONObject(i);
                        // Offline entries contribute just their titles; their other fields are
                        // ignored.
                        offlineUserList.add(jsonObject.getString("user_title"));
                    }

                    // Shown only after both arrays parse; connectionErrorOccoured hides it again
                    // on failure.
                    rl_date.setVisibility(View.VISIBLE);

                    // A date in year-month-day form splits into three parts, which are shown
                    // reversed: parts [Y, M, D] become "Date:D-M-Y".
                    String[] split = date.split("-");

                    // an empty date has no parts to show
                    if (split.length > 2) {
                        tv_date.setText("Date:" + split[2] + "-" + split[1] + "-" + split[0]);
                    }

                    // Built last, so a JSONException leaves the pager with whatever adapter it had
                    // before.
                    setupViewPager(viewPager, onlineSt, oflineSt);
                } catch (JSONException e) {
                    connectionErrorOccoured();
                    e.printStackTrace();
                }

                // hiding the progress dialog
                hidePDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                connectionErrorOccoured();
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // hiding the progress dialog
                hidePDialog();
            }
        });

        staffReq.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(staffReq);
    }

    /**
     * Same parsing as fetchTracking, but dist_id is not touched, so a retry after this call asks
     * for the overview again.
     */
    private void fetchDdaTracking(final String date) {
        pDialog.show();

        // The date follows a slash after the overview URL prefix; no district is part of this
        // request.
        String URL = Constant.dda_monitoring_url + "/" + date;

        Log.d(TAG, "URL = " + URL + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        StringRequest staffReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, response);

                // Parsing the JSON
                try {
                    JSONObject jObj = new JSONObject(response);

                    // Cleared before the refill for the same reason as in fetchTracking.
                    trackingList.clear();
                    offlineUserList.clear();
                    JSONObject tracking = jObj.getJSONObject("tracking");

                    JSONArray online = tracking.getJSONArray("online");

                    String onlineSt = online.toString();

                    for (int i = 0; i < online.length(); i++) {
                        JSONObject jsonObject = online.getJSONObject(i);

                        int user_id = jsonObject.getInt("user_id");
                        String user_title = jsonObject.getString("user_title");
                        String createdAt = jsonObject.getString("created");
                        double latitude = jsonObject.getDouble("latitude");
                        double longitude = jsonObject.getDouble("longitude");
                        int district_id = jsonObject.getInt("district_id");
                        String district_name = jsonObject.getString("district_name");

                        Tracking userTracking = new Tracking(user_id, user_title, createdAt, latitude, longitude
                                , district_id, district_name);

                        trackingList.add(userTracking);
                    }

                    JSONArray offline = tracking.getJSONArray("offline");

                    String oflineSt = offline.toString();
                    for (int i = 0; i < offline.length(); i++) {
                        JSONObject jsonObject = offline.getJSONObject(i);
                        offlineUserList.add(jsonObject.getString("user_title"));
                    }

                    rl_date.setVisibility(View.VISIBLE);

                    String[] split = date.split("-");

                    // Rearranges year-month-day into day-month-year, as fetchTracking does.
                    tv_date.setText("Date:" + split[2] + "-" + split[1] + "-" + split[0]);

                    // The overview tabs get the same passed_id extra, which is -1 here because
                    // this path runs only when no district was passed.
                    setupViewPager(viewPager, onlineSt, oflineSt);
                } catch (JSONException e) {
                    connectionErrorOccoured();
                    e.printStackTrace();
                }

                // hiding the progress dialog
                hidePDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                connectionErrorOccoured();
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // hiding the progress dialog
                hidePDialog();
            }
        });

        // Same timing as the district request: 9000 ms first, then one retry at 18000 ms.
        staffReq.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(staffReq);
    }


    /**
     * Besides the inherited error handling, this hides the date bar so a failed load does not keep
     * showing a date.
     */
    private void connectionErrorOccoured() {
        connectionError();
        rl_date.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Guards against a null dialog; onCreate creates it before any request is sent.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
