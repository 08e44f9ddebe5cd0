/*
 * Returns a new StickerSettings for the given type on each call.
 */
package com.nordetix.sticker.c;

import com.nordetix.sticker.e.StickerSettings;

public class StickerConfigFactory {

    public static StickerSettings get(int type) {
        return new StickerSettings(type);
    }
}
