/*
 * Carries one visit request for a farmer. It holds ids linking it to a visit type, district,
 * farmer directory entry and employee; the request body (attachment, detail, area, date); its
 * handling state (flag, resolution, parent, status, seen); and display names for crop, pest or
 * disease title, visit type, district, user and farmer. All values come in through the single
 * constructor and are read back through getters, with no setters.
 */
package com.talvivex.agriculture.model;

public class FarmarRequest {
    int visit_request_id;
    int visit_type_id;
    int district_id;
    int farmer_directory_id;
    int employee_id;
    String attachment;
    String detail;
    String visit_area;
    /**
     * The visit date is a plain string, so sorting requests by it compares text, not dates.
     */
    String visit_date;
    int visit_flag;
    String visit_resolution;
    int visit_parent;
    String visit_status;
    /**
     * Unlike the int flags, this is a boxed Boolean and can hold null; writing if
     * (getVisit_seen()) with a null value throws NullPointerException.
     */
    Boolean visit_seen;
    String crop_name;
    String pest_disease_disorder_title;
    String visit_type;
    /**
     * Display names sit beside their matching ids (district_name beside district_id, farmer_name
     * beside farmer_directory_id); nothing here checks that the two agree.
     */
    String district_name;
    String user_title;
    String farmer_name;
    String farmer_mobile_no;
    String farmer_education;
    String village;

    /**
     * Arguments are positional and most are Strings, so their order must match the parameter list
     * exactly. For example, crop_name is the fifteenth argument, and a misplaced string compiles
     * but shows up behind the wrong getter.
     */
    public FarmarRequest(int visit_request_id, int visit_type_id, int district_id, int farmer_directory_id, int employee_id, String attachment, String detail, String visit_area, String visit_date, int visit_flag, String visit_resolution, int visit_parent, String visit_status, Boolean visit_seen, String crop_name, String pest_disease_disorder_title, String visit_type, String district_name, String user_title, String farmer_name, String farmer_mobile_no, String farmer_education, String village) {
        this.visit_request_id = visit_request_id;
        this.visit_type_id = visit_type_id;
        this.district_id = district_id;
        this.farmer_directory_id = farmer_directory_id;
        this.employee_id = employee_id;
        this.attachment = attachment;
        this.detail = detail;
        this.visit_area = visit_area;
        this.visit_date = visit_date;
        this.visit_flag = visit_flag;
        this.visit_resolution = visit_resolution;
        this.visit_parent = visit_parent;
        this.visit_status = visit_status;
        this.visit_seen = visit_seen;
        this.crop_name = crop_name;
        this.pest_disease_disorder_title = pest_disease_disorder_title;
        this.visit_type = visit_type;
        this.district_name = district_name;
        this.user_title = user_title;
        this.farmer_name = farmer_name;
        this.farmer_mobile_no = farmer_mobile_no;
        this.farmer_education = farmer_education;
        this.village = village;
    }

    public int getVisit_request_id() {
        return visit_request_id;
    }

    public int getVisit_type_id() {
        return visit_type_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public int getFarmer_directory_id() {
        return farmer_directory_id;
    }

    public int getEmployee_id() {
        return employee_id;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getDetail() {
        return detail;
    }

    public String getVisit_area() {
        return visit_area;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public int getVisit_flag() {
        return visit_flag;
    }

    public String getVisit_resolution() {
        return visit_resolution;
    }

    public int getVisit_parent() {
        return visit_parent;
    }

    public String getVisit_status() {
        return visit_status;
    }

    /**
     * May return null; Boolean.TRUE.equals(getVisit_seen()) tests it without unboxing.
     */
    public Boolean getVisit_seen() {
        return visit_seen;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public String getPest_disease_disorder_title() {
        return pest_disease_disorder_title;
    }

    public String getVisit_type() {
        return visit_type;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public String getFarmer_mobile_no() {
        return farmer_mobile_no;
    }

    public String getFarmer_education() {
        return farmer_education;
    }

    public String getVillage() {
        return village;
    }


}
