/*
 * Carries one reported issue with its district, date, reporter details and image list, built by
 * one of three constructors that each fill a different group of fields. The first fills the
 * surveillance and operation team figures plus remarks, the second the sprayed area and pesticide
 * use and stock figures, and the third the spray equipment counts, coordinates and elocust value.
 * Fields a constructor does not take stay null, so which getters return data depends on which
 * constructor built the object. There are no setters, so each field keeps the value its
 * constructor gave it; all measures, counts and coordinates are held as strings and are never
 * parsed here.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class BurningIssue {

    private int burning_issue_id;
    private String issue;
    private String issue_type;
    /**
     * Date kept as the raw string given; no format is checked or parsed here.
     */
    private String date;
    /**
     * The sprayed-area and pesticide fields below are filled only by the second constructor; with
     * the other two they stay null.
     */
    private String agriculture_area_sprayed;
    private String agriculture_area_remain_sprayed;
    private String district_name;
    private String total_agriculture_area_sprayed;
    private String pesticide_used_malathion_today;
    private String pesticide_used_lambda_cyhalothin_today;
    private String total_pesticide_used_malathion;
    private String total_pesticide_used_lambda_cyhalothin;
    private String pesticide_available_stock_malathion;
    private String pesticide_available_stock_lambda_cyhalothin;
    private String user_title;
    private String user_image;
    private String role_title;
    /**
     * Attached images; the getter for this list is getAttachment, not a getter named after the
     * field.
     */
    private List<Image> images;

    /**
     * Equipment counts, lat, lon and elocust are filled only by the third constructor.
     */
    private String aerial_spray_aircraft;
    private String aerial_spray_drone;
    private String survey_vehicle;
    private String ground_spray_vehicle_mounted_sprayer;
    private String ground_spray_power_sprayer;
    private String ground_spray_shoulder_mounted_sprayer;
    private String lat;
    private String lon;
    private String elocust;

    /**
     * Surveillance fields are filled only by the first constructor, together with the operation
     * fields and remarks.
     */
    private String surveillance_teams;
    private String surveillance_team_target_daily;
    private String surveillance_survey_area;
    private String surveillance_locust_status;

    private String operation_teams;
    private String operation_teamsoperation_team_target_daily;
    private String operation_control_area;
    private String operation_morality_rate;

    private String remarks;

    /**
     * Builds a surveillance-and-operations record. The trailing boolean is not stored: the first
     * two constructors both take an int, sixteen strings and a list, so the boolean here and the
     * int in the next one give them different signatures. Sprayed-area, pesticide, equipment and
     * coordinate fields stay null.
     */
    public BurningIssue(int burning_issue_id, String issue, String issue_type, String date, String district_name, String surveillance_teams, String surveillance_team_target_daily, String surveillance_survey_area, String surveillance_locust_status, String operation_teams, String operation_teamsoperation_team_target_daily, String operation_control_area, String operation_morality_rate, String remarks, String user_title, String user_image, String role_title, boolean flag, List<Image> images) {
        this.burning_issue_id = burning_issue_id;
        this.issue = issue;
        this.issue_type = issue_type;
        this.date = date;
        this.district_name = district_name;
        this.surveillance_teams = surveillance_teams;
        this.surveillance_team_target_daily = surveillance_team_target_daily;
        this.surveillance_survey_area = surveillance_survey_area;
        this.surveillance_locust_status = surveillance_locust_status;
        this.operation_teams = operation_teams;
        this.operation_teamsoperation_team_target_daily = operation_teamsoperation_team_target_daily;
        this.operation_control_area = operation_control_area;
        this.operation_morality_rate = operation_morality_rate;
        this.remarks = remarks;
        this.user_title = user_title;
        this.user_image = user_image;
        this.role_title = role_title;
        this.images = images;
    }

    /**
     * Builds a spraying record with area and pesticide figures; team, remarks, equipment and
     * coordinate fields stay null. The int before the image list is not stored and only sets this
     * signature apart from the first constructor. Arguments are matched by position only, so the
     * sixteen strings must follow this parameter order.
     */
    public BurningIssue(int burning_issue_id, String issue, String issue_type, String date, String agriculture_area_sprayed, String agriculture_area_remain_sprayed, String district_name, String total_agriculture_area_sprayed, String pesticide_used_malathion_today, String pesticide_used_lambda_cyhalothin_today, String total_pesticide_used_malathion, String total_pesticide_used_lambda_cyhalothin, String pesticide_available_stock_malathion, String pesticide_available_stock_lambda_cyhalothin, String user_title, String user_image, String role_title, int i, List<Image> images) {
        this.burning_issue_id = burning_issue_id;
        this.issue = issue;
        this.issue_type = issue_type;
        this.date = date;
        this.agriculture_area_sprayed = agriculture_area_sprayed;
        this.agriculture_area_remain_sprayed = agriculture_area_remain_sprayed;
        this.district_name = district_name;
        this.total_agriculture_area_sprayed = total_agriculture_area_sprayed;
        this.pesticide_used_malathion_today = pesticide_used_malathion_today;
        this.pesticide_used_lambda_cyhalothin_today = pesticide_used_lambda_cyhalothin_today;
        this.total_pesticide_used_malathion = total_pesticide_used_malathion;
        this.total_pesticide_used_lambda_cyhalothin = total_pesticide_used_lambda_cyhalothin;
        this.pesticide_available_stock_malathion = pesticide_available_stock_malathion;
        this.pesticide_available_stock_lambda_cyhalothin = pesticide_available_stock_lambda_cyhalothin;
        this.user_title = user_title;
        this.user_image = user_image;
        this.role_title = role_title;
        this.images = images;
    }

    /**
     * Builds an equipment-and-location record; with one int, sixteen strings and a list and no
     * extra marker, it already differs from the other two. Surveillance, operation, remarks, area
     * and pesticide fields stay null.
     */
    public BurningIssue(int burning_issue_id, String issue, String issue_type, String date, String district_name, String aerial_spray_aircraft, String aerial_spray_drone, String survey_vehicle, String ground_spray_vehicle_mounted_sprayer, String ground_spray_power_sprayer, String ground_spray_shoulder_mounted_sprayer, String lat, String lon, String elocust, String user_title, String user_image, String role_title, List<Image> images) {

        this.burning_issue_id = burning_issue_id;
        this.issue = issue;
        this.issue_type = issue_type;
        this.date = date;
        this.district_name = district_name;
        this.aerial_spray_aircraft = aerial_spray_aircraft;
        this.aerial_spray_drone = aerial_spray_drone;
        this.survey_vehicle = survey_vehicle;
        this.ground_spray_vehicle_mounted_sprayer = ground_spray_vehicle_mounted_sprayer;
        this.ground_spray_power_sprayer = ground_spray_power_sprayer;
        this.ground_spray_shoulder_mounted_sprayer = ground_spray_shoulder_mounted_sprayer;
        this.lat = lat;
        this.lon = lon;
        this.elocust = elocust;
        this.user_title = user_title;
        this.user_image = user_image;
        this.role_title = role_title;
        this.images = images;

    }

    public int getBurning_issue_id() {
        return burning_issue_id;
    }

    public String getIssue() {
        return issue;
    }

    public String getIssue_type() {
        return issue_type;
    }

    public String getDate() {
        return date;
    }

    /**
     * Null unless the second constructor built this object; the same holds for the other area and
     * pesticide getters below.
     */
    public String getAgriculture_area_sprayed() {
        return agriculture_area_sprayed;
    }

    public String getAgriculture_area_remain_sprayed() {
        return agriculture_area_remain_sprayed;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getTotal_agriculture_area_sprayed() {
        return total_agriculture_area_sprayed;
    }

    public String getPesticide_used_malathion_today() {
        return pesticide_used_malathion_today;
    }

    public String getPesticide_used_lambda_cyhalothin_today() {
        return pesticide_used_lambda_cyhalothin_today;
    }

    public String getTotal_pesticide_used_malathion() {
        return total_pesticide_used_malathion;
    }

    public String getTotal_pesticide_used_lambda_cyhalothin() {
        return total_pesticide_used_lambda_cyhalothin;
    }

    public String getPesticide_available_stock_malathion() {
        return pesticide_available_stock_malathion;
    }

    public String getPesticide_available_stock_lambda_cyhalothin() {
        return pesticide_available_stock_lambda_cyhalothin;
    }

    /**
     * Null unless the third constructor was used; likewise for the equipment, coordinate and
     * elocust getters down to getElocust.
     */
    public String getAerial_spray_aircraft() {
        return aerial_spray_aircraft;
    }

    public String getAerial_spray_drone() {
        return aerial_spray_drone;
    }

    public String getSurvey_vehicle() {
        return survey_vehicle;
    }

    public String getGround_spray_vehicle_mounted_sprayer() {
        return ground_spray_vehicle_mounted_sprayer;
    }

    public String getGround_spray_power_sprayer() {
        return ground_spray_power_sprayer;
    }

    public String getGround_spray_shoulder_mounted_sprayer() {
        return ground_spray_shoulder_mounted_sprayer;
    }

    /**
     * Latitude as given, still a string; a caller needing a number must parse it and handle the
     * null left by the other two constructors.
     */
    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getElocust() {
        return elocust;
    }

    /**
     * Null unless the first constructor was used, as for every surveillance, operation and remarks
     * getter through getRemarks.
     */
    public String getSurveillance_teams() {
        return surveillance_teams;
    }

    public String getSurveillance_team_target_daily() {
        return surveillance_team_target_daily;
    }

    public String getSurveillance_survey_area() {
        return surveillance_survey_area;
    }

    public String getSurveillance_locust_status() {
        return surveillance_locust_status;
    }

    public String getOperation_teams() {
        return operation_teams;
    }

    public String getOperation_teamsoperation_team_target_daily() {
        return operation_teamsoperation_team_target_daily;
    }

    public String getOperation_control_area() {
        return operation_control_area;
    }

    public String getOperation_morality_rate() {
        return operation_morality_rate;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Reporter fields are set by all three constructors, as are the id, issue, type, date,
     * district and images.
     */
    public String getUser_title() {
        return user_title;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getRole_title() {
        return role_title;
    }

    /**
     * Returns the images list by reference, so changes a caller makes to it show up in this
     * object; null if the constructor got null.
     */
    public List<Image> getAttachment() {
        return images;
    }


}
