/*
 * Holds one visit activity type as an integer id paired with its text label, with a getter and
 * setter for each.
 */
package com.talvivex.agriculture.model;

public class ActivityTypes {
    int visit_activity_type_id;
    String visit_activity_type;

    public ActivityTypes(int visit_activity_type_id, String visit_activity_type) {
        this.visit_activity_type_id = visit_activity_type_id;
        this.visit_activity_type = visit_activity_type;
    }

    public int getVisit_activity_type_id() {
        return visit_activity_type_id;
    }

    public void setVisit_activity_type_id(int visit_activity_type_id) {
        this.visit_activity_type_id = visit_activity_type_id;
    }

    public String getVisit_activity_type() {
        return visit_activity_type;
    }

    public void setVisit_activity_type(String visit_activity_type) {
        this.visit_activity_type = visit_activity_type;
    }

    /**
     * The text form is the label alone, so any string conversion of this object yields just the
     * label, or null if it was never set.
     */
    @Override
    public String toString() {
        return visit_activity_type;
    }
}
