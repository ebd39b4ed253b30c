/*
 * Describes one pest, disease or disorder with its title, image, detail and control text, text for
 * its type, and a list of Cures that each pair a name with its use. Every scalar field has a
 * setter, so an instance can be built by the constructor and then adjusted. The cure list
 * reference stays fixed once set.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class PestsDiseasesDisorders {
    /**
     * The constructor does not take this, so it stays 0 until setPest_disease_disorder_id is
     * called.
     */
    private int pest_disease_disorder_id;
    private String pest_disease_disorder_title;
    /**
     * Image fields hold strings only; nothing here loads or checks them.
     */
    private String pest_disease_disorder_image;
    private String pest_disease_disorder_detail;
    private String pest_disease_disorder_control;
    private String pest_disease_disorder_type_title;
    private String pest_disease_disorder_type_image;
    private String pest_disease_disorder_type_detail;

    /**
     * Final, with no setter: the reference given to the constructor is kept for the object's life.
     * The list's contents can still change through that reference or through getCureList.
     */
    final List<Cures> cureList;

    /**
     * Seven String parameters come in a row, so swapped arguments, such as image and detail,
     * compile without error.
     */
    public PestsDiseasesDisorders(String pest_disease_disorder_title, String pest_disease_disorder_image, String pest_disease_disorder_detail, String pest_disease_disorder_control, String pest_disease_disorder_type_title, String pest_disease_disorder_type_image, String pest_disease_disorder_type_detail, List<Cures> cureList) {
        this.pest_disease_disorder_title = pest_disease_disorder_title;
        this.pest_disease_disorder_image = pest_disease_disorder_image;
        this.pest_disease_disorder_detail = pest_disease_disorder_detail;
        this.pest_disease_disorder_control = pest_disease_disorder_control;
        this.pest_disease_disorder_type_title = pest_disease_disorder_type_title;
        this.pest_disease_disorder_type_image = pest_disease_disorder_type_image;
        this.pest_disease_disorder_type_detail = pest_disease_disorder_type_detail;
        this.cureList = cureList;
    }

    public int getPest_disease_disorder_id() {
        return pest_disease_disorder_id;
    }

    public void setPest_disease_disorder_id(int pest_disease_disorder_id) {
        this.pest_disease_disorder_id = pest_disease_disorder_id;
    }

    public String getPest_disease_disorder_title() {
        return pest_disease_disorder_title;
    }

    public void setPest_disease_disorder_title(String pest_disease_disorder_title) {
        this.pest_disease_disorder_title = pest_disease_disorder_title;
    }

    public String getPest_disease_disorder_image() {
        return pest_disease_disorder_image;
    }

    public void setPest_disease_disorder_image(String pest_disease_disorder_image) {
        this.pest_disease_disorder_image = pest_disease_disorder_image;
    }

    public String getPest_disease_disorder_detail() {
        return pest_disease_disorder_detail;
    }

    public void setPest_disease_disorder_detail(String pest_disease_disorder_detail) {
        this.pest_disease_disorder_detail = pest_disease_disorder_detail;
    }

    public String getPest_disease_disorder_control() {
        return pest_disease_disorder_control;
    }

    public void setPest_disease_disorder_control(String pest_disease_disorder_control) {
        this.pest_disease_disorder_control = pest_disease_disorder_control;
    }

    public String getPest_disease_disorder_type_title() {
        return pest_disease_disorder_type_title;
    }

    public void setPest_disease_disorder_type_title(String pest_disease_disorder_type_title) {
        this.pest_disease_disorder_type_title = pest_disease_disorder_type_title;
    }

    public String getPest_disease_disorder_type_image() {
        return pest_disease_disorder_type_image;
    }

    public void setPest_disease_disorder_type_image(String pest_disease_disorder_type_image) {
        this.pest_disease_disorder_type_image = pest_disease_disorder_type_image;
    }

    public String getPest_disease_disorder_type_detail() {
        return pest_disease_disorder_type_detail;
    }

    public void setPest_disease_disorder_type_detail(String pest_disease_disorder_type_detail) {
        this.pest_disease_disorder_type_detail = pest_disease_disorder_type_detail;
    }

    public List<Cures> getCureList() {
        return cureList;
    }

    /**
     * String conversion returns the title alone. It returns null if the title was passed as null
     * or later set to null.
     */
    @Override
    public String toString() {
        return pest_disease_disorder_title;
    }

    /**
     * Static nested pair of a cure name and its use, set once at construction and read through
     * getters only.
     */
    public static class Cures{
        String name;
        String its_use;

        public Cures(String name, String its_use) {
            this.name = name;
            this.its_use = its_use;
        }

        public String getName() {
            return name;
        }

        public String getIts_use() {
            return its_use;
        }
    }
}
