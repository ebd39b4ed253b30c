/*
 * Holds a tehsil's id, its name and the id of its district, all set by the constructor and read
 * through getters; the fields are package-private, so code in the same package can still change
 * them.
 */
package com.talvivex.agriculture.model;

public class Tehsil {
    int tehsil_id;
    String tehsil_name;
    int district_id;

    public Tehsil(int tehsil_id, String tehsil_name, int district_id) {
        this.tehsil_id = tehsil_id;
        this.tehsil_name = tehsil_name;
        this.district_id = district_id;
    }

    public int getTehsil_id() {
        return tehsil_id;
    }

    public String getTehsil_name() {
        return tehsil_name;
    }

    public int getDistrict_id() {
        return district_id;
    }

    /**
     * Returns only the name, so any list or text that renders the object through toString shows
     * just the tehsil name.
     */
    @Override
    public String toString() {
        return tehsil_name;
    }
}
