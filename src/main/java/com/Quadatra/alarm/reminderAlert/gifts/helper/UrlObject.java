/*
 * Wraps a single image URL, matching a JSON object that holds a url key.
 */
package com.Quadatra.alarm.reminderAlert.gifts.helper;

public class UrlObject {
    private String url;

    public UrlObject(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
