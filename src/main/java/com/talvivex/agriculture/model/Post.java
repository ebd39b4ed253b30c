/*
 * Holds one blog post: its id, type id and type text, title, description, creation date, author
 * title, author image and role title, plus a list of Image values. All fields are private and only
 * the constructor sets them.
 */
package com.talvivex.agriculture.model;

import java.util.List;

public class Post {

    private int blog_id;
    private int blog_type_id;
    private String blog_title;
    private String blog_description;
    private String created_date;
    private String blog_type;
    private String user_title;
    private String user_image;
    private String role_title;
    /**
     * Keeps the exact list passed in, and getImages returns it as it is. A null list stays null.
     */
    private List<Image> images;

    /**
     * Ten arguments by position, mostly consecutive Strings, so callers must follow the field
     * order exactly.
     */
    public Post(int blog_id, int blog_type_id, String blog_title, String blog_description, String created_date, String blog_type, String user_title, String user_image, String role_title, List<Image> images) {
        this.blog_id = blog_id;
        this.blog_type_id = blog_type_id;
        this.blog_title = blog_title;
        this.blog_description = blog_description;
        this.created_date = created_date;
        this.blog_type = blog_type;
        this.user_title = user_title;
        this.user_image = user_image;
        this.role_title = role_title;
        this.images = images;
    }

    public int getBlog_id() {
        return blog_id;
    }

    public int getBlog_type_id() {
        return blog_type_id;
    }

    public String getBlog_title() {
        return blog_title;
    }

    public String getBlog_description() {
        return blog_description;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getBlog_type() {
        return blog_type;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getRole_title() {
        return role_title;
    }

    public List<Image> getImages() {
        return images;
    }
}
