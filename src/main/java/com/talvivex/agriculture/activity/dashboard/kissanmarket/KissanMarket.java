/*
 * Holds one market record as the server returns it: numeric ids plus text for contact, location,
 * size and produce. KissanMarketActivity fills lists of this class with Gson from the
 * "district_markets" array. It also turns single records back into JSON to pass them to the edit
 * form. The field names therefore double as the JSON keys, and renaming a field silently breaks
 * that mapping. Once built, an instance exposes only getters.
 */
package com.talvivex.agriculture.activity.dashboard.kissanmarket;

public class KissanMarket {

    /**
     * Integer ids; if Gson parses a record that lacks one of these keys, the field stays at 0.
     */
    int market_kissan_bazar_id;
    int district_id;
    int market_type_id;
    int market_property_type_id;

    /**
     * All descriptive values, including area, stall count and produce, are kept as text exactly as
     * sent, with no parsing or checking. A missing key leaves the field null.
     */
    String focal_person;
    String designation;
    String contact_number;
    String district_name;
    String tehsil;
    String uc;
    String village;
    String address;
    String location_title;
    String area_in_kanals;
    String stalls;
    String vegetables;
    String fruits;
    String others;
    /**
     * Coordinates are strings too, so any map or distance use must parse them first and handle
     * null or malformed text.
     */
    String lat;
    String lon;
    String market_type;
    String market_property_type;

    /**
     * Copies each field in order. With this many String parameters in a row, swapping two
     * arguments still compiles and silently mislabels the data.
     */
    public KissanMarket(int market_kissan_bazar_id, int district_id, int market_type_id, int market_property_type_id, String focal_person, String designation, String contact_number, String district_name, String tehsil, String uc, String village, String address, String location_title, String area_in_kanals, String stalls, String vegetables, String fruits, String others, String lat, String lon, String market_type, String market_property_type) {
        this.market_kissan_bazar_id = market_kissan_bazar_id;
        this.district_id = district_id;
        this.market_type_id = market_type_id;
        this.market_property_type_id = market_property_type_id;
        this.focal_person = focal_person;
        this.designation = designation;
        this.contact_number = contact_number;
        this.district_name = district_name;
        this.tehsil = tehsil;
        this.uc = uc;
        this.village = village;
        this.address = address;
        this.location_title = location_title;
        this.area_in_kanals = area_in_kanals;
        this.stalls = stalls;
        this.vegetables = vegetables;
        this.fruits = fruits;
        this.others = others;
        this.lat = lat;
        this.lon = lon;
        this.market_type = market_type;
        this.market_property_type = market_property_type;
    }

    public int getMarket_kissan_bazar_id() {
        return market_kissan_bazar_id;
    }

    public int getDistrict_id() {
        return district_id;
    }

    public int getMarket_type_id() {
        return market_type_id;
    }

    public int getMarket_property_type_id() {
        return market_property_type_id;
    }

    public String getFocal_person() {
        return focal_person;
    }

    public String getDesignation() {
        return designation;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getTehsil() {
        return tehsil;
    }

    public String getUc() {
        return uc;
    }

    public String getVillage() {
        return village;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation_title() {
        return location_title;
    }

    public String getArea_in_kanals() {
        return area_in_kanals;
    }

    public String getStalls() {
        return stalls;
    }

    public String getVegetables() {
        return vegetables;
    }

    public String getFruits() {
        return fruits;
    }

    public String getOthers() {
        return others;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMarket_type() {
        return market_type;
    }

    public String getMarket_property_type() {
        return market_property_type;
    }
}
