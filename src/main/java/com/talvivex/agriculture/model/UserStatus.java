/*
 * A read-only triple of a user's title, last-seen value and status text, kept as strings exactly
 * as passed to the constructor, with no setters.
 */
package com.talvivex.agriculture.model;

public class UserStatus {
    private String user_title ;
    private String last_seen ;
    private String user_status ;

    public UserStatus(String user_title, String last_seen, String user_status) {
        this.user_title = user_title;
        this.last_seen = last_seen;
        this.user_status = user_status;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getLast_seen() {
        return last_seen;
    }

    public String getUser_status() {
        return user_status;
    }
}
