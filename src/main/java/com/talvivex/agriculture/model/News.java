/*
 * Holds one news item exactly as the constructor received it. With no setters its values never
 * change afterwards, and the getters return the stored strings as given, without trimming or
 * formatting.
 */
package com.talvivex.agriculture.model;

/**
 * A news item; news_image is a file name in the uploads folder (empty when there is none).
 */
public class News {

    private int news_id;
    private String news_type;
    private String news_title;
    private String news_summary;
    private String news_detail;
    private String news_image;
    /**
     * Kept as the given string; nothing here parses it into a date, so its format is whatever the
     * caller supplied.
     */
    private String created_date;

    public News(int news_id, String news_type, String news_title, String news_summary, String news_detail, String news_image, String created_date) {
        this.news_id = news_id;
        this.news_type = news_type;
        this.news_title = news_title;
        this.news_summary = news_summary;
        this.news_detail = news_detail;
        this.news_image = news_image;
        this.created_date = created_date;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getNews_summary() {
        return news_summary;
    }

    public String getNews_detail() {
        return news_detail;
    }

    public String getNews_image() {
        return news_image;
    }

    public String getCreated_date() {
        return created_date;
    }
}
