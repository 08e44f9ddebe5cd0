/*
 * A radio button that hides its standard indicator and draws an optional icon, taken from the
 * imageButton attribute, centred in its bounds. Measuring fits the height to the icon plus
 * vertical padding. Drawing passes the button's state to the icon so a state-list drawable can
 * show checked or pressed variants.
 */
package com.bravaDex.filtergrid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.nordetix.filtergridlibrary.R;

public class CenteredRadioImageButton extends RadioButton {

    /**
     * Null when the attribute is absent; measuring and drawing then behave like a plain
     * RadioButton with no visible indicator.
     */
    Drawable icon;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CenterCompoundButton);
        if (a.hasValue(R.styleable.CenterCompoundButton_imageButton)) {
            icon = a.getDrawable(R.styleable.CenterCompoundButton_imageButton);
        }
        // A transparent indicator leaves only the centred icon visible.
        setButtonDrawable(android.R.color.transparent);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (icon != null) {
            // A 48 px icon with 8 px top and bottom padding gives 64 px; the width from super is
            // kept.
            int height = icon.getIntrinsicHeight() + getPaddingBottom() + getPaddingTop();
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            icon.setState(getDrawableState());
            final int height = icon.getIntrinsicHeight();
            final int iconWidth = icon.getIntrinsicWidth();

            final int buttonWidth = getWidth();
            final int buttonHeight = getHeight();

            // Draw the icon centred in the button
            int x = (int) ((buttonWidth - iconWidth * 1.0f) * 0.5f + 0.5f);
            // Adding 0.5 before truncating rounds the centring offset; a 100 px button with a 41
            // px icon gives x = (59 × 0.5 + 0.5) = 30.
            int y = (int) ((buttonHeight - height * 1.0f) * 0.5f + 0.5f);
            icon.setBounds(x, y, (int) (x + iconWidth * 1.0f), (int) (y + height * 1.0f));

            icon.draw(canvas);
        }
    }
}
