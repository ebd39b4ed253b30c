/*
 * Builds the home dashboard for the signed-in user and sends each tap to the matching screen.
 * onCreateView reads the user from shared preferences and passes it to init, which binds the views
 * and fills a grid of tiles chosen by role. initListeners wires the fixed layout rows to onClick,
 * and checkForUserDetails fills the profile header. Two Volley POST requests then fill in weekly
 * hours and complaint counts. Every method reads the role id from mUser, so the user must be
 * parsed before init runs.
 */
package com.talvivex.agriculture.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.activity.DealersActivity;
import com.talvivex.agriculture.activity.DistrictListActivity;
import com.talvivex.agriculture.activity.dashboard.AllFarmerActivity;
import com.talvivex.agriculture.activity.dashboard.CallCenterReuestTableActivity;
import com.talvivex.agriculture.activity.dashboard.MFSCActivity;
import com.talvivex.agriculture.activity.dashboard.MarketInformationActivity;
import com.talvivex.agriculture.activity.dashboard.Tracking.EmployeeTrackingActivity;
import com.talvivex.agriculture.activity.dashboard.Tracking.EmployeeTrackingDetail;
import com.talvivex.agriculture.activity.dashboard.VisitsActivity;
import com.talvivex.agriculture.activity.dashboard.dg.CallCenterActivity;
import com.talvivex.agriculture.activity.dashboard.dg.market.MarketTrends;
import com.talvivex.agriculture.activity.dashboard.kissanmarket.KissanMarketActivity;
import com.talvivex.agriculture.activity.dashboard.livestock.LiveStockCensusActivity;
import com.talvivex.agriculture.activity.dashboard.subsidy.SubsidyActivity;
import com.talvivex.agriculture.activity.dashboard.subsidy.SubsidyDgActivity;
import com.talvivex.agriculture.activity.soil.SoilConservationActivity;
import com.talvivex.agriculture.adapter.DashboardAdapter;
import com.talvivex.agriculture.model.User;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.SharedPrefsManager;
import com.talvivex.agriculture.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag shared by the Log calls and the VolleyLog error messages in both request callbacks.
     */
    private static final String TAG = "dashfragmentlog";
    /**
     * Report card that init makes visible only for the ddi, dg and center manager roles.
     */
    CardView cv_report;
    /**
     * Shows the summed weekly hours, or is hidden for management and DG roles that get no hours
     * request.
     */
    TextView tv_current_week;
    TextView tv_today;
    TextView tv_this_month;

    /**
     * Fixed layout rows handled by onClick, which switches on their view ids.
     */
    RelativeLayout rl_call_center_requests;
    RelativeLayout rl_routine_info_visits;
    RelativeLayout rl_mfsc;
    RelativeLayout rl_routine_mfsc;
    RelativeLayout rl_market_info;
    RelativeLayout rl_farmer_directory;
    RelativeLayout rl_monitoring;


    /**
     * Grid of role-dependent tiles; init gives its first position the full row width.
     */
    RecyclerView rv_dashboard;

    /**
     * Parsed from preferences on each onCreateView and read by every role check in init, onClick
     * and the adapter callback.
     */
    protected User mUser;

    private boolean date;
    private SharedPrefsManager prefs;

    /**
     * Receives the tile list built in init and calls back with the tapped item's DashItem.
     */
    DashboardAdapter adapter;

    public UserDashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_user_dashboard, container, false);

        prefs = new SharedPrefsManager();
        prefs.initPref(requireContext());
        // The user is stored as JSON under "user_json", and Gson maps it onto User before init
        // reads getRole_id.
        mUser = new Gson().fromJson(prefs.getStringValueFromPreference("user_json", "", requireContext()), User.class);


        // init must run before initListeners because the listeners are set on the fields that init
        // binds.
        init(view);
        initListeners();

        checkForUserDetails(view);
            // Management and DG roles skip the hours request and hide the label. For example,
            // role_dg hides it, while a field role sees "… 24 out of 40 hours".
            if (!(mUser.getRole_id() == Constant.role_dg || mUser.getRole_id() == Constant.role_chief_sectary || mUser.getRole_id() == Constant.role_sectary || mUser.getRole_id() == Constant.role_center_manager
                    || mUser.getRole_id() == Constant.role_dg_livestock || mUser.getRole_id() == Constant.role_dg_soil_conservation)){
                getCurrentWeekStatus();
            } else {
                tv_current_week.setVisibility(View.GONE);
            }

        // Complaint counts are requested for every role, unlike the weekly hours.
        getCurrentWeekComplaintsStatus();
        return view;
    }


    /**
     * POSTs to employee_status_url followed by "/" and the user id, with Util.getParams as the
     * body. It adds up totalHours across the employee_status array. For entries of 8, 7 and 9 the
     * total is 24, and an empty array gives 0.
     */
    private void getCurrentWeekStatus() {
        AppController.getInstance().requestData(Request.Method.POST, Constant.employee_status_url + "/" + mUser.getUser_id(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONArray employee_status = mainObject.getJSONArray("employee_status");
                    int totalHours = 0 ;
                    for (int i = 0; i < employee_status.length(); i++) {
                        JSONObject object = employee_status.getJSONObject(i);
                        // A missing or non-numeric totalHours throws JSONException. That ends the
                        // loop and leaves tv_current_week with its layout text.
                        int totalHoursByDate = object.getInt("totalHours");
                        totalHours = totalHours + totalHoursByDate ;
                    }
                    // The response can arrive after the fragment is detached, so the string comes
                    // through the view's context, which stays valid.
                    tv_current_week.setText(tv_current_week.getContext().getString(R.string.current_week_status) +" "+ totalHours +" out of 40 hours");

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged, so the label keeps whatever text the layout gave it.
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            }
        }, Util.getParams());

    }
    /**
     * POSTs to current_status_url and reads the today and current_month counts from the
     * current_status object into the two labels.
     */
    private void getCurrentWeekComplaintsStatus() {
        AppController.getInstance().requestData(Request.Method.POST, Constant.current_status_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject status = mainObject.getJSONObject("current_status");

                    // If "today" can't be read, the exception also skips the month label, so
                    // neither one changes.
                    tv_today.setText("Today : "+status.getInt("today"));
                    tv_this_month.setText("Current Month : "+  status.getInt("current_month"));

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage()+"   ***");
            }
        }, Util.getParams());

    }



    /**
     * Each row sends its clicks to this fragment's onClick, which tells them apart by view id.
     */
    private void initListeners() {
        rl_call_center_requests.setOnClickListener(this);
        rl_routine_info_visits.setOnClickListener(this);
        rl_mfsc.setOnClickListener(this);
        rl_market_info.setOnClickListener(this);
        rl_farmer_directory.setOnClickListener(this);
        rl_monitoring.setOnClickListener(this);
    }


    /**
     * Binds the header, report and row views, sets the grid span rule, then builds the tile list
     * for the user's role and hands it to the adapter.
     */
    private void init(View v) {
        cv_report = v.findViewById(R.id.cv_report);

        tv_current_week = v.findViewById(R.id.tv_current_week);
        tv_today = v.findViewById(R.id.tv_today);
        tv_this_month = v.findViewById(R.id.tv_this_month);

        rl_call_center_requests = v.findViewById(R.id.rl_call_center_requests);
        rl_routine_info_visits = v.findViewById(R.id.rl_routine_info_visits);
        rl_mfsc = v.findViewById(R.id.rl_mfsc);

        rl_routine_mfsc = v.findViewById(R.id.rl_routine_mfsc);
        rl_market_info = v.findViewById(R.id.rl_market_info);
        rl_farmer_directory = v.findViewById(R.id.rl_farmer_directory);
        // The field is bound to the id rl_monitering, which is the id onClick matches.
        rl_monitoring = v.findViewById(R.id.rl_monitering);
        rv_dashboard = v.findViewById(R.id.rv_dashboard);


        // The layout manager comes from the layout XML and must be a GridLayoutManager for this
        // cast to succeed.
        final GridLayoutManager manager = (GridLayoutManager) rv_dashboard.getLayoutManager();
        // The first item spans the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 2, tile 0 fills a whole row and every later tile takes half
                // a row.
                if (position == 0) return manager.getSpanCount();
                return 1;
            }
        });

        // Starts empty; the role branches below fill it after the adapter is built and before
        // setAdapter.
        List<Constant.DashboardItem> list = new ArrayList<Constant.DashboardItem>() {
        };

        // Maps the tapped tile's DashItem to an activity intent and starts it.
        adapter = new DashboardAdapter(list, new DashboardAdapter.ItemClickListener() {
            @Override
            public void itemClickListener(int pos, Constant.DashItem item) {
                Intent intent = null;
                switch (item) {
                    case CALL_CENTER_FORWARDED_REQUESTS:
                        intent = new Intent(requireContext(), CallCenterReuestTableActivity.class);
                        break;
                    case ROUTINE_INFO_VISITS:
                        // For the ddi, dg and secretary roles the visits screen opens on a
                        // district list. Other roles go straight to their own visits, passing the
                        // user id, the district id under "user_json", and for dda a passed_type of
                        // true.
                        if (mUser.getRole_id() == Constant.role_ddi || mUser.getRole_id() == Constant.role_dg
                                || mUser.getRole_id() == Constant.role_sectary || mUser.getRole_id() == Constant.role_chief_sectary) {
                            intent = new Intent(requireContext(), DistrictListActivity.class);
                            intent.putExtra("passed_type", Constant.OPEN_ROUTINE_VISITS);
                        } else {
                            intent = new Intent(requireContext(), VisitsActivity.class);
                            intent.putExtra("passed_id", mUser.getUser_id());
                            intent.putExtra("user_json", mUser.getDistrict_id());
                            if (mUser.getRole_id() == Constant.role_dda){
                                intent.putExtra("passed_type" , true);
                            }
                        }
                        break;
                    case MFSC:
                        intent = new Intent(requireContext(), MFSCActivity.class);
                        break;
                    case MARKET_PRICE:
                        intent = new Intent(requireContext(), MarketInformationActivity.class);
                        break;

                    case KISSAN_MARKET:
                        intent = new Intent(requireContext(), KissanMarketActivity.class);
                        // Only roles below the four top roles pass their district id. The top
                        // roles open the market without a passed_id extra.
                        if (!(mUser.getRole_id() == Constant.role_chief_sectary || mUser.getRole_id() == Constant.role_sectary
                                || mUser.getRole_id() == Constant.role_ddi || mUser.getRole_id() == Constant.role_dg)){
                            intent.putExtra("passed_id", mUser.getDistrict_id());
                        }
                        break;

                    case MARKET_PRICE_TRENDS:
                        intent = new Intent(requireContext(), MarketTrends.class);
                        break;

                    case FARMER_DICRECTORY:
                        intent = new Intent(requireContext(), AllFarmerActivity.class);
                        break;

                    case EMPLOYEE_TRACKING:
                        // Supervisory roles open the tracking overview. Other roles open the
                        // detail screen for their own district, with its name, the full roles
                        // string and online and offline counts set to 0.
                        if (mUser.getRole_id() == Constant.role_dg || mUser.getRole_id() == Constant.role_ddi || mUser.getRole_id() == Constant.role_chief_sectary ||
                                mUser.getRole_id() == Constant.role_sectary || mUser.getRole_id() == Constant.role_center_manager){
                            intent = new Intent(requireContext(), EmployeeTrackingActivity.class);

                        } else {
                            intent = new Intent(requireContext(), EmployeeTrackingDetail.class);
                            intent.putExtra("passed_id", mUser.getDistrict_id());
                            intent.putExtra("passed_type", mUser.getDistrict_name());
                            intent.putExtra("role_str", Util.getAllRolesString());
                            intent.putExtra("online",0);
                            intent.putExtra("offline",0);
                        }
                        break;

                    case DASHBOARD:
                        intent = new Intent(requireContext(), CallCenterActivity.class);
                        break;

                    case SUBSIDY:
                        intent = new Intent(requireContext(), SubsidyActivity.class);
                        break;

                    case SUBSIDY_DG:
                        intent = new Intent(requireContext(), SubsidyDgActivity.class);
                        break;

                    case DEALERS:
                        // DEALERS is the only tile that passes passed_type as false.
                        intent = new Intent(requireContext(), DealersActivity.class).
                                putExtra("passed_type", false);
                        break;
                    case LIVESTOCK_CENSUS:
                        intent = new Intent(requireContext(), LiveStockCensusActivity.class);
                        break;


                    case SOIL_CONSERVATION:
                        intent = new Intent(requireContext(), SoilConservationActivity.class);
                        break;

                }
                // Runs after the switch for whichever intent the tapped item chose.
                startActivity(intent);
            }
        });

        // Otherwise cv_report keeps the visibility set in the layout.
        if (mUser.getRole_id() == Constant.role_ddi || mUser.getRole_id() == Constant.role_dg
                || mUser.getRole_id() == Constant.role_center_manager){
            cv_report.setVisibility(View.VISIBLE);
        }


        // The livestock and soil conservation DGs each get one tile, and the management roles get
        // nine. The dda and other roles get six, with dda adding two more. For role_dda the ten
        // tiles are Dashboard, Routine Information Visits, MFSC, Market Price, Kissan Market,
        // Farmer Directory, Monitoring, Subsidy Report, Subsidies and Dealers PP.
        if (mUser.getRole_id() == Constant.role_dg_livestock){
            list.add(new Constant.DashboardItem(Constant.DashItem.LIVESTOCK_CENSUS, R.drawable.cow, "Livestock Census"));
        } else if (mUser.getRole_id() == Constant.role_dg_soil_conservation){
            list.add(new Constant.DashboardItem(Constant.DashItem.SOIL_CONSERVATION, R.drawable.ic_blur, "Soil Conservation"));
        } else if (mUser.getRole_id() == Constant.role_dg || mUser.getRole_id() == Constant.role_ddi
                || mUser.getRole_id() == Constant.role_chief_sectary || mUser.getRole_id() == Constant.role_sectary
                || mUser.getRole_id() == Constant.role_center_manager){
            // The management DASHBOARD tile lands at position 0, so it spans the full grid row.
            list.add(new Constant.DashboardItem(Constant.DashItem.DASHBOARD, R.drawable.ic_dash, "Dashboard"));
            list.add(new Constant.DashboardItem(Constant.DashItem.MARKET_PRICE_TRENDS, R.drawable.ic_market, "Market Trend"));
            list.add(new Constant.DashboardItem(Constant.DashItem.KISSAN_MARKET, R.drawable.ic_market, "Kissan Market"));
            list.add(new Constant.DashboardItem(Constant.DashItem.LIVESTOCK_CENSUS, R.drawable.cow, "Livestock Census"));
            list.add(new Constant.DashboardItem(Constant.DashItem.SOIL_CONSERVATION, R.drawable.ic_blur, "Soil Conservation"));
            list.add(new Constant.DashboardItem(Constant.DashItem.ROUTINE_INFO_VISITS, R.drawable.ic_routine_visits, "Routine Information Visits"));
            list.add(new Constant.DashboardItem(Constant.DashItem.FARMER_DICRECTORY, R.drawable.ic_farmer_directory, "Farmer Directory"));
            list.add(new Constant.DashboardItem(Constant.DashItem.EMPLOYEE_TRACKING, R.drawable.ic_monitering, "Monitoring"));
            list.add(new Constant.DashboardItem(Constant.DashItem.SUBSIDY_DG, R.drawable.ic_money, "Subsidy Report"));
        } else {
            if (mUser.getRole_id() == Constant.role_dda){
                // For dda the call-center item is labelled Dashboard with the dash icon. It still
                // opens the forwarded-request table.
                list.add(new Constant.DashboardItem(Constant.DashItem.CALL_CENTER_FORWARDED_REQUESTS, R.drawable.ic_dash, "Dashboard"));
                list.add(new Constant.DashboardItem(Constant.DashItem.ROUTINE_INFO_VISITS, R.drawable.ic_routine_visits, "Routine Information Visits"));
                list.add(new Constant.DashboardItem(Constant.DashItem.MFSC, R.drawable.ic_mfsc, "MFSC"));
            } else {
                // Non-dda field roles get the same item under its call-center label and icon.
                list.add(new Constant.DashboardItem(Constant.DashItem.CALL_CENTER_FORWARDED_REQUESTS, R.drawable.ic_callcenter, "Call Center Forwarded Requests"));
                list.add(new Constant.DashboardItem(Constant.DashItem.ROUTINE_INFO_VISITS, R.drawable.ic_routine_visits, "Routine Information Visits"));
                list.add(new Constant.DashboardItem(Constant.DashItem.MFSC, R.drawable.ic_mfsc, "MFSC"));
            }
            list.add(new Constant.DashboardItem(Constant.DashItem.MARKET_PRICE, R.drawable.ic_market, "Market Price"));
            list.add(new Constant.DashboardItem(Constant.DashItem.KISSAN_MARKET, R.drawable.ic_market, "Kissan Market"));
            list.add(new Constant.DashboardItem(Constant.DashItem.FARMER_DICRECTORY, R.drawable.ic_farmer_directory, "Farmer Directory"));
            // Among field roles, only dda gets monitoring and the subsidy report.
            if (mUser.getRole_id() == Constant.role_dda){
                list.add(new Constant.DashboardItem(Constant.DashItem.EMPLOYEE_TRACKING, R.drawable.ic_monitering, "Monitoring"));
                list.add(new Constant.DashboardItem(Constant.DashItem.SUBSIDY_DG, R.drawable.ic_money, "Subsidy Report"));
            }
        }


        // Every role except the two DG roles gets the Subsidies and Dealers tiles, appended at the
        // end.
        if (!(mUser.getRole_id() == Constant.role_dg_livestock || mUser.getRole_id() == Constant.role_dg_soil_conservation)){

            list.add(new Constant.DashboardItem(Constant.DashItem.SUBSIDY, R.drawable.ic_money, "Subsidies"));
            list.add(new Constant.DashboardItem(Constant.DashItem.DEALERS, R.drawable.ic_farmer_directory, "Dealers PP"));
        }

        // The adapter is attached only after the list is fully filled for the role.
        rv_dashboard.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Fills the profile header from mUser. The photo is fetched through the shared Volley
     * ImageLoader only when the image name is non-empty, using images_assets_url plus that name.
     */
    private void checkForUserDetails(View view) {
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView userImage = view.findViewById(R.id.civ_user_image);

        TextView userName = view.findViewById(R.id.tv_user_name);
        TextView userDesignation = view.findViewById(R.id.tv_user_designation);

        if (mUser != null) {
            if (!mUser.getUser_image().isEmpty()) {
                userImage.setImageUrl(Constant.images_assets_url + mUser.getUser_image(), imageLoader);
                Log.d(TAG, "img url " + Constant.images_assets_url + mUser.getUser_image());
            }
            String title = mUser.getUser_title();
            // Uppercases only the first character, so "officer" becomes "Officer". The title must
            // have at least one character for substring(0, 1).
            title = String.format("%s%s", title.substring(0, 1).toUpperCase(), title.substring(1));
            userName.setText(title);

            // The role title is shown as stored, without the capitalisation applied to the name.
            userDesignation.setText(mUser.getRole_title());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Handles the fixed layout rows; intent stays null until a case below sets it. Routine visits
     * here send only ddi to the district list, while the tile callback also sends dg and the
     * secretary roles there.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_farmer_directory:
                intent = new Intent(requireContext(), AllFarmerActivity.class);
                break;
            case R.id.rl_market_info:
                intent = new Intent(requireContext(), MarketInformationActivity.class);
                break;
            case R.id.rl_mfsc:
                intent = new Intent(requireContext(), MFSCActivity.class);
                break;

            // ddi and the other management roles both open CallCenterActivity, and all remaining
            // roles get the forwarded-request table.
            case R.id.rl_call_center_requests:
                if (mUser.getRole_id() == Constant.role_ddi) {
                    intent = new Intent(requireContext(), CallCenterActivity.class);
                } else if (mUser.getRole_id() == Constant.role_dg || mUser.getRole_id() == Constant.role_chief_sectary
                        || mUser.getRole_id() == Constant.role_sectary
                        || mUser.getRole_id() == Constant.role_center_manager) {
                    intent = new Intent(requireContext(), CallCenterActivity.class);
                } else {
                    intent = new Intent(requireContext(), CallCenterReuestTableActivity.class);
                }
                break;
            case R.id.rl_monitering:
                // Same split as the EMPLOYEE_TRACKING tile: supervisory roles see the overview and
                // others see their own district's detail with zeroed counts.
                if (mUser.getRole_id() == Constant.role_dg || mUser.getRole_id() == Constant.role_ddi || mUser.getRole_id() == Constant.role_chief_sectary ||
                        mUser.getRole_id() == Constant.role_sectary || mUser.getRole_id() == Constant.role_center_manager){
                    intent = new Intent(requireContext(), EmployeeTrackingActivity.class);

                } else {
                    intent = new Intent(requireContext(), EmployeeTrackingDetail.class);
                    intent.putExtra("passed_id", mUser.getDistrict_id());
                    intent.putExtra("passed_type", mUser.getDistrict_name());
                    intent.putExtra("role_str", Util.getAllRolesString());
                    intent.putExtra("online",0);
                    intent.putExtra("offline",0);
                }
                break;
            // dda again adds passed_type true on top of the user id and district id extras.
            case R.id.rl_routine_info_visits:
                if (mUser.getRole_id() == Constant.role_ddi) {
                    intent = new Intent(requireContext(), DistrictListActivity.class);
                    intent.putExtra("passed_type", Constant.OPEN_ROUTINE_VISITS);
                } else {
                    intent = new Intent(requireContext(), VisitsActivity.class);
                    intent.putExtra("passed_id", mUser.getUser_id());
                    intent.putExtra("user_json", mUser.getDistrict_id());
                    if (mUser.getRole_id() == Constant.role_dda){
                        intent.putExtra("passed_type" , true);
                    }
                }
                break;
        }
        // Runs for whichever row case matched the clicked view's id.
        startActivity(intent);
    }

}
