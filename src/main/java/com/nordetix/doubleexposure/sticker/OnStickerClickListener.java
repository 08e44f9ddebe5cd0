package com.nordetix.doubleexposure.sticker;

import com.nordetix.sticker.widget.StickerImageView;

public interface OnStickerClickListener {
    /** The edit handle of a text sticker was tapped. */
    void onStickerEditRequested(StickerImageView imageView);
}
