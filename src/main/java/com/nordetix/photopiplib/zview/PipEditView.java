/*
 * Loads each layer's picture once in setData, keeps one shrunk copy of the blur layer, and paints
 * layers in list order, so later layers cover earlier ones. setBlur posts show and dismiss dialog
 * messages to the handler, so setAcHandler must run before setData or setBlur. Layer rectangles
 * are fractions, multiplied by Constant.SPAWIDTH at draw time. clearCache drops every bitmap until
 * setData runs again.
 */
package com.nordetix.photopiplib.zview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import com.nordetix.layoutlib.utils.RCImageUtils;
import com.nordetix.photopiplib.Constant;
import com.nordetix.photopiplib.activitys.EditActivity;
import com.nordetix.photopiplib.manager.OperateBase;

import java.util.ArrayList;

/**
 * Draws a PIP picture at its saved size (Constant.SPAWIDTH square; the JigsawLayout around it
 * scales it to the screen): the layers in order, the blur layer shrunk by the blur level and drawn
 * back up filtered.
 */
public class PipEditView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private ArrayList<OperateBase> layers = new ArrayList<>();
    private Handler acHandler;
    /**
     * Shrunk copy of the blur layer's bitmap; onDraw stretches it back to the layer's window, and
     * the filtered upscaling softens it.
     */
    private Bitmap blurred;
    private int blur = 10;

    public PipEditView(Context context) {
        super(context);
    }

    public void setAcHandler(Handler handler) {
        this.acHandler = handler;
    }

    public void setData(ArrayList<OperateBase> layers) {
        this.layers = layers;
        for (OperateBase layer : layers) {
            // Frame layers are decoded whole and drawn whole; other layers are sampled toward the
            // SPAWIDTH square, with the angle read from the file passed along.
            layer.bitmap = layer.type == OperateBase.TYPE_FRAME ? BitmapFactory.decodeFile(layer.path)
                    : RCImageUtils.decodeSampledBitmapFromFile(layer.path, Constant.SPAWIDTH, Constant.SPAWIDTH,
                    RCImageUtils.getImageAngle(layer.path));
        }
        // Rebuilds the shrunk copy from the new bitmaps at the current level.
        setBlur(blur);
    }

    /** 0 leaves the background sharp; 100 shrinks it to a 26th. */
    public void setBlur(int blur) {
        this.blur = blur;
        acHandler.sendEmptyMessage(EditActivity.SHOWDIALOG);
        for (OperateBase layer : layers) {
            if (layer.type == OperateBase.TYPE_BLUR && layer.bitmap != null) {
                // Example: blur 10 gives 1/(1+2.5) ≈ 0.286, so a 1080 px side shrinks to 308; blur
                // 0 keeps the full size.
                float scale = 1f / (1 + blur / 4f);
                // Math.max keeps each side at least 1 px, which createScaledBitmap needs.
                blurred = Bitmap.createScaledBitmap(layer.bitmap, Math.max(1, (int) (layer.bitmap.getWidth() * scale)),
                        Math.max(1, (int) (layer.bitmap.getHeight() * scale)), true);
            }
        }
        acHandler.sendEmptyMessage(EditActivity.DISMISSDIALOG);
        invalidate();
    }

    public void clearCache() {
        for (OperateBase layer : layers) {
            layer.bitmap = null;
        }
        blurred = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(Constant.SPAWIDTH, Constant.SPAWIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Constant.SPAWIDTH;
        for (OperateBase layer : layers) {
            // A blur layer is drawn from the shrunk copy and skipped while that copy is null.
            Bitmap bitmap = layer.type == OperateBase.TYPE_BLUR ? blurred : layer.bitmap;
            if (bitmap == null) {
                continue;
            }
            RectF dst = new RectF(layer.rect.left * side, layer.rect.top * side, layer.rect.right * side, layer.rect.bottom * side);
            // A null source rectangle stretches the whole frame to its window; photos are cropped
            // to the window's shape instead of being distorted.
            Rect src = layer.type == OperateBase.TYPE_FRAME ? null : centerCrop(bitmap, dst);
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /** The middle part of the bitmap with the window's proportions. */
    private static Rect centerCrop(Bitmap bitmap, RectF dst) {
        // Example: a 1000x500 bitmap in a 300x300 window gives scale max(0.3, 0.6)=0.6, a 500x500
        // source, left 250, top 0.
        float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
        int width = (int) (dst.width() / scale);
        int height = (int) (dst.height() / scale);
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
