/*
 * Receives the sticker categories that a StickerLoader built for one sticker type.
 */
package com.nordetix.sticker.f;

import com.nordetix.sticker.c.StickerCate;

import java.util.List;

public interface StickerLoadListener {
    void onItemsLoaded(List<StickerCate> list);
}
