/*
 * Stores one push message's id, title, content, year and type as plain fields with a getter and a
 * setter each. Nothing is checked, converted or derived, so every getter returns exactly what its
 * setter last stored, and null or 0 before that.
 */
package com.gallelor.lotus.model;

/**
 * A received push message as NotificationTable keeps it.
 */
public class PushModel {
    private String id;
    private String title;
    private String content;
    private String year;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
