/*
 * Shows burning-issue reports for one infected district, one page at a time. onCreate asks for the
 * infected districts and, when they arrive, fills the spinner with them; each spinner selection
 * resets paging and requests that district's first page. Later pages are requested when the paging
 * list calls onLoadMoreItems, with lastId as the cursor. requestData parses each page into
 * BurningIssue objects, one constructor per known issue_type, and appends them to postsList, which
 * the adapter displays. Logged-in users get a floating menu that opens the five add-report
 * screens, and the retry icon reconnects and reloads the districts.
 */
package com.talvivex.agriculture.activity.dashboard.burning_issue;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.clans.fab.FloatingActionMenu;
import com.paging.listview.PagingListView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.BaseActivity;
import com.talvivex.agriculture.adapter.BurningIssueAdapter;
import com.talvivex.agriculture.model.BurningIssue;
import com.talvivex.agriculture.model.District;
import com.talvivex.agriculture.model.Image;
import com.talvivex.agriculture.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BurningIssueActivity extends BaseActivity {


    private static final String TAG = "timelineactlog";
    private PagingListView recyclerViewVertical;
    List<BurningIssue> postsList;
    BurningIssueAdapter verticalAdapter;
    /**
     * A district_id of -1 means no district is known yet, so load-more calls do nothing. lastId
     * holds the burning_issue_id of the last parsed report and becomes the start value in the next
     * page's URL.
     */
    public int district_id = -1, lastId = 0;

    ArrayAdapter<District> districtDataAdapter;
    /**
     * Backs the district spinner; it is filled only by the response handler in
     * loadInfectedDistrictsData.
     */
    private List<District> infectedDistrictsList = new ArrayList<>();
    Spinner sp_district_name;
    FloatingActionMenu fam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burning_issue2);
        sp_district_name = findViewById(R.id.sp_district_name);
        recyclerViewVertical = findViewById(R.id.list);
        fam = findViewById(R.id.fam);

        postsList = new ArrayList<>();
        // Volley delivers the response on the main thread, and it cannot run until onCreate has
        // returned, so districtDataAdapter, created further down, is set by the time the handler
        // uses it.
        loadInfectedDistrictsData();
        // The adapter holds postsList itself, so adds and clears show up after
        // notifyDataSetChanged.
        verticalAdapter = new BurningIssueAdapter(this, postsList);

        recyclerViewVertical.setAdapter(verticalAdapter);
        // Paging stays on until a response brings fewer than 10 reports or a request fails.
        recyclerViewVertical.setHasMoreItems(true);
        recyclerViewVertical.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {

                Log.d(TAG, "load more");
                // No page is requested before a district is known.
                if (district_id != -1) {
                    requestData(district_id, lastId);
                }
            }
        });


        // Only a logged-in user can add reports; for anyone else the whole floating menu is
        // hidden.
        if (AppController.getInstance().getLoggedInUser() != null) {
            findViewById(R.id.menu_surveillance_report).setOnClickListener(floatingClickListener);
            findViewById(R.id.menu_pesticide_status).setOnClickListener(floatingClickListener);
            findViewById(R.id.menu_area_affected).setOnClickListener(floatingClickListener);
            findViewById(R.id.menu_area_sprayed).setOnClickListener(floatingClickListener);
            findViewById(R.id.menu_equipment_used).setOnClickListener(floatingClickListener);

        } else {
            fam.setVisibility(View.GONE);
        }

        districtDataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, infectedDistrictsList);
        districtDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_district_name.setAdapter(districtDataAdapter);

        sp_district_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A new district restarts paging. Resetting the cursor and clearing the list must
                // happen before the request, or old rows and the old cursor would mix in. The list
                // is marked as loading, so it does not ask for the first page as well.
                lastId = 0;
                // The selected district's id is read from the adapter at the picked position.
                district_id = districtDataAdapter.getItem(position).getDistrict_id();
                postsList.clear();
                verticalAdapter.notifyDataSetChanged();
                recyclerViewVertical.setHasMoreItems(true);
                recyclerViewVertical.setIsLoading(true);

                // lastId is 0 at this point, so the first page is requested.
                requestData(district_id, lastId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        iv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reconnects, then reloads the districts; the menu comes back only when mUser is
                // set.
                connectionAttempt();
                loadInfectedDistrictsData();
                if (mUser != null)
                    fam.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shared by the five menu items; each one opens its own add-report screen, and the menu closes
     * after any click.
     */
    View.OnClickListener floatingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.menu_pesticide_status:
                    startActivity(new Intent(BurningIssueActivity.this, AddStatusOfPesticideActivity.class));
                    break;
                case R.id.menu_surveillance_report:
                    startActivity(new Intent(BurningIssueActivity.this, AddSurveillanceActivity.class));
                    break;
                case R.id.menu_area_affected:
                    startActivity(new Intent(BurningIssueActivity.this, AddAreaAffectedActivity.class));
                    break;
                case R.id.menu_area_sprayed:
                    startActivity(new Intent(BurningIssueActivity.this, AddAreaSprayedTreatedActivity.class));
                    break;
                case R.id.menu_equipment_used:
                    startActivity(new Intent(BurningIssueActivity.this, AddEquipmentOperationActivity.class));
                    break;
            }
            fam.close(true);
        }
    };


    /**
     * Reads the "districts" array of objects with district_id and district_name, appending each
     * one to the spinner's list. On a network error the inherited connectionError handling runs
     * and the menu is hidden; a JSON error is only printed.
     */
    private void loadInfectedDistrictsData() {
        loadInfectedDistricts(new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("districts");
                    District district;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        district = new District(temp.getInt("district_id"), temp.getString("district_name"));
                        infectedDistrictsList.add(district);
                        // The adapter is notified after each added district, so the spinner
                        // redraws once per entry.
                        districtDataAdapter.notifyDataSetChanged();

                    }

                    if (!infectedDistrictsList.isEmpty()) {
                        // Stores the first district so that load-more works; the spinner's own
                        // selection event then requests that district's first page.
                        district_id = infectedDistrictsList.get(0).getDistrict_id();
                        // The spinner's first selection asks for this district's first page, so
                        // the list is marked as loading and does not ask for it as well.
                        recyclerViewVertical.setIsLoading(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                connectionErrorOccoured();


            }
        });
    }

    private void requestData(int districtId, int startId) {
        // For example, district 12 with start 0 requests base + "12/0"; if the last report on that
        // page has id 340, the next page requests base + "12/340".
        String url = Constant.burning_issues_report_url + districtId + "/" + startId;
        Log.d(TAG, url);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET,
                url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);


                try {

                    JSONObject jsonObject = new JSONObject(response);

                    JSONArray jsonArray = jsonObject.getJSONArray("burning_issues");
                    BurningIssue burningIssue;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject temp = jsonArray.getJSONObject(i);

                        // Every report has to carry an "attachment" array; the "attachment" string
                        // of each entry becomes one Image.
                        JSONArray jsonArray1 = temp.getJSONArray("attachment");
                        Log.d(TAG, "image = " + jsonArray1.length());
                        List<Image> images = new ArrayList<>();
                        for (int x = 0; x < jsonArray1.length(); x++) {
                            Image image = new Image(jsonArray1.getJSONObject(x).getString("attachment"));
                            images.add(image);
                            Log.d(TAG, "image = " + jsonArray1.getJSONObject(x).getString("attachment"));
                        }
                        // Three issue types are turned into rows; a report of any other type is
                        // skipped but still moves lastId forward.
                        if (temp.getString("issue_type").equals("surveillance")) {
                            burningIssue = new BurningIssue(temp.getInt("burning_issue_id"),
                                    temp.getString("issue"),
                                    temp.getString("issue_type"),
                                    temp.getString("date"),
                                    temp.getString("district_name"),
                                    temp.getString("surveillance_teams"),
                                    temp.getString("surveillance_team_target_daily"),
                                    temp.getString("surveillance_survey_area"),
                                    temp.getString("surveillance_locust_status"),
                                    temp.getString("operation_teams"),
                                    temp.getString("operation_team_target_daily"),
                                    temp.getString("operation_control_area"),
                                    temp.getString("operation_morality_rate"),
                                    temp.getString("remarks"),
                                    temp.getString("user_title"),
                                    temp.getString("user_image"),
                                    temp.getString("role_title"), true,
                                    images
                            );
                            postsList.add(burningIssue);

                        } else if (temp.getString("issue_type").equals("area_sprayed_treated")) {
                            burningIssue = new BurningIssue(temp.getInt("burning_issue_id"),
                                    temp.getString("issue"),
                                    temp.getString("issue_type"),
                                    temp.getString("date"),
                                    temp.getString("agriculture_area_sprayed"),
                                    temp.getString("agriculture_area_remain_sprayed"),
                                    temp.getString("district_name"),
                                    temp.getString("total_agriculture_area_sprayed"),
                                    temp.getString("pesticide_used_malathion_today"),
                                    temp.getString("pesticide_used_lambda_cyhalothin_today"),
                                    temp.getString("total_pesticide_used_malathion"),
                                    temp.getString("total_pesticide_used_lambda_cyhalothin"),
                                    temp.getString("pesticide_available_stock_malathion"),
                                    temp.getString("pesticide_available_stock_lambda_cyhalothin"),
                                    temp.getString("user_title"),
                                    temp.getString("user_image"),
                                    temp.getString("role_title"),
                                    0,
                                    images
                            );
                            postsList.add(burningIssue);

                        } else if (temp.getString("issue_type").equals("equipment_used")) {
                            burningIssue = new BurningIssue(temp.getInt("burning_issue_id"),
                                    temp.getString("issue"),
                                    temp.getString("issue_type"),
                                    temp.getString("date"),
                                    temp.getString("district_name"),
                                    temp.getString("aerial_spray_aircraft"),
                                    temp.getString("aerial_spray_drone"),
                                    temp.getString("survey_vehicle"),
                                    temp.getString("ground_spray_vehicle_mounted_sprayer"),
                                    temp.getString("ground_spray_power_sprayer"),
                                    temp.getString("ground_spray_shoulder_mounted_sprayer"),
                                    temp.getString("lat"), temp.getString("lon"),
                                    temp.getString("elocust"),
                                    temp.getString("user_title"),
                                    temp.getString("user_image"),
                                    temp.getString("role_title"),
                                    images
                            );
                            postsList.add(burningIssue);

                        }

                        // Updated for every report, so after the loop it is the id of the last
                        // report in the page. The next page therefore starts from there in
                        // whatever order the server returns reports.
                        lastId = temp.getInt("burning_issue_id");

                    }

                    // Ends the list's loading state with the updated postsList, then redraws the
                    // adapter.
                    recyclerViewVertical.onFinishLoading(true, postsList);
                    verticalAdapter.notifyDataSetChanged();
                    // A page of fewer than 10 reports, an empty one included, is the last.
                    if (jsonArray.length() < 10) {
                        recyclerViewVertical.setHasMoreItems(false);
                    }


                } catch (JSONException e) {
                    Log.d(TAG, "exception now");
                    // A malformed page stops paging; any reports parsed before the error stay in
                    // postsList.
                    recyclerViewVertical.setHasMoreItems(false);
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage() + "   ***");
                // A failed request also stops paging, and no retry is scheduled.
                recyclerViewVertical.setHasMoreItems(false);
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    private void connectionErrorOccoured() {
        // Runs the inherited connection-error handling and also hides the floating menu, which the
        // retry icon shows again.
        connectionError();
        fam.setVisibility(View.GONE);
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }


}
