/*
 * Models a three-level tree: a management type with title, id and image holds a list of
 * crop_managements entries, and each entry holds a list of crop_managements_points, each a point
 * with its detail. All values, ids included, are strings. The outer type and each entry can be
 * changed through setters, but an entry's point list is final and has no setter, so it keeps the
 * list reference given at construction. Both nested classes are static, so they are created on
 * their own and then placed in the outer object's list.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class CropManagementTypes {

    private String crop_management_type_title;
    /**
     * The id is a String here, whereas CropTechnologyTypes uses an int id; compare it as a string,
     * not a number.
     */
    private String crop_management_type_id;
    private String crop_management_type_image;
    /**
     * Entries of this type; stored and returned by reference, so edits made through the getter's
     * result or to the list passed in show here.
     */
    private List<crop_managements> management;

    public CropManagementTypes(String crop_management_type_title, String crop_management_type_id, String crop_management_type_image, List<crop_managements> management) {
        this.crop_management_type_title = crop_management_type_title;
        this.crop_management_type_id = crop_management_type_id;
        this.crop_management_type_image = crop_management_type_image;
        this.management = management;
    }

    public String getCrop_management_type_title() {
        return crop_management_type_title;
    }

    public void setCrop_management_type_title(String crop_management_type_title) {
        this.crop_management_type_title = crop_management_type_title;
    }

    public String getCrop_management_type_id() {
        return crop_management_type_id;
    }

    public void setCrop_management_type_id(String crop_management_type_id) {
        this.crop_management_type_id = crop_management_type_id;
    }

    public String getCrop_management_type_image() {
        return crop_management_type_image;
    }

    public void setCrop_management_type_image(String crop_management_type_image) {
        this.crop_management_type_image = crop_management_type_image;
    }

    public List<crop_managements> getManagement() {
        return management;
    }

    /**
     * Replaces the whole entry list reference; it does not merge with or copy from the old list.
     */
    public void setManagement(List<crop_managements> management) {
        this.management = management;
    }


    /**
     * One point of a management entry: a heading and its detail text, with no setters; only
     * same-package code can change the package-private fields directly.
     */
    public static class crop_managements_points {
        String point;
        String detail;

        public crop_managements_points(String point, String detail) {
            this.point = point;
            this.detail = detail;
        }

        public String getPoint() {
            return point;
        }

        public String getDetail() {
            return detail;
        }
    }

    /**
     * One management item for a crop, carrying its own type id and title alongside the crop id and
     * name, so an entry on its own still names its type and crop. Nothing here checks that its
     * type id matches the enclosing CropManagementTypes.
     */
    public static class crop_managements {
        /**
         * Every field except the point list is package-private, so same-package code can read or
         * write it without the accessors.
         */
        String crop_management_id;
        String crop_management_type_id;
        String crop_id;
        String crop_management_title;
        String crop_management_image;
        String crop_management_detail;
        String crop_management_language;
        String crop_management_option;
        String status;
        /**
         * Order, status and the dates are strings as passed; any string comparison of order puts
         * "10" before "9".
         */
        String order;
        String created_by;
        String created_date;
        String last_updated;
        String crop_management_type_title;
        String crop_name;
        /**
         * Final and without a setter, unlike every other field of the entry, so the point list
         * reference set at construction stays for the object's life.
         */
        private final List<crop_managements_points> management_points;


        /**
         * Takes all sixteen values positionally, in the same order as the fields are declared,
         * ending with the point list.
         */
        public crop_managements(String crop_management_id, String crop_management_type_id, String crop_id, String crop_management_title, String crop_management_image, String crop_management_detail, String crop_management_language, String crop_management_option, String status, String order, String created_by, String created_date, String last_updated, String crop_management_type_title, String crop_name, List<crop_managements_points> management_points) {
            this.crop_management_id = crop_management_id;
            this.crop_management_type_id = crop_management_type_id;
            this.crop_id = crop_id;
            this.crop_management_title = crop_management_title;
            this.crop_management_image = crop_management_image;
            this.crop_management_detail = crop_management_detail;
            this.crop_management_language = crop_management_language;
            this.crop_management_option = crop_management_option;
            this.status = status;
            this.order = order;
            this.created_by = created_by;
            this.created_date = created_date;
            this.last_updated = last_updated;
            this.crop_management_type_title = crop_management_type_title;
            this.crop_name = crop_name;
            this.management_points = management_points;
        }


        public String getCrop_management_id() {
            return crop_management_id;
        }

        public void setCrop_management_id(String crop_management_id) {
            this.crop_management_id = crop_management_id;
        }

        public String getCrop_management_type_id() {
            return crop_management_type_id;
        }

        public void setCrop_management_type_id(String crop_management_type_id) {
            this.crop_management_type_id = crop_management_type_id;
        }

        public String getCrop_id() {
            return crop_id;
        }

        public void setCrop_id(String crop_id) {
            this.crop_id = crop_id;
        }

        public String getCrop_management_title() {
            return crop_management_title;
        }

        public void setCrop_management_title(String crop_management_title) {
            this.crop_management_title = crop_management_title;
        }

        public String getCrop_management_image() {
            return crop_management_image;
        }

        public void setCrop_management_image(String crop_management_image) {
            this.crop_management_image = crop_management_image;
        }

        public String getCrop_management_detail() {
            return crop_management_detail;
        }

        public void setCrop_management_detail(String crop_management_detail) {
            this.crop_management_detail = crop_management_detail;
        }

        public String getCrop_management_language() {
            return crop_management_language;
        }

        public void setCrop_management_language(String crop_management_language) {
            this.crop_management_language = crop_management_language;
        }

        public String getCrop_management_option() {
            return crop_management_option;
        }

        public void setCrop_management_option(String crop_management_option) {
            this.crop_management_option = crop_management_option;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getLast_updated() {
            return last_updated;
        }

        public void setLast_updated(String last_updated) {
            this.last_updated = last_updated;
        }

        public String getCrop_management_type_title() {
            return crop_management_type_title;
        }

        public void setCrop_management_type_title(String crop_management_type_title) {
            this.crop_management_type_title = crop_management_type_title;
        }

        public String getCrop_name() {
            return crop_name;
        }

        public void setCrop_name(String crop_name) {
            this.crop_name = crop_name;
        }

        /**
         * Returns the same list object stored at construction, so adding or removing points
         * through it changes this entry.
         */
        public List<crop_managements_points> getManagement_points() {
            return management_points;
        }
    }
}
