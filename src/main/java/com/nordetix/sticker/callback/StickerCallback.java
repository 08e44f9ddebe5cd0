package com.nordetix.sticker.callback;

import android.graphics.Bitmap;

/**
 * Hands stickers made by the sticker tools to the sticker canvas.
 */
public interface StickerCallback {
    void onStickerCreated(Bitmap bitmap);
}
