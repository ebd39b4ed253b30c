package com.talvivex.agriculture.model.subsidy;

/**
 * An item that can be given as a subsidy of a type for a crop, with its rate per unit and the
 * largest quantity a farmer may get; filled by Gson from the subsidy items list.
 */
public class SubsidyItem {

    private int subsidy_item_id;
    private String subsidy_item;
    private int rate;
    /**
     * The largest quantity a farmer may get; nothing in this class enforces it.
     */
    private int max_qty;

    public int getSubsidy_item_id() {
        return subsidy_item_id;
    }

    public String getSubsidy_item() {
        return subsidy_item;
    }

    public void setSubsidy_item(String subsidy_item) {
        this.subsidy_item = subsidy_item;
    }

    public int getRate() {
        return rate;
    }

    public int getMax_qty() {
        return max_qty;
    }

    /**
     * Spinners show this name, so setSubsidy_item also changes the label a spinner shows.
     */
    @Override
    public String toString() {
        return subsidy_item;
    }
}
