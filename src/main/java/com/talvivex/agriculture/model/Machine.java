/*
 * Stock item built one of two ways: by id and name, or by hours, area and name. Fields that the
 * chosen constructor skips keep their defaults.
 */
package com.talvivex.agriculture.model;

public class Machine {
    private int stock_item_id;
    private String stock_item_name;

    private int hours;
    private int area;

    /**
     * Leaves hours and area at 0.
     */
    public Machine(int stock_item_id, String stock_item_name) {
        this.stock_item_id = stock_item_id;
        this.stock_item_name = stock_item_name;
    }

    public int getStock_item_id() {
        return stock_item_id;
    }

    public String getStock_item_name() {
        return stock_item_name;
    }

    /**
     * Leaves stock_item_id at 0. Here area is an int, unlike the text area in MFSCMachine.
     */
    public Machine(int hours, int area, String stock_item_name) {
        this.hours = hours;
        this.area = area;
        this.stock_item_name = stock_item_name;
    }

    public int getHours() {
        return hours;
    }

    public int getArea() {
        return area;
    }

    /**
     * String conversion yields just the item name, which both constructors set.
     */
    @Override
    public String toString() {
        return stock_item_name;
    }
}
