/*
 * Stand-in for MultiSelectModel of the Android Multi-Select-Dialog library (com.abdeveloper.library,
 * not served here): one choice of a MultiSelectDialog, an id and a name.
 */
package com.abdeveloper.library;

public class MultiSelectModel {

    private Integer id;
    private String name;
    private boolean isSelected;

    public MultiSelectModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    boolean isSelected() {
        return isSelected;
    }

    void setSelected(boolean selected) {
        isSelected = selected;
    }
}
