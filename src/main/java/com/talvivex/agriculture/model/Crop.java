/*
 * Describes a crop by id, name and image and, when fully loaded, by its detail text, category,
 * type, climate, watering, duration, economic and season titles, plus an Urdu name and detail.
 * Four constructors fill widening subsets of these fields and a no-argument one fills none;
 * anything not passed stays null or zero. Each field also has a getter and setter, so callers can
 * complete or change an object after building it. Its text form is just the crop name.
 */
package com.talvivex.agriculture.model;

public class Crop {

    private int crop_id;
    /**
     * Set only by the four-argument constructor or setAgriculture_type_id; every other way of
     * building a Crop leaves it zero.
     */
    private int agriculture_type_id;
    private String crop_name;
    private String crop_image;
    private String crop_detail;
    /**
     * Major/minor and temporary/permanent are kept as strings, not booleans, and stored exactly as
     * passed; no values are checked.
     */
    private String is_major_or_minor;
    private String is_temporary_or_permanent;
    private String agriculture_category_title;
    private String agriculture_type;
    private String agriculture_type_image;
    private String crop_climate_title;
    private String crop_water_method_title;
    /**
     * Duration is a string as passed, with no unit handling or numeric parse applied here.
     */
    private String crop_duration;
    private String crop_economic_title;
    private String crop_growing_season;
    /**
     * The Urdu name and detail are set only by the sixteen-argument constructor or their setters.
     */
    private String crop_name_urdu;
    private String crop_detail_urdu;

    /**
     * Leaves every reference field null and both ids zero, for callers that fill the object
     * through setters.
     */
    public Crop() {

    }

    /**
     * Minimal crop with id, name and image; all descriptive fields stay null and
     * agriculture_type_id stays zero.
     */
    public Crop(int crop_id, String crop_name, String crop_image) {
        this.crop_id = crop_id;
        this.crop_name = crop_name;
        this.crop_image = crop_image;
    }

    /**
     * Same as the three-argument form plus the agriculture type id, which sits between crop_id and
     * crop_name in the parameters.
     */
    public Crop(int crop_id, int agriculture_type_id, String crop_name, String crop_image) {
        this.crop_id = crop_id;
        this.agriculture_type_id = agriculture_type_id;
        this.crop_name = crop_name;
        this.crop_image = crop_image;
    }

    /**
     * Full description without Urdu text. Unlike the shorter forms, crop_detail comes before
     * crop_image in the parameters, so positional calls must follow that order;
     * agriculture_type_id and the Urdu fields stay unset.
     */
    public Crop(int crop_id, String crop_name, String crop_detail, String crop_image, String is_major_or_minor, String is_temporary_or_permanent, String agriculture_category_title, String agriculture_type, String agriculture_type_image, String crop_climate_title, String crop_water_method_title, String crop_duration, String crop_economic_title, String crop_growing_season) {
        this.crop_id = crop_id;
        this.crop_name = crop_name;
        this.crop_detail = crop_detail;
        this.crop_image = crop_image;
        this.is_major_or_minor = is_major_or_minor;
        this.is_temporary_or_permanent = is_temporary_or_permanent;
        this.agriculture_category_title = agriculture_category_title;
        this.agriculture_type = agriculture_type;
        this.agriculture_type_image = agriculture_type_image;
        this.crop_climate_title = crop_climate_title;
        this.crop_water_method_title = crop_water_method_title;
        this.crop_duration = crop_duration;
        this.crop_economic_title = crop_economic_title;
        this.crop_growing_season = crop_growing_season;
    }

    /**
     * Full description with Urdu text: each Urdu parameter follows its English counterpart, name
     * then name_urdu and detail then detail_urdu, and crop_image comes after both. Only
     * agriculture_type_id is left unset.
     */
    public Crop(int crop_id, String crop_name, String crop_name_urdu, String crop_detail, String crop_detail_urdu, String crop_image, String is_major_or_minor, String is_temporary_or_permanent, String agriculture_category_title, String agriculture_type, String agriculture_type_image, String crop_climate_title, String crop_water_method_title, String crop_duration, String crop_economic_title, String crop_growing_season) {
        this.crop_id = crop_id;
        this.crop_name = crop_name;
        this.crop_name_urdu = crop_name_urdu;
        this.crop_detail = crop_detail;
        this.crop_detail_urdu = crop_detail_urdu;
        this.crop_image = crop_image;
        this.is_major_or_minor = is_major_or_minor;
        this.is_temporary_or_permanent = is_temporary_or_permanent;
        this.agriculture_category_title = agriculture_category_title;
        this.agriculture_type = agriculture_type;
        this.agriculture_type_image = agriculture_type_image;
        this.crop_climate_title = crop_climate_title;
        this.crop_water_method_title = crop_water_method_title;
        this.crop_duration = crop_duration;
        this.crop_economic_title = crop_economic_title;
        this.crop_growing_season = crop_growing_season;
    }

    public int getCrop_id() {
        return crop_id;
    }

    public void setCrop_id(int crop_id) {
        this.crop_id = crop_id;
    }

    public int getAgriculture_type_id() {
        return agriculture_type_id;
    }

    public void setAgriculture_type_id(int agriculture_type_id) {
        this.agriculture_type_id = agriculture_type_id;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public void setCrop_name(String crop_name) {
        this.crop_name = crop_name;
    }

    public String getCrop_name_urdu() {
        return crop_name_urdu;
    }

    public void setCrop_name_urdu(String crop_name_urdu) {
        this.crop_name_urdu = crop_name_urdu;
    }

    public String getCrop_detail() {
        return crop_detail;
    }

    public void setCrop_detail(String crop_detail) {
        this.crop_detail = crop_detail;
    }

    public String getCrop_detail_urdu() {
        return crop_detail_urdu;
    }

    public void setCrop_detail_urdu(String crop_detail_urdu) {
        this.crop_detail_urdu = crop_detail_urdu;
    }

    public String getCrop_image() {
        return crop_image;
    }

    public void setCrop_image(String crop_image) {
        this.crop_image = crop_image;
    }

    public String getIs_major_or_minor() {
        return is_major_or_minor;
    }

    public void setIs_major_or_minor(String is_major_or_minor) {
        this.is_major_or_minor = is_major_or_minor;
    }

    public String getIs_temporary_or_permanent() {
        return is_temporary_or_permanent;
    }

    public void setIs_temporary_or_permanent(String is_temporary_or_permanent) {
        this.is_temporary_or_permanent = is_temporary_or_permanent;
    }

    public String getAgriculture_category_title() {
        return agriculture_category_title;
    }

    public void setAgriculture_category_title(String agriculture_category_title) {
        this.agriculture_category_title = agriculture_category_title;
    }

    public String getAgriculture_type() {
        return agriculture_type;
    }

    public void setAgriculture_type(String agriculture_type) {
        this.agriculture_type = agriculture_type;
    }

    public String getAgriculture_type_image() {
        return agriculture_type_image;
    }

    public void setAgriculture_type_image(String agriculture_type_image) {
        this.agriculture_type_image = agriculture_type_image;
    }

    public String getCrop_climate_title() {
        return crop_climate_title;
    }

    public void setCrop_climate_title(String crop_climate_title) {
        this.crop_climate_title = crop_climate_title;
    }

    public String getCrop_water_method_title() {
        return crop_water_method_title;
    }

    public void setCrop_water_method_title(String crop_water_method_title) {
        this.crop_water_method_title = crop_water_method_title;
    }

    public String getCrop_duration() {
        return crop_duration;
    }

    public void setCrop_duration(String crop_duration) {
        this.crop_duration = crop_duration;
    }

    public String getCrop_economic_title() {
        return crop_economic_title;
    }

    public void setCrop_economic_title(String crop_economic_title) {
        this.crop_economic_title = crop_economic_title;
    }

    public String getCrop_growing_season() {
        return crop_growing_season;
    }

    public void setCrop_growing_season(String crop_growing_season) {
        this.crop_growing_season = crop_growing_season;
    }

    /**
     * Returns the name alone, so anything that converts a Crop to text shows only its name; it
     * returns null when no name was set, for example after the no-argument constructor.
     */
    @Override
    public String toString() {

        return crop_name;

    }
}
