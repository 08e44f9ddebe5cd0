package com.nordetix.doubleexposure.sticker;

import com.nordetix.sticker.callback.StickerCallback;

/**
 * Implemented by the screen that hosts the sticker tools: they add stickers through its callback
 * and confirm them when done.
 */
public interface OnStickerProviderListener {
    StickerCallback getStickerCallback();

    void onStickersConfirmed();
}
