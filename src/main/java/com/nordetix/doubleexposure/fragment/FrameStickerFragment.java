/*
 * Draws one 400x400 transparent bitmap for each colour in COLORS, each with an anti-aliased square
 * outline, and offers them as stickers.
 */
package com.nordetix.doubleexposure.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame stickers: square outlines in a few colours.
 */
public class FrameStickerFragment extends ToolFragment {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};

    public static ToolFragment newInstance(int containerId) {
        return withContainer(new FrameStickerFragment(), containerId);
    }

    @Override
    protected List<Bitmap> createStickers() {
        List<Bitmap> list = new ArrayList<Bitmap>();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(24);
        for (int color : COLORS) {
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            paint.setColor(color);
            // A 24-pixel stroke is centred on the path, so insetting the rectangle by half of it,
            // 12, keeps the outline flush with the edges: 12 to 388 spans 0 to 400.
            new Canvas(bitmap).drawRect(12, 12, 388, 388, paint);
            list.add(bitmap);
        }
        return list;
    }
}
