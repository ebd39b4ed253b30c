/*
 * Models a technology type, with a title, integer id and image, that holds a list of
 * CropTechnologies entries, each describing one technology for one crop. Unlike the management
 * types, ids are ints and neither class has setters, so values are set once through the
 * constructors. The list itself is returned by reference, so its contents can still change.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class CropTechnologyTypes {

    String crop_technology_type_title;
    int crop_technology_type_id;
    String crop_technology_type_image;
    /**
     * The only private field; the type's title, id and image are package-private and readable
     * directly within the package.
     */
    private List<CropTechnologies> crop_technologies;

    public CropTechnologyTypes(String crop_technology_type_title, int crop_technology_type_id, String crop_technology_type_image, List<CropTechnologies> crop_technologies) {
        this.crop_technology_type_title = crop_technology_type_title;
        this.crop_technology_type_id = crop_technology_type_id;
        this.crop_technology_type_image = crop_technology_type_image;
        this.crop_technologies = crop_technologies;
    }

    public String getCrop_technology_type_title() {
        return crop_technology_type_title;
    }

    public int getCrop_technology_type_id() {
        return crop_technology_type_id;
    }

    public String getCrop_technology_type_image() {
        return crop_technology_type_image;
    }

    /**
     * Returns the stored list itself, or null if the constructor got null.
     */
    public List<CropTechnologies> getCrop_technologies() {
        return crop_technologies;
    }

    /**
     * Static nested entry that repeats its type id and title and carries the crop id and name, so
     * one entry stands alone; nothing here ties its type id to the enclosing type's.
     */
    public static class CropTechnologies {
        int crop_technology_id;
        int crop_technology_type_id;
        int crop_id;
        String crop_technology_title;
        String crop_technology_image;
        String crop_technology_detail;
        /**
         * Language and option are free strings as passed; no values are checked here.
         */
        String crop_technology_language;
        String crop_technology_option;
        String crop_technology_type_title;
        String crop_name;

        /**
         * Ten positional arguments in field declaration order: the three int ids first, then seven
         * strings.
         */
        public CropTechnologies(int crop_technology_id, int crop_technology_type_id, int crop_id, String crop_technology_title, String crop_technology_image, String crop_technology_detail, String crop_technology_language, String crop_technology_option, String crop_technology_type_title, String crop_name) {
            this.crop_technology_id = crop_technology_id;
            this.crop_technology_type_id = crop_technology_type_id;
            this.crop_id = crop_id;
            this.crop_technology_title = crop_technology_title;
            this.crop_technology_image = crop_technology_image;
            this.crop_technology_detail = crop_technology_detail;
            this.crop_technology_language = crop_technology_language;
            this.crop_technology_option = crop_technology_option;
            this.crop_technology_type_title = crop_technology_type_title;
            this.crop_name = crop_name;
        }

        public int getCrop_technology_id() {
            return crop_technology_id;
        }

        public int getCrop_technology_type_id() {
            return crop_technology_type_id;
        }

        public int getCrop_id() {
            return crop_id;
        }

        public String getCrop_technology_title() {
            return crop_technology_title;
        }

        public String getCrop_technology_image() {
            return crop_technology_image;
        }

        public String getCrop_technology_detail() {
            return crop_technology_detail;
        }

        public String getCrop_technology_language() {
            return crop_technology_language;
        }

        public String getCrop_technology_option() {
            return crop_technology_option;
        }

        public String getCrop_technology_type_title() {
            return crop_technology_type_title;
        }

        public String getCrop_name() {
            return crop_name;
        }
    }
}
