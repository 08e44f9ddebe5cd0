/*
 * A color picker that shows the color_pad image and reports the pixel under the user's finger.
 * init reads only the image's size to fix an aspect ratio, and onMeasure uses that ratio to derive
 * the height from the width. onDraw decodes the image once, scaled to the measured size, and
 * caches it. onTouchEvent samples that cached bitmap, so touches do nothing until the first draw.
 * Each in-range down or move stores the color and position, notifies the listener and redraws the
 * cross indicator there; up reports the end of picking and the last color picked.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.filtergrid.R;

public class ColorPadView extends View {

    /**
     * Stays white at position 0,0 until a touch lands inside the bitmap.
     */
    private int pickedColor = Color.WHITE;// 默认选中的是白色
    private int pickedX;
    private int pickedY;
    private Bitmap colorBitmap;
    private Rect bounds = new Rect();
    private float aspectRatio;
    private ColorPickingListener pickingListener;

    private Drawable indicatorDrawable;
    private int imageWidth;
    private int imageHeight;

    public ColorPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ColorPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPadView(Context context) {
        super(context);
        init();
    }

    private void init() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so no pixel memory is allocated here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.color_pad, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        aspectRatio = (float) imageWidth / (float) imageHeight;
        indicatorDrawable = getResources().getDrawable(R.drawable.blue_cross);
    }

    /**
     * The next onDraw decodes the image again and scales it to the current measured size.
     */
    public void clearBitmap() {
        colorBitmap = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();

        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Both coordinates must lie strictly inside the bitmap, with 0 itself excluded.
                // Because the bitmap matches the view's size, view coordinates index its pixels
                // directly.
                if (colorBitmap != null
                        && event.getX() > 0 && event.getY() > 0
                        && event.getY() < colorBitmap.getHeight()
                        && event.getX() < colorBitmap.getWidth()) {
                    // getPixel uses truncated coordinates while the indicator uses rounded ones.
                    // For example, x 10.6 samples column 10 but places the cross at 11.
                    pickedColor = colorBitmap.getPixel((int) event.getX(), (int) event.getY());
                    pickedX = Math.round(x);
                    pickedY = Math.round(y);
                    if (pickingListener != null) {
                        pickingListener.onColorPicking(pickedColor, pickedX, pickedY);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Sends finished and then picked with the last stored color. A gesture that never
                // landed in range reports whatever was stored before.
                if ((colorBitmap != null) && (pickingListener != null)) {
                    pickingListener.onPickingFinished();
                    pickingListener.onColorPicked(pickedColor, pickedX, pickedY);
                }
                break;

            default:

        }
        // Returning true claims the whole gesture, so move and up events keep arriving after down.
        return true;
    }

    public void setOnColorPickingListener(ColorPickingListener colorPickListener) {
        pickingListener = colorPickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, imageWidth);
        // The height follows the width and heightMeasureSpec is ignored. Example: a 600x300 image
        // gives a ratio of 2, so a width of 400 measures as 400x200.
        setMeasuredDimension(width, (int) ((float) width / aspectRatio));
    }

    /**
     * EXACTLY returns the spec size, AT_MOST returns the smaller of the spec size and
     * expectedSize, and UNSPECIFIED returns expectedSize.
     */
    public int measureSize(int measureSpec, int expectedSize) {
        int resultSize = expectedSize;
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                resultSize = MeasureSpec.getSize(measureSpec);
                break;
            case MeasureSpec.AT_MOST:
                resultSize = Math.min(MeasureSpec.getSize(measureSpec), expectedSize);
                break;
            default:
                break;
        }
        return resultSize;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colorBitmap == null) {
            // The full-size image is scaled to exactly the measured size and kept, so later draws
            // and touch sampling reuse the same bitmap.
            Bitmap largeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_pad);
            colorBitmap = Bitmap.createScaledBitmap(largeBitmap, getMeasuredWidth(), getMeasuredHeight(), false);
            bounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        canvas.drawBitmap(colorBitmap, null, bounds, null);
        // Integer halving centers the cross on the picked point. An odd intrinsic size loses one
        // pixel from the bounds.
        int halfWidth = indicatorDrawable.getIntrinsicWidth() / 2;
        int halfHeight = indicatorDrawable.getIntrinsicHeight() / 2;
        indicatorDrawable.setBounds(
                pickedX - halfWidth,
                pickedY - halfHeight,
                pickedX + halfWidth,
                pickedY + halfHeight
        );
        indicatorDrawable.draw(canvas);
    }
}
