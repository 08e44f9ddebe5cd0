/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.bean;

/** A recommended app. */
public class AppInfo {

    private String name;
    private String description;
    private String coverUrl;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
