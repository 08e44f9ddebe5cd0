/*
 * Receives the new and old width and height of the editor.
 */
package com.nordetix.doubleexposure.sticker.text;

public interface OnSizeChangeListener {
    void onEditorSizeChanged(int w, int h, int oldw, int oldh);
}
