package com.talvivex.agriculture.model;

/**
 * A dashboard tile: a title and a drawable resource id.
 */
public class Dashboard {

    private String title;
    /**
     * Must hold an R.drawable resource id, not image data or a position.
     */
    private int thumbnailId;

    public Dashboard(String title, int thumbnailId) {
        this.title = title;
        this.thumbnailId = thumbnailId;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }
}
