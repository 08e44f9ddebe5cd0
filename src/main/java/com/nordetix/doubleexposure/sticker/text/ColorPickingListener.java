/*
 * Reports the colour under the finger while picking, the end of picking, and the final pick.
 */
package com.nordetix.doubleexposure.sticker.text;

public interface ColorPickingListener {
    void onColorPicking(int color, int x, int y);

    void onPickingFinished();

    void onColorPicked(int color, int x, int y);
}
