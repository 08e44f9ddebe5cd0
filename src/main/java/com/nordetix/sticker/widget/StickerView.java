/*
 * Holds stickers as StickerImageView children of a layer sized to a fixed canvas, and lets one be
 * selected at a time. onTouchEvent decides on the down event whether the touch hits a handle of
 * the selected sticker (delete, edit or transform) or a sticker body (move). Later move events
 * then drag, or scale and rotate, the sticker, and the up event reports delete or edit to the
 * listener. dispatchDraw frames the selected sticker using corners, which maps the sticker's local
 * corners through its view matrix.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas-sized layer of stickers over the collage. A touch on a sticker selects it and drags it;
 * the selected one shows a frame with a delete handle (top left), an edit handle for text stickers
 * (top right) and a scale-and-rotate handle (bottom right). Touches beside every sticker pass on to
 * the views below.
 */
public class StickerView extends FrameLayout {
    /**
     * Touch modes chosen on ACTION_DOWN and kept for the whole gesture until ACTION_UP resets to
     * NONE.
     */
    private static final int NONE = 0, MOVE = 1, TRANSFORM = 2, DELETE = 3, EDIT = 4;
    private final int canvasWidth;
    private final int canvasHeight;
    private final float handleRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerImageView selected;
    private OnStickerViewListener listener;
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous event's position for drag deltas; the start values are
     * snapshots taken when a transform begins.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    public StickerView(Context context, int width, int height) {
        super(context);
        canvasWidth = width;
        canvasHeight = height;
        // Handles grow with the canvas: a 900 x 1200 canvas gives radius 40, stroke about 6.7 and
        // a touch zone of 60 around each corner.
        handleRadius = Math.max(width, height) / 30f;
        paint.setStrokeWidth(handleRadius / 6);
    }

    public void setOnStickerClickListener(OnStickerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the image of the given view as a new sticker, centred in a w x h area and scaled down to
     * half of it at most.
     */
    public StickerImageView addSticker(ImageView imageView, int w, int h) {
        Drawable drawable = imageView.getDrawable();
        // Drawables without an intrinsic size report -1, so the floor of 1 keeps the layout size
        // and the divisions below valid.
        int dw = Math.max(1, drawable.getIntrinsicWidth());
        int dh = Math.max(1, drawable.getIntrinsicHeight());
        StickerImageView sticker = new StickerImageView(getContext());
        sticker.setScaleType(ImageView.ScaleType.FIT_XY);
        sticker.setImageDrawable(drawable);
        // Never scales up: a 400 x 200 image in a 600 x 600 area gives min(300/400, 300/200) =
        // 0.75.
        float scale = Math.min(1f, Math.min(w / 2f / dw, h / 2f / dh));
        sticker.setScaleX(scale);
        sticker.setScaleY(scale);
        // Scale pivots on the view centre by default, so centring the unscaled box also centres
        // the scaled image: (600-400)/2 = 100 and (600-200)/2 = 200.
        sticker.setPosition((w - dw) / 2f, (h - dh) / 2f);
        addView(sticker, new LayoutParams(dw, dh));
        // A new sticker becomes the selection, but no onStickerSelected is sent for it.
        select(sticker);
        return sticker;
    }

    public List<StickerImageView> getStickerViewImage() {
        List<StickerImageView> list = new ArrayList<StickerImageView>();
        // Child order is drawing order, so the list runs from the bottom sticker to the top one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof StickerImageView) {
                list.add((StickerImageView) getChildAt(i));
            }
        }
        return list;
    }

    public void removeSticker(StickerImageView sticker) {
        // Dropping the selection first keeps getSelectedSticker from returning a removed view.
        if (sticker == selected) {
            select(null);
        }
        removeView(sticker);
    }

    public void clearAll() {
        select(null);
        removeAllViews();
    }

    public StickerImageView getSelectedSticker() {
        return selected;
    }

    public void select(StickerImageView sticker) {
        selected = sticker;
        invalidate();
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    /** Corners of a sticker in this view: top left, top right, bottom right, bottom left. */
    private float[] corners(StickerImageView s) {
        // Local corners run clockwise from top left; getMatrix applies translation, scale and
        // rotation about the pivot but not the layout offset, which is added after.
        float[] pts = {0, 0, s.getWidth(), 0, s.getWidth(), s.getHeight(), 0, s.getHeight()};
        s.getMatrix().mapPoints(pts);
        for (int i = 0; i < pts.length; i += 2) {
            pts[i] += s.getLeft();
            pts[i + 1] += s.getTop();
        }
        return pts;
    }

    /**
     * A touch counts within 1.5 handle radii of a corner, a little wider than the drawn circle.
     */
    private boolean near(float[] pts, int i, float x, float y) {
        return Math.hypot(pts[i] - x, pts[i + 1] - y) <= handleRadius * 1.5f;
    }

    private StickerImageView stickerAt(float x, float y) {
        Matrix inverse = new Matrix();
        // Walks from the last child to the first, so where stickers overlap the one drawn on top
        // wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!(getChildAt(i) instanceof StickerImageView)) {
                continue;
            }
            StickerImageView s = (StickerImageView) getChildAt(i);
            // Undoing the layout offset and the view matrix puts the touch in the sticker's own
            // coordinates, so the box test also works for rotated and scaled stickers.
            s.getMatrix().invert(inverse);
            float[] p = {x - s.getLeft(), y - s.getTop()};
            inverse.mapPoints(p);
            if (p[0] >= 0 && p[1] >= 0 && p[0] <= s.getWidth() && p[1] <= s.getHeight()) {
                return s;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (selected != null) {
                    float[] pts = corners(selected);
                    // Tested in the order delete, edit, transform; the edit handle counts only for
                    // text stickers, as in dispatchDraw.
                    if (near(pts, 0, x, y)) {
                        mode = DELETE;
                    } else if (selected.getText() != null && near(pts, 2, x, y)) {
                        mode = EDIT;
                    } else if (near(pts, 4, x, y)) {
                        mode = TRANSFORM;
                        // The midpoint of the top-left and bottom-right corners is the sticker's
                        // centre under any rotation.
                        float cx = (pts[0] + pts[4]) / 2, cy = (pts[1] + pts[5]) / 2;
                        // Distance and angle from centre to finger, with the current scale and
                        // rotation, are the reference ACTION_MOVE measures against.
                        startDistance = (float) Math.hypot(x - cx, y - cy);
                        startAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                        startScale = selected.getScaleX();
                        startRotation = selected.getRotation();
                    }
                }
                // A touch on no handle, or with nothing selected, falls to a hit test of the
                // sticker bodies.
                if (mode == NONE) {
                    StickerImageView hit = stickerAt(x, y);
                    if (hit == null) {
                        select(null);
                        // Declining the down event hands this touch to the views below and clears
                        // any frame.
                        return false;
                    }
                    // Moving the hit sticker to the end of the children draws it on top and makes
                    // stickerAt find it first next time.
                    hit.bringToFront();
                    select(hit);
                    mode = MOVE;
                    if (listener != null) {
                        listener.onStickerSelected(hit);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the change since the previous event; lastX and lastY are set at the
                    // end of every event, including the down.
                    selected.setTranslationX(selected.getTranslationX() + x - lastX);
                    selected.setTranslationY(selected.getTranslationY() + y - lastY);
                } else if (mode == TRANSFORM) {
                    float[] pts = corners(selected);
                    float cx = (pts[0] + pts[4]) / 2, cy = (pts[1] + pts[5]) / 2;
                    // Scale follows the distance ratio: from scale 1 with the finger 100 from the
                    // centre, dragging to 150 gives 1.5; the floor of 0.1 keeps the sticker
                    // visible.
                    float scale = Math.max(0.1f, startScale * (float) Math.hypot(x - cx, y - cy) / startDistance);
                    selected.setScaleX(scale);
                    selected.setScaleY(scale);
                    // Adds the swept angle: from rotation 0, a drag from 45 to 135 degrees around
                    // the centre turns the sticker to 90.
                    selected.setRotation(startRotation
                            + (float) Math.toDegrees(Math.atan2(y - cy, x - cx)) - startAngle);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Delete and edit fire only on release, and only when the down landed on that
                // handle; this view removes nothing itself.
                if (listener != null && mode == DELETE) {
                    listener.confirmDeleteSticker(selected);
                } else if (listener != null && mode == EDIT) {
                    listener.onStickerEditRequested(selected);
                }
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Also skips a selection that has already left this layout.
        if (selected == null || selected.getParent() != this) {
            return;
        }
        float[] p = corners(selected);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            // Draws the four edges; the modulo joins the last corner back to the first.
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        // The red, blue and green handles sit on the corners that onTouchEvent tests for delete,
        // edit and transform.
        drawHandle(canvas, p[0], p[1], Color.RED);
        if (selected.getText() != null) {
            drawHandle(canvas, p[2], p[3], Color.BLUE);
        }
        drawHandle(canvas, p[4], p[5], Color.GREEN);
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        // Overwrites the shared paint's colour, so the frame must be drawn before any handle.
        paint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, paint);
    }
}
