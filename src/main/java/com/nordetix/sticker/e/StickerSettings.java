package com.nordetix.sticker.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of one sticker type: the highest category id the user has already been shown.
 */
public class StickerSettings {
    private final int type;

    public StickerSettings(int type) {
        this.type = type;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("sticker_settings_" + type, Context.MODE_PRIVATE);
    }

    public int getMaxShownId(Context context) {
        return getPreferences(context).getInt("pref_key_max_shown_id", 0);
    }
}
