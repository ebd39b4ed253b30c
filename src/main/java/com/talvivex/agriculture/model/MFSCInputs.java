/*
 * Read-only record pairing an activity date, crop, seed variety, unit and quantity with a farmer
 * NIC number. The constructor sets all values once and they are only read afterwards.
 */
package com.talvivex.agriculture.model;

public class MFSCInputs {

    String activity_date;
    String crop_name;
    String seed_variety_name;
    String unit;
    /**
     * Quantity is a whole number whose measure is given by the separate unit string. Nothing here
     * converts between units or rejects negative values.
     */
    int quantity;
    String farmer_nic_no;

    public MFSCInputs(String activity_date, String crop_name, String seed_variety_name, String unit, int quantity, String farmer_nic_no) {
        this.activity_date = activity_date;
        this.crop_name = crop_name;
        this.seed_variety_name = seed_variety_name;
        this.unit = unit;
        this.quantity = quantity;
        this.farmer_nic_no = farmer_nic_no;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public String getSeed_variety_name() {
        return seed_variety_name;
    }

    public String getUnit() {
        return unit;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getFarmer_nic_no() {
        return farmer_nic_no;
    }
}
