/*
 * Receives the background colour picked for the text.
 */
package com.nordetix.doubleexposure.sticker.text;

public interface OnBackgroundColorChangedListener {
    void onBackgroundColorChanged(int color);
}
