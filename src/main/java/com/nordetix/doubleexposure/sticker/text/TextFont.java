/*
 * Holder for one font entry: id, version, download and preview URLs, name, MD5 checksum and size,
 * all exposed through getters.
 */
package com.nordetix.doubleexposure.sticker.text;

/**
 * A font as the font server lists it.
 */
public class TextFont {
    private int id;
    private int version;
    private String url;
    private String name;
    private String previewUrl;
    private String md5;
    private int size;

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getMd5() {
        return md5;
    }

    public int getSize() {
        return size;
    }
}
