/*
 * Receives the text colour picked on TextColorFragment's colour pad.
 */
package com.nordetix.doubleexposure.sticker.text;

public interface OnTextColorChangedListener {
    void onTextColorChanged(int color);
}
