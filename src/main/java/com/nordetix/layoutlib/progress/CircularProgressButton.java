/*
 * A Button whose text and drawing follow one progress value: setProgress picks the label from the
 * value's range and invalidates, and onDraw draws a ring over the normal button only while the
 * value lies strictly between 0 and 100.
 */
package com.nordetix.layoutlib.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows a download: progress 0 is idle (its own text), 1..99 a ring filling up with
 * the percentage, 100 done, -1 an error (tap to retry).
 */
public class CircularProgressButton extends Button {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private CharSequence idleText;
    private int progress;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the text from the layout so that progress 0 can put it back.
        idleText = getText();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(0xff4caf50);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Any value above 100 also reads Done and any negative value reads Retry; 42 reads 42%.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == 0) {
            setText(idleText);
        } else if (progress < 0) {
            setText("Retry");
        } else if (progress >= 100) {
            setText("Done");
        } else {
            setText(progress + "%");
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            // Insetting by the stroke width keeps the stroke inside the view; a 200 x 100 view at
            // density 2 gets inset 8, side 84 and ring (58, 8, 142, 92).
            float inset = ringPaint.getStrokeWidth();
            float side = Math.min(getWidth(), getHeight()) - 2 * inset;
            ring.set((getWidth() - side) / 2, inset, (getWidth() + side) / 2, inset + side);
            // The arc starts at twelve o'clock; progress 42 sweeps 151.2 degrees.
            canvas.drawArc(ring, -90, 360 * progress / 100f, false, ringPaint);
        }
    }
}
