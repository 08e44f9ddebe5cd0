/*
 * Saves a text sticker's text, colours, gravity and font to the private text_sticker preferences
 * and loads them back, so that a new text sticker starts from the last one.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;

/**
 * Keeps the last text sticker in preferences, so the next one starts from it.
 */
public class TextStickerHelper {
    private static final String PREFS = "text_sticker";

    public static TextStickerInfo loadLastStickerInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        TextStickerInfo info = new TextStickerInfo();
        // With nothing saved, the defaults are empty white text on a transparent background,
        // centred, in the default font (null name and path).
        info.text = prefs.getString("text", "");
        info.textColor = prefs.getInt("textColor", Color.WHITE);
        info.backgroundColor = prefs.getInt("backgroundColor", Color.TRANSPARENT);
        info.gravity = prefs.getInt("gravity", Gravity.CENTER);
        info.fontName = prefs.getString("fontName", null);
        info.fontPath = prefs.getString("fontPath", null);
        return info;
    }

    public static void saveStickerInfo(Context context, TextStickerInfo info) {
        // apply updates the in-memory preferences at once, so a load right after sees the new
        // values, while the write to disk happens in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("text", info.text)
                .putInt("textColor", info.textColor)
                .putInt("backgroundColor", info.backgroundColor)
                .putInt("gravity", info.gravity)
                .putString("fontName", info.fontName)
                .putString("fontPath", info.fontPath)
                .apply();
    }
}
