/*
 * Mutable record of a crop seed variety with id, year, name and other detail, plus a seed rate.
 * The year and the rate are kept as strings.
 */
package com.talvivex.agriculture.model;

public class SeedVariety {
    private int crop_seed_variety_id;
    private String seed_variety_year;
    private String seed_variety_name;
    private String seed_variety_other_detail;
    private String seed_rate;

    /**
     * The only place seed_rate gets set: it has a getter but no setter, so it is fixed once the
     * object is built.
     */
    public SeedVariety(int crop_seed_variety_id, String seed_variety_year, String seed_variety_name, String seed_variety_other_detail, String seed_rate) {
        this.crop_seed_variety_id = crop_seed_variety_id;
        this.seed_variety_year = seed_variety_year;
        this.seed_variety_name = seed_variety_name;
        this.seed_variety_other_detail = seed_variety_other_detail;
        this.seed_rate = seed_rate;
    }

    /**
     * Leaves out seed_rate, which then stays null for the object's life because no setter exists
     * for it. Callers of getSeed_rate must allow for null.
     */
    public SeedVariety(int crop_seed_variety_id, String seed_variety_year, String seed_variety_name, String seed_variety_other_detail) {
        this.crop_seed_variety_id = crop_seed_variety_id;
        this.seed_variety_year = seed_variety_year;
        this.seed_variety_name = seed_variety_name;
        this.seed_variety_other_detail = seed_variety_other_detail;
    }

    public int getCrop_seed_variety_id() {
        return crop_seed_variety_id;
    }

    /**
     * Setters cover the id, year, name and detail, so those four can change after construction
     * while seed_rate cannot.
     */
    public void setCrop_seed_variety_id(int crop_seed_variety_id) {
        this.crop_seed_variety_id = crop_seed_variety_id;
    }

    public String getSeed_variety_year() {
        return seed_variety_year;
    }

    public void setSeed_variety_year(String seed_variety_year) {
        this.seed_variety_year = seed_variety_year;
    }

    public String getSeed_variety_name() {
        return seed_variety_name;
    }

    public void setSeed_variety_name(String seed_variety_name) {
        this.seed_variety_name = seed_variety_name;
    }

    public String getSeed_variety_other_detail() {
        return seed_variety_other_detail;
    }

    public void setSeed_variety_other_detail(String seed_variety_other_detail) {
        this.seed_variety_other_detail = seed_variety_other_detail;
    }

    public String getSeed_rate() {
        return seed_rate;
    }
}
