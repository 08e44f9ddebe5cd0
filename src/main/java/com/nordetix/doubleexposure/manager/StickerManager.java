package com.nordetix.doubleexposure.manager;

import android.content.Context;
import android.graphics.Typeface;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.sticker.text.TextStickerHelper;
import com.nordetix.doubleexposure.sticker.text.TextStickerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloaded text fonts of the font table, their typefaces, and the font applied to text
 * stickers (kept with the last text sticker, where the text editor starts from).
 */
public class StickerManager {
    private static StickerManager instance;
    private final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    protected StickerManager() {
    }

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    public List<FontBean> getFonts(Context context) {
        return DatabaseHelper.getInstance(context).getFontList(0, true, true);
    }

    /** The font's typeface; the default one for no font or a font file that can't be read. */
    public Typeface getTypeface(FontBean font) {
        if (font == null) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(font.getFilePath());
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(font.getFilePath());
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            typefaces.put(font.getFilePath(), typeface);
        }
        return typeface;
    }

    public String getAppliedFontName(Context context) {
        return TextStickerHelper.loadLastStickerInfo(context).fontName;
    }

    public void applyFont(Context context, FontBean font) {
        TextStickerInfo info = TextStickerHelper.loadLastStickerInfo(context);
        info.fontName = font == null ? null : font.getName();
        info.fontPath = font == null ? null : font.getFilePath();
        TextStickerHelper.saveStickerInfo(context, info);
    }

    public void release() {
        typefaces.clear();
    }
}
