/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.bean;

import java.util.ArrayList;
import java.util.List;

/** A promoted app with its pictures. */
public class AppAd {

    private String title;
    private String iconUrl;
    private String packageName;
    private String downloadUrl;
    private List<AdImage> images = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<AdImage> getImages() {
        return images;
    }
}
