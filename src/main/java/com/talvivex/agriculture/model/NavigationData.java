package com.talvivex.agriculture.model;

/**
 * One row of the new-requests list: an icon and a name.
 */
public class NavigationData {
    /**
     * There is no constructor, so rows start empty: name is null and drawableId is 0 until the
     * setters run.
     */
    private String name;
    private int drawableId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
