package com.talvivex.agriculture.model;

import java.io.Serializable;

/**
 * An attached image: its path from the site root. Serializable, so a list of them can travel in a
 * Bundle to the slideshow.
 */
public class Image implements Serializable {

    /**
     * Kept fixed so a list serialized into a Bundle still reads back after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String link;

    public Image(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
