/*
 * Seed variety value built one of two ways: from an id and a name, or from a total with unit, crop
 * and name. Fields the chosen constructor does not set stay 0 or null.
 */
package com.talvivex.agriculture.model;

public class Seed {
    private int crop_seed_variety_id;
    private String seed_variety_name;

    private int tot;
    String unit;
    String crop_name;

    public Seed(int crop_seed_variety_id, String seed_variety_name) {
        this.crop_seed_variety_id = crop_seed_variety_id;
        this.seed_variety_name = seed_variety_name;
    }

    public int getCrop_seed_variety_id() {
        return crop_seed_variety_id;
    }

    public String getSeed_variety_name() {
        return seed_variety_name;
    }

    /**
     * tot is a whole number paired with the unit string. crop_seed_variety_id stays 0.
     */
    public Seed(int tot, String unit, String crop_name, String seed_variety_name) {
        this.tot = tot;
        this.unit = unit;
        this.crop_name = crop_name;
        this.seed_variety_name = seed_variety_name;
    }

    public int getTot() {
        return tot;
    }

    public String getUnit() {
        return unit;
    }

    public String getCrop_name() {
        return crop_name;
    }


    /**
     * Returns only the variety name, which both constructors set.
     */
    @Override
    public String toString() {
        return seed_variety_name;
    }
}
