/*
 * Describes one plant-protection dealer: int ids for the dealer, distributor type, district,
 * tehsil and user, and text fields for the name, cnic_number, contact, address, circle, licence
 * number, first registration, last renewal, expiry date, coordinates and remarks. The class has
 * only the implicit default constructor and no setters, so its private fields stay 0 or null
 * unless they are written by reflection.
 */
package com.talvivex.agriculture.model.dealer;

public class Dealer {
    private int
            dealer_id,
            plant_protection_distributor_type_id,
            district_id,
            tehsil_id,
            user_id;
    private String
            dealer_name,
            cnic_number,
            contact_number,
            address,
            circle,
            license_number,
            first_registration,
            last_renewal,
            expiry_date,
            lat,
            lon,
            remarks;

    public int getDealer_id() {
        return dealer_id;
    }

    public int getPlant_protection_distributor_type_id() {
        return plant_protection_distributor_type_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public int getTehsil_id() {
        return tehsil_id;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public String getCnic_number() {
        return cnic_number;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getAddress() {
        return address;
    }

    public String getCircle() {
        return circle;
    }

    public String getLicense_number() {
        return license_number;
    }

    public String getFirst_registration() {
        return first_registration;
    }

    public String getLast_renewal() {
        return last_renewal;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    /**
     * The coordinates are strings, so a caller placing a dealer on a map must parse them and
     * handle null or non-numeric text.
     */
    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getUser_id() {
        return user_id;
    }
}
