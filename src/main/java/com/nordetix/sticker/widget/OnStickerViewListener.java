package com.nordetix.sticker.widget;

import com.nordetix.doubleexposure.sticker.OnStickerActionListener;
import com.nordetix.doubleexposure.sticker.OnStickerClickListener;

/**
 * What StickerView reports: a sticker selected, its delete handle and its edit handle tapped.
 */
public interface OnStickerViewListener extends OnStickerActionListener, OnStickerClickListener {
}
