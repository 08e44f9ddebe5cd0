package com.nordetix.doubleexposure.sticker;

import com.nordetix.sticker.widget.StickerImageView;

public interface OnStickerActionListener {
    void onStickerSelected(StickerImageView imageView);

    /** The delete handle of a sticker was tapped; the listener asks before removing it. */
    void confirmDeleteSticker(StickerImageView imageView);
}
