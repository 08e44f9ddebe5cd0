/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.bean;

/** One picture of a promoted app. */
public class AdImage {

    private int id;
    private String previewUrl;
    private String coverUrl;

    public int getId() {
        return id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
