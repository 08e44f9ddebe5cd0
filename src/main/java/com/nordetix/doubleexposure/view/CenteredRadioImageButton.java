/*
 * Radio button that hides its standard button graphic and instead draws an icon taken from styled
 * attributes. The icon is centred in the view's bounds and shrunk to fit when it is larger than
 * the view.
 */
package com.nordetix.doubleexposure.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.nordetix.filtergrid.R;

/**
 * Displays image in button center.
 */
public class CenteredRadioImageButton extends RadioButton {

    Drawable iconDrawable;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenterCompoundButton);

        // Index 0 is the first attribute of the CenterCompoundButton styleable; without it no icon
        // is drawn.
        if (typedArray.hasValue(0)) {
            iconDrawable = typedArray.getDrawable(0);
        }
        setButtonDrawable(android.R.color.transparent);
        typedArray.recycle();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (iconDrawable != null) {
            // Copying the view's drawable state lets a state-list icon show its checked or pressed
            // variant.
            iconDrawable.setState(getDrawableState());
            int drawableHeight = iconDrawable.getIntrinsicHeight();
            int drawableWidth = iconDrawable.getIntrinsicWidth();
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float scaleFactor = 1.0f;
            // The icon is only ever scaled down, never up, and keeps its aspect ratio. For
            // example, a 200x100 icon in a 100x100 view gives min(0.5, 1.0) = 0.5, so it draws at
            // 100x50. Its left is (100-100)/2 = 0 and its top is (100-50)/2 = 25, and the +0.5
            // rounds each to the nearest pixel.
            if (drawableWidth > viewWidth || drawableHeight > viewHeight) {
                scaleFactor = Math.min((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
            }

            int left = (int) (((viewWidth - drawableWidth * scaleFactor) * .5f) + .5f);
            int top = (int) (((viewHeight - drawableHeight * scaleFactor) * .5f) + .5f);

            iconDrawable.setBounds(left, top,
                    (int) (left + drawableWidth * scaleFactor),
                    (int) (top + drawableHeight * scaleFactor));

            iconDrawable.draw(canvas);
        }
    }
}
