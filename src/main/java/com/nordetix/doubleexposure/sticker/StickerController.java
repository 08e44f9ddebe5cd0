/*
 * Adds stickers to the editor's StickerView and serves the sticker tools as their StickerCallback.
 * Picked images are read through ChartletManager.open and decoded, and text stickers are rendered
 * to a bitmap by drawText. All of these paths end in addBitmap, which wraps the bitmap in an
 * ImageView and hands it to the view. Only onStickerCreated checks the ten-sticker cap. Selection
 * state lives in the StickerView, so hiding editing and confirming both just clear the selection.
 */
package com.nordetix.doubleexposure.sticker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.sticker.text.TextStickerInfo;
import com.nordetix.doubleexposure.utils.ToastUtils;
import com.nordetix.sticker.callback.StickerCallback;
import com.nordetix.sticker.widget.StickerImageView;
import com.nordetix.sticker.widget.StickerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Puts chosen images, text and tool-made stickers on the editor's StickerView.
 */
public class StickerController implements StickerCallback {
    /**
     * The cap that isStickerCountFull checks and the toast quotes.
     */
    private static final int MAX_STICKER_COUNT = 10;
    private StickerView stickerView;
    private EditActivity activity;

    public StickerController(StickerView stickerView, EditActivity activity) {
        this.stickerView = stickerView;
        this.activity = activity;
    }

    public void hideEditing() {
        // Selecting null clears the selection that isEditing checks.
        stickerView.select(null);
    }

    public boolean isEditing() {
        return stickerView.getSelectedSticker() != null;
    }

    public boolean isStickerCountFull() {
        return stickerView.getStickerViewImage().size() >= MAX_STICKER_COUNT;
    }

    public int getMaxStickerCount() {
        return MAX_STICKER_COUNT;
    }

    /** Adds the image whose path the sticker picker returned as the intent's data. */
    public void addSticker(Context context, Intent data, int resolution) {
        InputStream in = null;
        try {
            in = ChartletManager.open(context, data.getData().getPath());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                // The one resolution value is passed as both the width and the height argument of
                // addSticker.
                addBitmap(bitmap, resolution, resolution);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void addTextSticker(Context context, TextStickerInfo info, int width, int height) {
        // The info is kept on the new sticker so that a later edit can redraw it through
        // updateTextSticker.
        addBitmap(drawText(info), width, height).setText(info);
    }

    /** Redraws a text sticker; without a sticker to update the text comes in as a new one. */
    public void updateTextSticker(StickerImageView sticker, TextStickerInfo info) {
        if (sticker == null) {
            // With no sticker to update, the canvas size is passed, as onStickerCreated does.
            addTextSticker(activity, info, stickerView.getCanvasWidth(), stickerView.getCanvasHeight());
            return;
        }
        Bitmap bitmap = drawText(info);
        sticker.setImageBitmap(bitmap);
        // The layout size follows the new bitmap, which grows or shrinks with the text;
        // requestLayout makes the new size take effect.
        sticker.getLayoutParams().width = bitmap.getWidth();
        sticker.getLayoutParams().height = bitmap.getHeight();
        sticker.requestLayout();
        sticker.setText(info);
    }

    public StickerCallback getStickerCallback() {
        return this;
    }

    @Override
    public void onStickerCreated(Bitmap bitmap) {
        if (isStickerCountFull()) {
            // At the cap the bitmap is not added, and the user only sees a toast naming the limit.
            ToastUtils.show(activity, activity.getString(R.string.sticker_count_full, MAX_STICKER_COUNT), Toast.LENGTH_SHORT);
        } else {
            addBitmap(bitmap, stickerView.getCanvasWidth(), stickerView.getCanvasHeight());
        }
    }

    public void confirmStickers() {
        hideEditing();
    }

    public void release() {
        stickerView.clearAll();
    }

    private StickerImageView addBitmap(Bitmap bitmap, int width, int height) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        return stickerView.addSticker(imageView, width, height);
    }

    private Bitmap drawText(TextStickerInfo info) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Text size is a twelfth of the canvas width, e.g. 60 px on a 720 px canvas.
        paint.setTextSize(stickerView.getCanvasWidth() / 12f);
        paint.setColor(info.textColor);
        if (!TextUtils.isEmpty(info.fontPath)) {
            // A font file that fails to load leaves the paint's default typeface in place.
            try {
                paint.setTypeface(Typeface.createFromFile(info.fontPath));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Only the horizontal part of the gravity picks the alignment: LEFT gives normal, RIGHT
        // gives opposite, and anything else, such as CENTER, gives centred.
        int horizontal = info.gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        Layout.Alignment alignment = horizontal == Gravity.LEFT ? Layout.Alignment.ALIGN_NORMAL
                : horizontal == Gravity.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        // The layout is as wide as the widest measured line, rounded up, plus one pixel, so each
        // line fits on one layout line.
        int width = (int) Math.ceil(Layout.getDesiredWidth(info.text, paint)) + 1;
        StaticLayout layout = new StaticLayout(info.text, paint, width, alignment, 1f, 0f, false);
        // Padding is a quarter of the text size on each side; with 60 px text it is 15 px, so the
        // bitmap is 30 px wider and 30 px taller than the layout.
        int padding = (int) (paint.getTextSize() / 4);
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * padding, layout.getHeight() + 2 * padding,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background colour fills the padding too; the canvas is then shifted by the padding
        // so the text is drawn inside it.
        canvas.drawColor(info.backgroundColor);
        canvas.translate(padding, padding);
        layout.draw(canvas);
        return bitmap;
    }
}
