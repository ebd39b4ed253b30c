/*
 * Wraps a list of weekly price summaries. Each summary carries a district, week number,
 * agriculture type, crop and unit, with average, minimum and maximum figures for four kinds of
 * price. Nothing in this class assigns report, so getReport on a plain new MarketRateTrend()
 * returns null.
 */
package com.talvivex.agriculture.model;

import java.util.ArrayList;

public class MarketRateTrend {

    /**
     * Declared as ArrayList rather than List. getReport hands back this concrete list itself, so
     * callers can change it in place.
     */
    ArrayList<MarketRateSingle> report;

    public ArrayList<MarketRateSingle> getReport() {
        return report;
    }

    /**
     * An inner class, not a static one: creating an instance needs an enclosing MarketRateTrend,
     * as in trend.new MarketRateSingle(...), and each instance keeps a reference to that outer
     * object.
     */
    public class MarketRateSingle {
        String district_name;
        int week_no;
        String agriculture_type;
        String crop_name;
        String unit;
        /**
         * All twelve price figures are strings, so comparing them as numbers needs parsing first.
         * Compared as text, "10.5" sorts before "9.0".
         */
        String avg_retail_price;
        String avg_farmer_price;
        String avg_market_price;
        String avg_zameendar_bazar_price;
        String min_retail_price;
        String min_farmer_price;
        String min_market_price;
        String min_zameendar_bazar_price;
        String max_retail_price;
        String max_farmer_price;
        String max_market_price;
        String max_zameendar_bazar_price;

        /**
         * Takes 17 arguments by position. The prices come in three groups (average, then minimum,
         * then maximum), and within each group the order is retail, farmer, market, zameendar
         * bazar.
         */
        public MarketRateSingle(String district_name, int week_no, String agriculture_type, String crop_name, String unit, String avg_retail_price, String avg_farmer_price, String avg_market_price, String avg_zameendar_bazar_price, String min_retail_price, String min_farmer_price, String min_market_price, String min_zameendar_bazar_price, String max_retail_price, String max_farmer_price, String max_market_price, String max_zameendar_bazar_price) {
            this.district_name = district_name;
            this.week_no = week_no;
            this.agriculture_type = agriculture_type;
            this.crop_name = crop_name;
            this.unit = unit;
            this.avg_retail_price = avg_retail_price;
            this.avg_farmer_price = avg_farmer_price;
            this.avg_market_price = avg_market_price;
            this.avg_zameendar_bazar_price = avg_zameendar_bazar_price;
            this.min_retail_price = min_retail_price;
            this.min_farmer_price = min_farmer_price;
            this.min_market_price = min_market_price;
            this.min_zameendar_bazar_price = min_zameendar_bazar_price;
            this.max_retail_price = max_retail_price;
            this.max_farmer_price = max_farmer_price;
            this.max_market_price = max_market_price;
            this.max_zameendar_bazar_price = max_zameendar_bazar_price;
        }

        public String getDistrict_name() {
            return district_name;
        }

        /**
         * week_no is the only numeric field, so it alone can be sorted or compared without
         * parsing.
         */
        public int getWeek_no() {
            return week_no;
        }

        public String getAgriculture_type() {
            return agriculture_type;
        }

        public String getCrop_name() {
            return crop_name;
        }

        public String getUnit() {
            return unit;
        }

        public String getAvg_retail_price() {
            return avg_retail_price;
        }

        public String getAvg_farmer_price() {
            return avg_farmer_price;
        }

        public String getAvg_market_price() {
            return avg_market_price;
        }

        public String getAvg_zameendar_bazar_price() {
            return avg_zameendar_bazar_price;
        }

        public String getMin_retail_price() {
            return min_retail_price;
        }

        public String getMin_farmer_price() {
            return min_farmer_price;
        }

        public String getMin_market_price() {
            return min_market_price;
        }

        public String getMin_zameendar_bazar_price() {
            return min_zameendar_bazar_price;
        }

        public String getMax_retail_price() {
            return max_retail_price;
        }

        public String getMax_farmer_price() {
            return max_farmer_price;
        }

        public String getMax_market_price() {
            return max_market_price;
        }

        public String getMax_zameendar_bazar_price() {
            return max_zameendar_bazar_price;
        }
    }
}
