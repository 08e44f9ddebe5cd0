/*
 * Shows a bitmap passed through a CameraFilter matrix, a lomo switch and a brightness value. Each
 * setter stores its value and re-renders the whole bitmap on the calling thread.
 */
package com.example.rcplatform.myapplication.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.rcplatform.myapplication.bean.CameraFilter;

/**
 * The live preview: the photo drawn through the chosen filter, lomo switch and brightness, redrawn
 * on the CPU whenever one of them changes while started.
 */
public class ImageLayout extends ImageView {
    private Bitmap bitmap;
    private CameraFilter filter;
    private boolean lomo;
    private float brightness;
    /**
     * Starts true, so setters render before start is ever called.
     */
    private boolean started = true;

    public ImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        render();
    }

    public void setFilter(CameraFilter filter) {
        this.filter = filter;
        render();
    }

    public void setLomoEnable(boolean lomo) {
        this.lomo = lomo;
        render();
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        render();
    }

    public void start() {
        started = true;
        render();
    }

    public void stop() {
        // Stopping leaves the last image shown; values set meanwhile are kept and applied by the
        // next start.
        started = false;
    }

    private void render() {
        // Nothing is drawn until both a bitmap and a filter are set; lomo and brightness default
        // to false and 0.
        if (started && bitmap != null && filter != null) {
            setImageBitmap(CameraFilter.render(bitmap, filter.getMatrix(), lomo, brightness));
        }
    }
}
