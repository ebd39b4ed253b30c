/*
 * Holds one row of device-status data in one of two shapes: a per-district tally of online and
 * offline counts, or one user's device record with role, contact, position, app version and status
 * strings. Each constructor fills only the fields of its own shape, so the other shape's fields
 * keep their defaults. The class has getters but no setters.
 */
package com.talvivex.agriculture.model;

public class DeviceStatus {

    /**
     * Stays -1 after the no-argument, three-argument and user-record constructors, so a tally
     * built without an id can be told apart from one built with an id.
     */
    int district_id = -1;
    /**
     * Both district constructors replace this default name, but a user-record object keeps it.
     */
    private String District_name = "Peshawar";
    private int online = 0;
    private int offline = 0;


    /**
     * The user fields are package-private, so classes in this package can assign them directly
     * even though there are no setters.
     */
    int user_id;
    String role_title;
    String user_image;
    String user_title;
    String user_mobile_number;
    double lat;
    double lon;
    String app_version;
    String online_status;
    String address;
    String user_status;
    String gps_status;

    public DeviceStatus()
    {

    }

    public DeviceStatus(int district_id, String district_name , int online, int offline)
    {
        this.district_id = district_id;
        this.District_name = district_name;
        this.online = online;
        this.offline = offline;
    }

    /**
     * The user-record constructor leaves district_id at -1 and online and offline at 0.
     */
    public DeviceStatus(int user_id, String role_title, String user_image, String user_title, String user_mobile_number, double lat, double lon, String app_version, String online_status, String address, String user_status, String gps_status) {
        this.user_id = user_id;
        this.role_title = role_title;
        this.user_image = user_image;
        this.user_title = user_title;
        this.user_mobile_number = user_mobile_number;
        this.lat = lat;
        this.lon = lon;
        this.app_version = app_version;
        this.online_status = online_status;
        this.address = address;
        this.user_status = user_status;
        this.gps_status = gps_status;
    }

    /**
     * For example, new DeviceStatus("A", 5, 2) gives getOnline() 5, getOffline() 2 and
     * getDistrict_id() -1.
     */
    public DeviceStatus(String district_name, int online, int offline) {
        this.District_name = district_name;
        this.online = online;
        this.offline = offline;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return District_name;
    }

    public int getOnline() {
        return online;
    }

    public int getOffline() {
        return offline;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getRole_title() {
        return role_title;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUser_mobile_number() {
        return user_mobile_number;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getAddress() {
        return address;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getGps_status() {
        return gps_status;
    }
}
