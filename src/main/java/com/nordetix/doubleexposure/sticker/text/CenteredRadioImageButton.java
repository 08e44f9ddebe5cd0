/*
 * A radio button that draws one image centered in its bounds instead of the standard indicator.
 * The constructor reads that image from the CenterCompoundButton styleable and blanks the
 * framework's button drawable. onDraw gives the image the button's current drawable state, so
 * checked and pressed variants switch, then scales it down to fit without changing its aspect
 * ratio and draws it centered.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.nordetix.filtergrid.R;

public class CenteredRadioImageButton extends RadioButton {

    Drawable buttonDrawable;

    public CenteredRadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CenterCompoundButton);
        // Index 0 is the first attribute of CenterCompoundButton. Without it, buttonDrawable stays
        // null and onDraw adds nothing.
        if (typedArray.hasValue(0)) {
            buttonDrawable = typedArray.getDrawable(0);
        }
        // A transparent button drawable stops the standard indicator from appearing under the
        // centered image.
        setButtonDrawable(android.R.color.transparent);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (buttonDrawable != null) {
            // 重新设置状态
            buttonDrawable.setState(getDrawableState());
            final int height = buttonDrawable.getIntrinsicHeight();
            final int width = buttonDrawable.getIntrinsicWidth();
            // 图片超出控件时等比缩小，并居中绘制
            float scale;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (width > viewWidth || height > viewHeight) {
                float widthScale = (float) viewWidth / width;
                float heightScale = (float) viewHeight / height;
                scale = Math.min(widthScale, heightScale);
            } else {
                scale = 1.0f;
            }
            // The 0.5f rounds to the nearest pixel. Example: a 100x50 image in an 80x80 view gives
            // scale min(0.8, 1.6) = 0.8, so it is drawn 80x40, with left (0*0.5+0.5) = 0 and top
            // (40*0.5+0.5) = 20, which gives bounds 0,20,80,60.
            int left = (int) ((viewWidth - width * scale) * 0.5f + 0.5f);
            int top = (int) ((viewHeight - height * scale) * 0.5f + 0.5f);
            buttonDrawable.setBounds(left, top, (int) (left + width * scale),
                    (int) (top + height * scale));
            buttonDrawable.draw(canvas);
        }
    }

}
