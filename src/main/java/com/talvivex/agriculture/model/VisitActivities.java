/*
 * Describes one activity logged against a request: its own id, the request and forward ids, an
 * activity type given as both an id and a readable label, plus attachment, detail, remarks,
 * creator, and creation and forwarding times. Every value is set in the constructor and only
 * getters are offered. Dates stay as strings, so any parsing or ordering is left to the caller.
 */
package com.talvivex.agriculture.model;

public class VisitActivities {
    int visit_activity_id ;
    int request_id ;
    int request_forward_id ;
    int visit_activity_type_id ;
    String attachment ;
    String detail ;
    String create_user ;
    String create_datetime ;
    String remarks  ;
    String forwarded_datetime  ;
    String user_title ;
    String visit_activity_type ;

    /**
     * The twelve positional arguments are the four ints first, then eight strings in field order;
     * because the strings share a type, swapping two of them still compiles.
     */
    public VisitActivities(int visit_activity_id, int request_id, int request_forward_id, int visit_activity_type_id, String attachment, String detail, String create_user, String create_datetime, String remarks, String forwarded_datetime, String user_title, String visit_activity_type) {
        this.visit_activity_id = visit_activity_id;
        this.request_id = request_id;
        this.request_forward_id = request_forward_id;
        this.visit_activity_type_id = visit_activity_type_id;
        this.attachment = attachment;
        this.detail = detail;
        this.create_user = create_user;
        this.create_datetime = create_datetime;
        this.remarks = remarks;
        this.forwarded_datetime = forwarded_datetime;
        this.user_title = user_title;
        this.visit_activity_type = visit_activity_type;
    }

    public int getVisit_activity_id() {
        return visit_activity_id;
    }

    public int getRequest_id() {
        return request_id;
    }

    public int getRequest_forward_id() {
        return request_forward_id;
    }

    public int getVisit_activity_type_id() {
        return visit_activity_type_id;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreate_user() {
        return create_user;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getForwarded_datetime() {
        return forwarded_datetime;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getVisit_activity_type() {
        return visit_activity_type;
    }

    /**
     * Joins the detail and the type label with three spaces, so detail "Leaf spots" and type
     * "Inspection" give "Leaf spots   Inspection"; a null part prints as "null".
     */
    @Override
    public String toString() {
        return getDetail() + "   " + getVisit_activity_type();
    }
}
