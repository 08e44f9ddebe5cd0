package com.nordetix.sticker.c;

/**
 * A sticker category, known by its id.
 */
public class StickerCate {
    private final int id;

    public StickerCate(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
