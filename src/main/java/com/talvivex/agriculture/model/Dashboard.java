package com.talvivex.agriculture.model;

/**
 * A dashboard tile: a title and a drawable resource id.
 */
public class Dashboard {

    private String title;
    private int thumbnailUrl;

    public Dashboard(String title, int thumbnailUrl) {
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnailUrl() {
        return thumbnailUrl;
    }
}
