/*
 * Renders burning-issue reports in a ListView, picking one of three row layouts from each report's
 * issue_type: area sprayed/treated, equipment used, or surveillance, with any other value shown on
 * the surveillance layout. getViewTypeCount and getItemViewType tell the ListView which layout a
 * position uses, so a recycled convertView handed to getView already holds the views that the
 * filling switch expects. Each row also shows the reporter's image, name, role and time, plus a
 * view-image link that opens SlideshowDialogFragment over the report's attachments when it has
 * any. formatDate turns a stored timestamp into day-month-year text.
 */
package com.talvivex.agriculture.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talvivex.agriculture.AppController;
import com.talvivex.agriculture.R;
import com.talvivex.agriculture.fragment.SlideshowDialogFragment;
import com.talvivex.agriculture.model.BurningIssue;
import com.talvivex.agriculture.utils.Constant;
import com.talvivex.agriculture.utils.Util;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BurningIssueAdapter extends BaseAdapter {
    /**
     * An AppCompatActivity rather than a plain Context, because the attachment click needs its
     * support FragmentManager.
     */
    private AppCompatActivity context;
    private List<BurningIssue> issueItems;
    private LayoutInflater inflater;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * Row type ids; each must stay below the count of 3 from getViewTypeCount for the ListView's
     * recycler to accept it.
     */
    private static final int TYPE_SERVALL = 0;
    private static final int TYPE_AREA_SPRAYED = 1;
    private static final int TYPE_EQUEP = 2;

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public BurningIssueAdapter(AppCompatActivity context, List<BurningIssue> issueItems) {
        this.context = context;
        this.issueItems = issueItems;

    }

    /**
     * Maps issue_type to a row type by exact, case-sensitive match; "surveillance" and any unknown
     * value both give TYPE_SERVALL, which lines up with the default branch of getView's layout
     * switch.
     */
    @Override
    public int getItemViewType(int position) {
        BurningIssue issue = issueItems.get(position);

        if (issue.getIssue_type().equals("area_sprayed_treated")) {
            return TYPE_AREA_SPRAYED;
        } else if (issue.getIssue_type().equals("equipment_used")) {
            return TYPE_EQUEP;
        } else {
            return TYPE_SERVALL;
        }
    }

    @Override
    public int getCount() {
        return issueItems.size();
    }

    @Override
    public Object getItem(int location) {
        return issueItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View row = null;
        BurningIssue m = issueItems.get(position);
        // New rows are inflated for the three known types; any other type takes the surveillance
        // layout, as getItemViewType gives it that row type.
        if (convertView == null) {

            // each issue type has its own row layout
            switch (m.getIssue_type()) {
                default:
                case "surveillance":
                    row = inflater.inflate(R.layout.survillance_report_item, parent, false);
                    break;
                case "area_sprayed_treated":
                    row = inflater.inflate(R.layout.burning_issue_item, parent, false);
                    break;
                case "equipment_used":
                    row = inflater.inflate(R.layout.equipment_used_report_item, parent, false);
            }
        }
        else
            row = convertView;

        // Every lookup runs for every row; views absent from the current layout come back null and
        // are only touched in the switch case for the layout that has them.
        TextView tv_district = (TextView) row.findViewById(R.id.tv_district);
        TextView tv_issue_type = (TextView) row.findViewById(R.id.tv_issue_type);
        TextView tv_last_two = (TextView) row.findViewById(R.id.tv_last_two);
        TextView tv_remaining = (TextView) row.findViewById(R.id.tv_remaining);


        TextView tv_total_area_malathion = (TextView) row.findViewById(R.id.tv_total_area_malathion);

        TextView tv_pest_used_malathion = (TextView) row.findViewById(R.id.tv_pest_used_malathion);

        TextView tv_pest_used_lambda = (TextView) row.findViewById(R.id.tv_pest_used_lambda);
        TextView tv_malathion = (TextView) row.findViewById(R.id.tv_malathion);


        TextView tv_lambda = (TextView) row.findViewById(R.id.tv_lambda);


        TextView tv_available_malathion = (TextView) row.findViewById(R.id.tv_available_malathion);


        TextView tv_available_lambda = (TextView) row.findViewById(R.id.tv_available_lambda);
        TextView tv_view_image = (TextView) row.findViewById(R.id.tv_view_image);

        TextView tv_aerial_craft = (TextView) row.findViewById(R.id.tv_aerial_craft);
        TextView tv_aerial_drone = (TextView) row.findViewById(R.id.tv_aerial_drone);
        TextView tv_ground_survey_veh = (TextView) row.findViewById(R.id.tv_ground_survey_veh);
        TextView tv_ground_tractor = (TextView) row.findViewById(R.id.tv_ground_tractor);
        TextView tv_ground_power = (TextView) row.findViewById(R.id.tv_ground_power);
        TextView tv_ground_shoulder = (TextView) row.findViewById(R.id.tv_ground_shoulder);
        TextView tv_lat = (TextView) row.findViewById(R.id.tv_lat);
        TextView tv_lon = (TextView) row.findViewById(R.id.tv_lon);
        TextView tv_ground_eLocust = (TextView) row.findViewById(R.id.tv_ground_eLocust);

        TextView tv_no_team = (TextView) row.findViewById(R.id.tv_no_team);
        TextView tv_target = (TextView) row.findViewById(R.id.tv_target);
        TextView tv_district_area = (TextView) row.findViewById(R.id.tv_district_area);
        TextView tv_locust_detected = (TextView) row.findViewById(R.id.tv_locust_detected);

        TextView tv_no_team_control = (TextView) row.findViewById(R.id.tv_no_team_control);
        TextView tv_targtv_control = (TextView) row.findViewById(R.id.tv_targtv_control);
        TextView tv_district_control = (TextView) row.findViewById(R.id.tv_district_control);
        TextView tv_mortality = (TextView) row.findViewById(R.id.tv_mortality);

        TextView tv_remarks = (TextView) row.findViewById(R.id.tv_remarks);


        // District and heading are set for every type, so each of the three layouts must define
        // tv_district and tv_issue_type.
        tv_district.setText(m.getDistrict_name());
        // Only the views of the row's own layout are filled; a surveillance-layout row for an
        // unknown type gets just its heading, and its other fields keep whatever text they already
        // hold.
        switch (m.getIssue_type()) {
            case "area_sprayed_treated":
                tv_issue_type.setText("Summary Area Sprayed/Treated");
                tv_last_two.setText(m.getAgriculture_area_sprayed());
                tv_remaining.setText(m.getAgriculture_area_remain_sprayed());
                tv_total_area_malathion.setText(m.getTotal_agriculture_area_sprayed());

                tv_pest_used_malathion.setText(m.getPesticide_used_malathion_today());

                tv_pest_used_lambda.setText(m.getPesticide_used_lambda_cyhalothin_today());
                tv_malathion.setText(m.getTotal_pesticide_used_malathion());
                tv_lambda.setText(m.getTotal_pesticide_used_lambda_cyhalothin());

                tv_available_malathion.setText(m.getPesticide_available_stock_malathion());

                tv_available_lambda.setText(m.getPesticide_available_stock_lambda_cyhalothin());
                break;
            case "surveillance":
                tv_issue_type.setText("Surveillance Program");
                tv_no_team.setText(m.getSurveillance_teams());
                tv_target.setText(m.getSurveillance_team_target_daily());
                tv_district_area.setText(m.getSurveillance_survey_area());
                tv_locust_detected.setText(m.getSurveillance_locust_status());
                tv_no_team_control.setText(m.getOperation_teams());
                tv_targtv_control.setText(m.getOperation_teamsoperation_team_target_daily());
                tv_district_control.setText(m.getOperation_control_area());
                tv_mortality.setText(m.getOperation_morality_rate());
                tv_remarks.setText(m.getRemarks());

                break;
            case "equipment_used":
                tv_issue_type.setText("List Of Equipment Available For Anti-Locust Operations");
                tv_aerial_craft.setText(m.getAerial_spray_aircraft());
                tv_aerial_drone.setText(m.getAerial_spray_drone());
                tv_ground_survey_veh.setText(m.getSurvey_vehicle());
                tv_ground_tractor.setText(m.getGround_spray_vehicle_mounted_sprayer());
                tv_ground_power.setText(m.getGround_spray_power_sprayer());
                tv_ground_shoulder.setText(m.getGround_spray_shoulder_mounted_sprayer());
                tv_lat.setText(m.getLat());
                tv_lon.setText(m.getLon());
                tv_ground_eLocust.setText(m.getElocust());
                break;

            // Unknown type: the raw issue_type string becomes the heading.
            default:
                tv_issue_type.setText(m.getIssue_type());

        }
        // The profile views below are looked up on every layout, so each layout has to include
        // them.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        NetworkImageView profile_image = (NetworkImageView) row.findViewById(R.id.profile_image);
        TextView profile_name = (TextView) row.findViewById(R.id.profile_name);
        TextView tvDesignation = (TextView) row.findViewById(R.id.tv_designation);
        TextView time_stamp = (TextView) row.findViewById(R.id.time_stamp);

        // The user image path is relative, joined to the assets base URL like the other image
        // fields.
        profile_image.setImageUrl(Constant.images_assets_url + m.getUser_image(), imageLoader);
        profile_image.setErrorImageResId(R.drawable.usrusr);
        profile_name.setText(m.getUser_title());
        tvDesignation.setText(m.getRole_title());
        // Concatenating with an empty string turns getDate's value into text for setText.
        time_stamp.setText(m.getDate() + "");


        // Rows are recycled, so visibility is set on both branches: a row that showed the link for
        // an earlier report hides it when this report has no attachments.
        if (m.getAttachment() != null && m.getAttachment().size() > 0) {
            tv_view_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The attachment list goes to the dialog under "images", so the list object
                    // must be Serializable at run time; "position" 0 opens the slideshow at the
                    // first image.
                    bundle.putSerializable("images", (Serializable) m.getAttachment());
                    bundle.putInt("position", 0);

                    FragmentManager fm = context.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    // show() adds the dialog to the given transaction under the "slideshow" tag
                    // and commits it.
                    newFragment.show(ft, "slideshow");

                }
            });
            tv_view_image.setVisibility(View.VISIBLE);
        } else
            tv_view_image.setVisibility(View.GONE);


        return row;
    }

    /**
     * Parses "yyyy-MM-dd H:mm:ss" text and rewrites it as day, month number and year joined by
     * hyphens, with day and month passed through Util.pad. On a parse failure it prints the stack
     * trace and returns the input unchanged.
     */
    String formatDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
        Date dt = null;
        try {
            dt = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            // Calendar.MONTH counts from 0, hence the +1 below: the sixth month reads 5 and is
            // written as 6.
            int month_number = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int year = cal.get(Calendar.YEAR);
            Log.d("AllFarmerLog", date + "\t" + day + "\t" + (month_number + 1) + "\t" + year);
            date = Util.pad(day) + "-" + Util.pad(month_number + 1) + "-" + year;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
