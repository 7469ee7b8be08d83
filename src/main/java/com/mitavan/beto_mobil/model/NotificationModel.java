/*
 * Value holder filled once by its constructor with an id, title, content, an activity string and a
 * long timestamp. It has getters but no setters. The constructor checks nothing, so null strings
 * and any id or timestamp pass through unchanged.
 */
package com.mitavan.beto_mobil.model;

public class NotificationModel {
    int id;
    String title;
    String content;
    String activity;
    long timestamp;

    public NotificationModel(int id, String title, String content, String activity, long timestamp) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
