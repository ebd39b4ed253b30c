/*
 * Describes one forwarding of a farmer's request: the request and forward ids, the farmer's name
 * and mobile number, district and tehsil names, the problem statement and remarks, who it was
 * forwarded to and when, the seen and escalation status, and a user title. Every value is stored
 * as passed to the constructor and exposed only through getters. Statuses and the datetime are
 * plain strings, so comparing or sorting them is the caller's job.
 */
package com.talvivex.agriculture.model;

public class forwardedRequest {
    int request_id ;
    int request_forward_id ;
    String farmer_name ;
    String farmer_mobile_no ;
    String district_name ;
    String tehsil_name ;
    String problem_statement ;
    String remarks ;
    String forwarded_to_user_title ;
    String forwarded_datetime ;
    String seen_status ;
    String escallated_status ;
    String user_title ;

    /**
     * There are thirteen positional arguments, two ints and then eleven strings in field order;
     * with eleven same-typed strings in a row, swapped arguments still compile, so call sites must
     * follow this order exactly.
     */
    public forwardedRequest(int request_id, int request_forward_id, String farmer_name, String farmer_mobile_no, String district_name, String tehsil_name, String problem_statement, String remarks, String forwarded_to_user_title, String forwarded_datetime, String seen_status, String escallated_status, String user_title) {
        this.request_id = request_id;
        this.request_forward_id = request_forward_id;
        this.farmer_name = farmer_name;
        this.farmer_mobile_no = farmer_mobile_no;
        this.district_name = district_name;
        this.tehsil_name = tehsil_name;
        this.problem_statement = problem_statement;
        this.remarks = remarks;
        this.forwarded_to_user_title = forwarded_to_user_title;
        this.forwarded_datetime = forwarded_datetime;
        this.seen_status = seen_status;
        this.escallated_status = escallated_status;
        this.user_title = user_title;
    }

    public int getRequest_id() {
        return request_id;
    }

    public int getRequest_forward_id() {
        return request_forward_id;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public String getFarmer_mobile_no() {
        return farmer_mobile_no;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getTehsil_name() {
        return tehsil_name;
    }

    public String getProblem_statement() {
        return problem_statement;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getForwarded_to_user_title() {
        return forwarded_to_user_title;
    }

    public String getForwarded_datetime() {
        return forwarded_datetime;
    }

    public String getSeen_status() {
        return seen_status;
    }

    public String getEscallated_status() {
        return escallated_status;
    }

    public String getUser_title() {
        return user_title;
    }
}
