/*
 * Price record for one crop on one market date. It holds farmer, market, retail and zameendar
 * bazar prices as floats, plus either a district name or an agriculture type depending on which
 * constructor built it. Fields the chosen constructor does not set stay null or 0, and there are
 * no setters.
 */
package com.talvivex.agriculture.model;

public class MarketRate {
    String district_name;
    String market_date;
    String crop_name;
    String unit;
    float farmer_price;
    float market_price;
    float retail_price;
    float zameendar_bazar_price;
    float yest_retail_price;
    String agriculture_type;

    /**
     * Narrows each double argument to float, so values round to the nearest float; for example,
     * 0.1 is stored as about 0.100000001. yest_retail_price stays 0 and agriculture_type stays
     * null.
     */
    public MarketRate(String district_name, String market_date, String crop_name, String unit, double farmer_price, double market_price, double retail_price, double zameendar_bazar_price) {
        this.district_name = district_name;
        this.market_date = market_date;
        this.crop_name = crop_name;
        this.unit = unit;
        this.farmer_price = (float) farmer_price;
        this.market_price = (float) market_price;
        this.retail_price = (float) retail_price;
        this.zameendar_bazar_price = (float) zameendar_bazar_price;
    }

    /**
     * Argument order differs from field order: yest_retail_price comes before
     * zameendar_bazar_price. Both are doubles, so swapping them still compiles.
     */
    public MarketRate(String district_name, String market_date, String crop_name, String unit, double farmer_price, double market_price, double retail_price, double yest_retail_price, double zameendar_bazar_price) {
        this.district_name = district_name;
        this.market_date = market_date;
        this.crop_name = crop_name;
        this.unit = unit;
        this.farmer_price = (float) farmer_price;
        this.market_price = (float) market_price;
        this.retail_price = (float) retail_price;
        this.yest_retail_price = (float) yest_retail_price;
        this.zameendar_bazar_price = (float) zameendar_bazar_price;
    }

    /**
     * Calls whose four numeric arguments are float or int pick this overload over the double one,
     * because float is the more specific type. The second String is then stored as
     * agriculture_type, and district_name stays null.
     */
    public MarketRate(String market_date, String agriculture_type, String crop_name, String unit, float farmer_price, float market_price, float retail_price, float zameendar_bazar_price) {
        this.market_date = market_date;
        this.agriculture_type = agriculture_type;
        this.crop_name = crop_name;
        this.unit = unit;
        this.farmer_price = farmer_price;
        this.market_price = market_price;
        this.retail_price = retail_price;
        this.zameendar_bazar_price = zameendar_bazar_price;
    }

    public String getMarket_date() {
        return market_date;
    }

    public String getAgriculture_type() {
        return agriculture_type;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getCrop_name() {
        return crop_name;
    }

    public String getUnit() {
        return unit;
    }

    public float getFarmer_price() {
        return farmer_price;
    }

    public float getMarket_price() {
        return market_price;
    }

    public float getRetail_price() {
        return retail_price;
    }

    public float getYest_retail_price() {
        return yest_retail_price;
    }

    public float getZameendar_bazar_price() {
        return zameendar_bazar_price;
    }

}
