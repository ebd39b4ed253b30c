package com.talvivex.agriculture.model.subsidy;

/**
 * One row of the subsidy items list: the rate of a stock item for a crop and subsidy type.
 */
public class Subsidy {

    /**
     * There is no constructor or setter, so values arrive only by reflection; renaming a field
     * breaks its JSON match.
     */
    private String crop_name;
    private String subsidy_type;
    private String stock_item_name;
    private int rate;

    public String getCrop_name() {
        return crop_name;
    }

    public String getSubsidy_type() {
        return subsidy_type;
    }

    public String getStock_item_name() {
        return stock_item_name;
    }

    public int getRate() {
        return rate;
    }
}
