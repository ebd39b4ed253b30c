package com.talvivex.agriculture.model.subsidy;

import com.talvivex.agriculture.model.Crop;

import java.util.List;

/**
 * The look-up data of the subsidy screens (BaseActivity.subsidy_data), filled by Gson from the
 * subsidy parameters: the crops a farmer may have sown, the crops subsidies are given for, the
 * schemes and the subsidy types (in the order of the add menu: fertilizer, machinery, pesticide,
 * seed, weedicide).
 */
public class Subsidy_callback {

    /**
     * Gson leaves a list null when its key is missing from the JSON, so check for null before
     * iterating any of these.
     */
    private List<Crop> crops;
    private List<SubsidyCrop> subsidy_crops;
    private List<SubsidyProject> subsidy_projects;
    /**
     * Code that picks a type by menu position depends on the server keeping this order.
     */
    private List<SubsidyType> subsidy_types;

    public List<Crop> getCrops() {
        return crops;
    }

    public List<SubsidyCrop> getSubsidy_crops() {
        return subsidy_crops;
    }

    public List<SubsidyProject> getSubsidy_projects() {
        return subsidy_projects;
    }

    public List<SubsidyType> getSubsidy_types() {
        return subsidy_types;
    }

    /**
     * A crop subsidies are given for.
     */
    public static class SubsidyCrop {

        private int crop_id;
        private String crop_name;

        public int getCrop_id() {
            return crop_id;
        }

        public String getCrop_name() {
            return crop_name;
        }

        /**
         * Changes the label the spinner shows, because toString returns this field.
         */
        public void setCrop_name(String crop_name) {
            this.crop_name = crop_name;
        }

        /**
         * Spinners show the crop name; read the id from getCrop_id, not from the label.
         */
        @Override
        public String toString() {
            return crop_name;
        }
    }

    /**
     * A subsidy scheme.
     */
    public static class SubsidyProject {

        private int subsidy_project_id;
        private String subsidy_project;

        public int getSubsidy_project_id() {
            return subsidy_project_id;
        }

        /**
         * There is no getter, so the scheme name can only be read through toString.
         */
        public void setSubsidy_project(String subsidy_project) {
            this.subsidy_project = subsidy_project;
        }

        @Override
        public String toString() {
            return subsidy_project;
        }
    }
}
