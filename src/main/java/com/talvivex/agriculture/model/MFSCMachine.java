/*
 * Read-only record pairing an activity date and a stock item name with usage hours, area and a
 * farmer NIC number, all set once in the constructor.
 */
package com.talvivex.agriculture.model;

public class MFSCMachine {

    String activity_date;
    String stock_item_name;
    /**
     * Hours is a whole number while area is kept as text, so any arithmetic on area needs the
     * caller to parse it first.
     */
    int hours;
    String area;
    String farmer_nic_no;

    public MFSCMachine(String activity_date, String stock_item_name, int hours, String area, String farmer_nic_no) {
        this.activity_date = activity_date;
        this.stock_item_name = stock_item_name;
        this.hours = hours;
        this.area = area;
        this.farmer_nic_no = farmer_nic_no;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public String getStock_item_name() {
        return stock_item_name;
    }

    public int getHours() {
        return hours;
    }

    public String getArea() {
        return area;
    }

    public String getFarmer_nic_no() {
        return farmer_nic_no;
    }
}
