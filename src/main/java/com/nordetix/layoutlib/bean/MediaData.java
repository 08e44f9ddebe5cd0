/*
 * Serializable so the photo list can travel in an Intent extra to the photo viewer.
 */
package com.nordetix.layoutlib.bean;

import java.io.Serializable;

/** A saved photo. */
public class MediaData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String path;

    public MediaData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
