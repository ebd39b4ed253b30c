/*
 * Shows a list of staff attendance rows, each holding a name, a last-seen time and a status, for
 * either one district or the whole overview on a given date. onCreate binds monitoringList to the
 * ListView adapter, and both swipe-refresh and the first load go through getData. getData empties
 * the list and chooses the request by user role and the district passed in the intent. Each Volley
 * response appends rows to the shared monitoringList and then notifies the adapter. Both the error
 * path and the success path stop the refresh spinner and close the progress dialog.
 */
package com.talvivex.agriculture.activity.dashboard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.MonitoringListAdapter;
import com.talvivex.agriculture.model.Tracking;
import com.talvivex.agriculture.model.UserStatus;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitoringActivity extends BaseActivity {
    private MonitoringListAdapter adapter;
    private ProgressDialog pDialog;
    /**
     * Backing list owned by this activity and shared by reference with the adapter; rows change
     * only through clear and add followed by notifyDataSetChanged.
     */
    protected List<UserStatus> monitoringList = new ArrayList<>();
    ListView listView;
    SwipeRefreshLayout srl_request;
    private static final String TAG = "monitoringLog";
    /**
     * District of the latest fetchTracking call, kept for the retry button; it stays -1 until
     * fetchTracking has run.
     */
    int dist_id = -1;

    @Override
    protected boolean useHomeButton() {
        return false;
    }

    /**
     * Keeps fragments and their tab titles in two parallel lists; addFragment appends to both, so
     * position i in one matches position i in the other.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitoring);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        srl_request = findViewById(R.id.srl_request);
        listView = findViewById(R.id.lv_request);

        // The adapter reads monitoringList directly, so later changes to the list show up only
        // after notifyDataSetChanged.
        adapter = new MonitoringListAdapter(this, monitoringList);

        listView.setAdapter(adapter);

        srl_request.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The intent extras are read again on each pull, so a refresh reloads the same
                // date and district that opened the screen.
                getData(getIntent().getStringExtra("key_date"), getIntent().getIntExtra("passed_id", -1));
            }
        });

        srl_request.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // First load, using the same extras as a refresh; passed_id falls back to -1 when it is
        // absent.
        getData(getIntent().getStringExtra("key_date"), getIntent().getIntExtra("passed_id", -1));

        // Retry uses the district of the last fetchTracking call rather than the intent extra; after
        // a DDA load it passes -1, the field's initial value, and so asks for the overview again.
        iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectionAttempt();
                getData(getIntent().getStringExtra("key_date"), dist_id);
            }
        });
    }

    /**
     * The dist_id parameter shadows the field here; the field changes only inside fetchTracking.
     */
    private void getData(String date, int dist_id) {
        // The list is emptied before the request goes out because both response handlers only
        // append, so old rows would otherwise stay on screen next to the new ones.
        monitoringList.clear();
        adapter.notifyDataSetChanged();
        int role_id = mUser.getRole_id();

        // Only role_ddi users can choose a district or the overview; every other role is always
        // sent to its own district.
        if (role_id == Constant.role_ddi) {
            // no district passed: load the DDA overview for the date
            if (dist_id == -1) {
                fetchDdaTracking(date);
            } else {
                fetchTracking(dist_id);
            }
        } else {
            fetchTracking(mUser.getDistrict_id());
        }
    }

    /**
     * Records dist_id before sending so that a retry after a failure asks for the same district
     * again.
     */
    private void fetchTracking(int dist_id) {
        pDialog.show();
        this.dist_id = dist_id;

        // The district id is appended straight to the staff status URL prefix; for example,
        // district 5 gives staff_status_url followed by "5".
        String URL = Constant.staff_status_url + dist_id;

        Log.d(TAG, "URL = " + URL + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        StringRequest staffReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, response);

                // Parsing the JSON
                srl_request.setRefreshing(false);
                try {
                    // A body that is not a JSON object, or an entry without one of the three keys,
                    // throws JSONException; any rows already added stay in the list.
                    JSONObject jObj = new JSONObject(response);

                    JSONArray staff_status = jObj.getJSONArray("staff_status");

                    for (int i = 0; i < staff_status.length(); i++) {
                        JSONObject jsonObject = staff_status.getJSONObject(i);

                        String user_title = jsonObject.getString("user_title");
                        String last_seen = jsonObject.getString("last_seen");
                        String user_status = jsonObject.getString("user_status");

                        // The server's user_status string is stored as given; nothing is mapped
                        // here.
                        UserStatus userStatus = new UserStatus(user_title, last_seen, user_status);

                        monitoringList.add(userStatus);
                    }

                    // notifying the adapter that the data is changed
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // The adapter is notified here as well, so rows parsed before the failing
                    // entry still appear alongside the error.
                    adapter.notifyDataSetChanged();
                    connectionErrorOccoured();
                    e.printStackTrace();
                }

                // hiding the progress dialog
                hidePDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The spinner is stopped here too, because a pull-to-refresh may have started this
                // load.
                srl_request.setRefreshing(false);
                connectionErrorOccoured();
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // hiding the progress dialog
                hidePDialog();
            }
        });

        // 9000 ms timeout with one retry; since Volley grows the timeout by the multiplier, the
        // retry waits 9000 + 9000×1.0 = 18000 ms.
        staffReq.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
        // Volley sends the request on its own threads and runs both listeners on the main thread,
        // which makes the list and view updates in them valid.
        AppController.getInstance().addToRequestQueue(staffReq);
    }

    private void fetchDdaTracking(final String date) {
        pDialog.show();

        String URL = Constant.dda_monitoring_url + "/" + date;

        Log.d(TAG, "URL = " + URL + "  " + mUser.getRole_title());
        Log.d(TAG, mUser.getUser_id() + "  ** " + mUser.getRole_id());

        StringRequest staffReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, response);

                // Parsing the JSON
                srl_request.setRefreshing(false);
                try {
                    JSONObject jObj = new JSONObject(response);

                    // trackingList is inherited and is refilled only with online entries, so after
                    // each response it holds just that response's online positions.
                    trackingList.clear();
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

                        // Location and district are kept only in trackingList; the visible row
                        // built from the same entry carries name and time alone.
                        Tracking userTracking = new Tracking(user_id, user_title, createdAt, latitude, longitude
                                , district_id, district_name);

                        trackingList.add(userTracking);
                        // In online rows the tracking time "created" serves as the last-seen
                        // value, and the status is the literal "online".
                        monitoringList.add(new UserStatus(user_title, createdAt, "online"));
                    }

                    JSONArray offline = tracking.getJSONArray("offline");

                    String oflineSt = offline.toString();
                    // Offline entries are listed by name only; they carry no last-seen time.
                    for (int i = 0; i < offline.length(); i++) {
                        JSONObject jsonObject = offline.getJSONObject(i);
                        monitoringList.add(new UserStatus(jsonObject.getString("user_title"), "", "offline"));
                    }
                    adapter.notifyDataSetChanged();

                    String[] split = date.split("-");
                } catch (JSONException e) {
                    adapter.notifyDataSetChanged();
                    connectionErrorOccoured();
                    e.printStackTrace();
                }

                // hiding the progress dialog
                hidePDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                srl_request.setRefreshing(false);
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
     * Passes straight through to the inherited connectionError; the screen also hides its date bar
     * at this point.
     */
    private void connectionErrorOccoured() {
        connectionError();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Checks for null so that a dismiss call cannot fail before onCreate has created the dialog.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }
}
