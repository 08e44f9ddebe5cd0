/*
 * A radio button that hides the standard indicator and instead draws an optional icon, read from a
 * styled attribute, centered in its bounds. Measuring keeps the width but sets the height to the
 * icon plus vertical padding; drawing re-centers the icon each frame using the current size and
 * drawable state.
 */
package com.nordetix.filtergrid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.nordetix.filtergrid.R;

public class CenteredRadioImageButton extends RadioButton {
    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CenterCompoundButton);
        if (array.hasValue(R.styleable.CenterCompoundButton_imageButton))
            icon = array.getDrawable(R.styleable.CenterCompoundButton_imageButton);
        // A transparent button drawable removes the default radio circle so only the custom icon
        // shows.
        setButtonDrawable(android.R.color.transparent);
        array.recycle();
    }

    Drawable icon;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width stays as measured; height is the icon plus vertical padding. Without an icon the
        // measured size stays.
        if (icon != null) {
            int height = icon.getIntrinsicHeight() + getPaddingBottom() + getPaddingTop();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            // Copies pressed and checked state to the icon so a state-list drawable shows the
            // matching image.
            icon.setState(getDrawableState());
            int drawableHeight = icon.getIntrinsicHeight();
            int drawableWidth = icon.getIntrinsicWidth();
            int canvasWidth = this.getWidth();
            int canvasHeight = this.getHeight();
            // Centers with rounding: a 101 px wide view and a 48 px icon give 26.5 plus 0.5, so
            // left is 27.
            int left = (int) (0.5f + (canvasWidth - drawableWidth * 1.0f) * 0.5f);
            int top = (int) (0.5f + (canvasHeight - drawableHeight * 1.0f) * 0.5f);
            int right = (int) (left + drawableWidth * 1.0f);
            int bottom = (int) (top + drawableHeight * 1.0f);
            icon.setBounds(left, top, right, bottom);
            icon.draw(canvas);
        }
    }
}
