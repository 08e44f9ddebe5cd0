package com.nordetix.doubleexposure.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sticker template of a sticker plugin app: stickers (drawables of the plugin) and where each
 * sits on the canvas.
 */
public class StickerPluginTemplate implements Serializable {
    private String packageName;
    private List<Sticker> stickerList;

    public StickerPluginTemplate(String packageName, List<Sticker> stickerList) {
        this.packageName = packageName;
        this.stickerList = stickerList;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<Sticker> getStickerList() {
        return stickerList;
    }

    /**
     * A drawable of the plugin and its centre as fractions (0..1) of the canvas width and height.
     */
    public static class Sticker implements Serializable {
        private String name;
        private float x;
        private float y;

        public Sticker(String name, float x, float y) {
            this.name = name;
            this.x = x;
            this.y = y;
        }

        public String getName() {
            return name;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
