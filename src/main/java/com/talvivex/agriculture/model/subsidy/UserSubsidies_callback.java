/*
 * Maps one reply listing the user's entered subsidies. Gson fills the private fields directly and
 * matches each field to the reply key of the same name, so renaming a field silently leaves it at
 * its default: 0 for ints, null for strings and lists. The subsidies list is null when the reply
 * has no such key. On each record only verify and free_fungicide have setters, so those two can
 * change after parsing, before the record is turned back into JSON.
 */
package com.talvivex.agriculture.model.subsidy;

import java.util.List;

/**
 * One page of the subsidies a user entered, with the number entered this month; filled by Gson.
 */
public class UserSubsidies_callback {

    /**
     * This can exceed subsidies.size(), since the count covers the whole month while the list
     * holds a single page.
     */
    private int total_subsidies_entered;
    private List<UserSubsidies> subsidies;

    public int getTotal_subsidies_entered() {
        return total_subsidies_entered;
    }

    public List<UserSubsidies> getSubsidies() {
        return subsidies;
    }

    /**
     * One subsidy given to a farmer. It is also sent to the edit form as JSON.
     */
    public static class UserSubsidies {

        private int subsidy_id;
        private int subsidy_type_id;
        private String subsidy_type;
        private int subsidy_item_id;
        private int subsidy_project_id;
        private String subsidy_project;
        private int crop_id;
        private String crop_name;
        /**
         * Filled from a JSON array of integers, separate from the single crop_id and crop_name
         * above. Gson leaves it null when the key is absent.
         */
        private List<Integer> crops;
        private String farmer_name;
        private String farmer_nic_no;
        private String farmer_mobile_no;
        /**
         * Both dates stay strings exactly as in the reply; nothing here parses them.
         */
        private String issue_date;
        private int district_id;
        private int tehsil_id;
        private String uc;
        private String village;
        private String land_hold;
        private String cash_memo_no;
        /**
         * Both are ints, so a reply with a fractional number here fails Gson parsing instead of
         * being rounded.
         */
        private int qty;
        private int subsidy_amount;
        /**
         * These are held as ints rather than booleans, so they take whatever numbers the reply
         * holds. A JSON true or false here would not parse into them.
         */
        private int verify;
        private int paid;
        private int free_fungicide;
        private String created_date;

        public int getSubsidy_id() {
            return subsidy_id;
        }

        public int getSubsidy_type_id() {
            return subsidy_type_id;
        }

        public String getSubsidy_type() {
            return subsidy_type;
        }

        public int getSubsidy_item_id() {
            return subsidy_item_id;
        }

        public int getSubsidy_project_id() {
            return subsidy_project_id;
        }

        public String getSubsidy_project() {
            return subsidy_project;
        }

        public int getCrop_id() {
            return crop_id;
        }

        public String getCrop_name() {
            return crop_name;
        }

        public List<Integer> getCrops() {
            return crops;
        }

        public String getFarmer_name() {
            return farmer_name;
        }

        public String getFarmer_nic_no() {
            return farmer_nic_no;
        }

        public String getFarmer_mobile_no() {
            return farmer_mobile_no;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public int getTehsil_id() {
            return tehsil_id;
        }

        public String getUc() {
            return uc;
        }

        public String getVillage() {
            return village;
        }

        public String getLand_hold() {
            return land_hold;
        }

        public String getCash_memo_no() {
            return cash_memo_no;
        }

        public int getQty() {
            return qty;
        }

        public int getSubsidy_amount() {
            return subsidy_amount;
        }

        public int getVerify() {
            return verify;
        }

        /**
         * Changes only this in-memory record; nothing here sends the new value anywhere.
         */
        public void setVerify(int verify) {
            this.verify = verify;
        }

        public int getPaid() {
            return paid;
        }

        public int getFree_fungicide() {
            return free_fungicide;
        }

        public void setFree_fungicide(int free_fungicide) {
            this.free_fungicide = free_fungicide;
        }

        public String getCreated_date() {
            return created_date;
        }
    }
}
