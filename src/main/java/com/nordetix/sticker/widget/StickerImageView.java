package com.nordetix.sticker.widget;

import android.content.Context;
import android.widget.ImageView;

import com.nordetix.doubleexposure.sticker.text.TextStickerInfo;

/**
 * One sticker on a StickerView. Position, scale and rotation are the view's own translation,
 * scale and rotation; a text sticker also keeps the text it was drawn from.
 */
public class StickerImageView extends ImageView {
    private TextStickerInfo text;

    public StickerImageView(Context context) {
        super(context);
    }

    /** Puts the sticker's top-left corner at (x, y) of the sticker view. */
    public void setPosition(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public TextStickerInfo getText() {
        return text;
    }

    public void setText(TextStickerInfo text) {
        this.text = text;
    }
}
