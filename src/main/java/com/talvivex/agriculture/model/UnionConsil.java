/*
 * Holds one union council: its own id, the ids of the district and tehsil that contain it, and its
 * name, all set only through the constructor and exposed through getters.
 */
package com.talvivex.agriculture.model;

public class UnionConsil {
    private int unioncouncil_id; 
    private int district_id;
    private int tehsil_id; 
    private String unioncouncil_name;

    /**
     * The argument order is council id, district id, tehsil id, then name, which differs from
     * Tehsil, where the name comes second.
     */
    public UnionConsil(int unioncouncil_id, int district_id, int tehsil_id, String unioncouncil_name) {
        this.unioncouncil_id = unioncouncil_id;
        this.district_id = district_id;
        this.tehsil_id = tehsil_id;
        this.unioncouncil_name = unioncouncil_name;
    }

    public int getUnioncouncil_id() {
        return unioncouncil_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public int getTehsil_id() {
        return tehsil_id;
    }

    public String getUnioncouncil_name() {
        return unioncouncil_name;
    }

    @Override
    public String toString() {
        return unioncouncil_name;
    }
}
