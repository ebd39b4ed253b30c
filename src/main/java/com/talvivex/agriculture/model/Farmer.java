/*
 * Holds one farmer directory entry: identity and contact details, education, land holding, farmer
 * type, location as district and tehsil ids plus address, village and district name, and three
 * yes-or-no flags. The one constructor sets every field and the class offers getters only, so its
 * methods never change an instance after creation.
 */
package com.talvivex.agriculture.model;

public class Farmer {
    private int farmer_directory_id;
    private String farmer_name;
    private String farmer_father_name;
    /**
     * The NIC and mobile numbers are strings, so leading zeros and separators survive exactly as
     * given.
     */
    private String farmer_nic_no;
    private String farmer_mobile_no;
    private String farmer_education;
    /**
     * The land holding is a String, so any area figure in it must be parsed by the caller.
     */
    private String land_hold;
    private String farmer_type;
    private int district_id;
    private int tehsil_id;
    private String address;
    private String village;
    /**
     * The district name is stored beside district_id, and nothing here checks that the two refer
     * to the same district.
     */
    private String district_name;
    /**
     * These flags are primitive booleans, so each needs a definite true or false at construction;
     * unlike the boxed visit_seen in FarmarRequest, they have no null state.
     */
    private boolean smart_phone;
    private boolean new_or_old;
    private boolean is_registered;

    public Farmer(int farmer_directory_id, String farmer_name, String farmer_father_name, String farmer_nic_no, String farmer_mobile_no, String farmer_education, String land_hold, String farmer_type, int district_id, int tehsil_id, String address, String village, String district_name, boolean smart_phone, boolean new_or_old, boolean is_registered) {
        this.farmer_directory_id = farmer_directory_id;
        this.farmer_name = farmer_name;
        this.farmer_father_name = farmer_father_name;
        this.farmer_nic_no = farmer_nic_no;
        this.farmer_mobile_no = farmer_mobile_no;
        this.farmer_education = farmer_education;
        this.land_hold = land_hold;
        this.farmer_type = farmer_type;
        this.district_id = district_id;
        this.tehsil_id = tehsil_id;
        this.address = address;
        this.village = village;
        this.district_name = district_name;
        this.smart_phone = smart_phone;
        this.new_or_old = new_or_old;
        this.is_registered = is_registered;
    }

    public int getFarmer_directory_id() {
        return farmer_directory_id;
    }

    public String getFarmer_name() {
        return farmer_name;
    }

    public String getFarmer_father_name() {
        return farmer_father_name;
    }

    public String getFarmer_nic_no() {
        return farmer_nic_no;
    }

    public String getFarmer_mobile_no() {
        return farmer_mobile_no;
    }

    public String getFarmer_education() {
        return farmer_education;
    }

    public String getLand_hold() {
        return land_hold;
    }

    public String getFarmer_type() {
        return farmer_type;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public int getTehsil_id() {
        return tehsil_id;
    }

    public String getAddress() {
        return address;
    }

    public String getVillage() {
        return village;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public boolean isSmart_phone() {
        return smart_phone;
    }

    public boolean isNew_or_old() {
        return new_or_old;
    }

    public boolean is_registered() {
        return is_registered;
    }

}
