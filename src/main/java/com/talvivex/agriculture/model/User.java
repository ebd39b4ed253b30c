/*
 * Carries one user account: numeric ids stored next to their readable labels (district_name beside
 * district_id, role_title beside role_id), contact details, credentials, an image reference, a
 * reset code and two access flags. The single constructor takes every field in declaration order.
 * Every field except user_official_number also has a setter, so that one value changes only by
 * building a new object.
 */
package com.talvivex.agriculture.model;

public class User {
    private int user_id;
    private int role_id;
    private int district_id;
    private String user_title;
    private String user_email;
    private String user_mobile_number;
    private String user_official_number;
    private String user_name;
    private String user_password;
    private String user_image;
    private String user_password_reset_code;
    private String district_name;
    private String role_title;
    private boolean tracking;
    private boolean mobile_access;

    /**
     * Fifteen positional parameters of repeating types (three ints, ten Strings, two booleans)
     * mean that swapped arguments of the same type still compile, so call sites must follow this
     * exact order.
     */
    public User(int user_id, int role_id, int district_id, String user_title, String user_email, String user_mobile_number, String user_official_number, String user_name, String user_password, String user_image, String user_password_reset_code, String district_name, String role_title,boolean tracking ,boolean mobile_access) {
        this.user_id = user_id;
        this.role_id = role_id;
        this.district_id = district_id;
        this.user_title = user_title;
        this.user_email = user_email;
        this.user_mobile_number = user_mobile_number;
        this.user_official_number = user_official_number;
        this.user_name = user_name;
        this.user_password = user_password;
        this.user_image = user_image;
        this.user_password_reset_code = user_password_reset_code;
        this.district_name = district_name;
        this.role_title = role_title;
        this.tracking = tracking;
        this.mobile_access = mobile_access;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(int district_id) {
        this.district_id = district_id;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_mobile_number() {
        return user_mobile_number;
    }

    public void setUser_mobile_number(String user_mobile_number) {
        this.user_mobile_number = user_mobile_number;
    }

    /**
     * This value is fixed after construction because, unlike the other fields, it has no matching
     * setter.
     */
    public String getUser_official_number() {
        return user_official_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getUser_password_reset_code() {
        return user_password_reset_code;
    }

    public void setUser_password_reset_code(String user_password_reset_code) {
        this.user_password_reset_code = user_password_reset_code;
    }

    /**
     * district_name and role_title are stored independently of district_id and role_id, so setting
     * an id does not update its label; a caller who changes one must change the other.
     */
    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getRole_title() {
        return role_title;
    }

    public void setRole_title(String role_title) {
        this.role_title = role_title;
    }

    /**
     * The boolean accessors use the get prefix like the rest of the class, so callers must use
     * getTracking and getMobile_access rather than is-style names.
     */
    public boolean getTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public boolean getMobile_access() {
        return mobile_access;
    }

    public void setMobile_access(boolean mobile_access) {
        this.mobile_access = mobile_access;
    }
}
