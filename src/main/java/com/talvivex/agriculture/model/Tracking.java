/*
 * Holds one location report exactly as the constructor received it. With no setters its values
 * never change, and its getters return the staff member's title and the district name for display.
 */
package com.talvivex.agriculture.model;

/**
 * One staff member's location report of a monitoring day: who, when, where, and the district.
 */
public class Tracking {
    private int user_id;
    private String user_title;
    /**
     * Kept as the given string and not parsed into a date or time.
     */
    private String created;
    private double latitude;
    private double longitude;
    private int district_id;
    private String district_name;

    public Tracking(int user_id, String user_title, String created, double latitude, double longitude, int district_id, String district_name) {
        this.user_id = user_id;
        this.user_title = user_title;
        this.created = created;
        this.latitude = latitude;
        this.longitude = longitude;
        this.district_id = district_id;
        this.district_name = district_name;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getDistrict_name() {
        return district_name;
    }
}
