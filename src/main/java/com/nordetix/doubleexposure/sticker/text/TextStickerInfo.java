package com.nordetix.doubleexposure.sticker.text;

import java.io.Serializable;

/**
 * What a text sticker is drawn from: text, colours, alignment (a Gravity value) and font.
 */
public class TextStickerInfo implements Serializable {
    public String text;
    public int textColor;
    public int backgroundColor;
    public int gravity;
    public String fontName;
    public String fontPath;

    @Override
    public String toString() {
        return "TextStickerInfo{text=" + text + ", textColor=" + Integer.toHexString(textColor)
                + ", backgroundColor=" + Integer.toHexString(backgroundColor) + ", gravity=" + gravity
                + ", fontName=" + fontName + ", fontPath=" + fontPath + "}";
    }
}
