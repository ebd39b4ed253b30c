/*
 * A value holder for one agriculture type. It has no setters, so the id, name and image path stay
 * as the constructor set them, and toString returns only the name for any widget that renders the
 * object as text.
 */
package com.talvivex.agriculture.model;

/**
 * An agriculture type (field crops, vegetables, fruits, ...); spinners show its name.
 */
public class AgricultureTypes {

    private int agriculture_type_id;
    private String name;
    private String image_path;

    public AgricultureTypes(int agriculture_type_id, String name, String image_path) {
        this.agriculture_type_id = agriculture_type_id;
        this.name = name;
        this.image_path = image_path;
    }

    public int getAgriculture_type_id() {
        return agriculture_type_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_path() {
        return image_path;
    }

    @Override
    public String toString() {
        return name;
    }
}
