/*
 * Carries one field-visit record as a flat set of values: the visit's ids, dates, location,
 * purpose and outcome, plus display text such as the visit type, district name and user title. The
 * single constructor sets every field and only getters expose them. The fields are
 * package-private, so only code in the same package can change them afterwards. Dates and the
 * status text are kept as raw strings without parsing.
 */
package com.talvivex.agriculture.model;

public class FieldVisit {

    /**
     * Numeric ids sit beside their matching text, such as visit_field_type_id with
     * visit_field_type and district_id with district_name. Nothing here checks that each pair
     * agrees.
     */
    int visit_field_id;
    int employee_id;
    int visit_field_type_id;
    int district_id;
    /**
     * Date strings are stored exactly as given. No order between request, start and end date is
     * enforced, and duration is not derived from them.
     */
    String visit_request_date;
    String start_date;
    String end_date;
    String field_location;
    int duration;
    String purpose;
    String attachment;
    String details;
    String visit_field_resolution;
    int visit_field_flag;
    int visit_field_seen;
    String visit_field_status;
    /**
     * Both an int status and the text visit_field_status are kept. They are independent values,
     * and setting one does not affect the other.
     */
    int status;
    int create_user;
    String create_datetime;
    String visit_field_type;
    String district_name;
    int user_id;
    String user_title;

    /**
     * Takes all 23 values by position in field order. Many neighbouring parameters share a type
     * (runs of ints and of Strings), so swapped arguments compile without error and only show up
     * as wrong data.
     */
    public FieldVisit(int visit_field_id, int employee_id, int visit_field_type_id, int district_id, String visit_request_date, String start_date, String end_date, String field_location, int duration, String purpose, String attachment, String details, String visit_field_resolution, int visit_field_flag, int visit_field_seen, String visit_field_status, int status, int create_user, String create_datetime, String visit_field_type, String district_name, int user_id, String user_title) {
        this.visit_field_id = visit_field_id;
        this.employee_id = employee_id;
        this.visit_field_type_id = visit_field_type_id;
        this.district_id = district_id;
        this.visit_request_date = visit_request_date;
        this.start_date = start_date;
        this.end_date = end_date;
        this.field_location = field_location;
        this.duration = duration;
        this.purpose = purpose;
        this.attachment = attachment;
        this.details = details;
        this.visit_field_resolution = visit_field_resolution;
        this.visit_field_flag = visit_field_flag;
        this.visit_field_seen = visit_field_seen;
        this.visit_field_status = visit_field_status;
        this.status = status;
        this.create_user = create_user;
        this.create_datetime = create_datetime;
        this.visit_field_type = visit_field_type;
        this.district_name = district_name;
        this.user_id = user_id;
        this.user_title = user_title;
    }

    public int getVisit_field_id() {
        return visit_field_id;
    }

    public int getEmployee_id() {
        return employee_id;
    }

    public int getVisit_field_type_id() {
        return visit_field_type_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public String getVisit_request_date() {
        return visit_request_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getField_location() {
        return field_location;
    }

    public int getDuration() {
        return duration;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getDetails() {
        return details;
    }

    public String getVisit_field_resolution() {
        return visit_field_resolution;
    }

    public int getVisit_field_flag() {
        return visit_field_flag;
    }

    public int getVisit_field_seen() {
        return visit_field_seen;
    }

    public String getVisit_field_status() {
        return visit_field_status;
    }

    public int getStatus() {
        return status;
    }

    public int getCreate_user() {
        return create_user;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public String getVisit_field_type() {
        return visit_field_type;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_title() {
        return user_title;
    }
}
