/*
 * Re-measures like an ordinary FrameLayout, and after each measure pass whose measured width or
 * height differs from the last recorded one, passes the new and previous size to the registered
 * listener and records the new size; the other size and layout overrides only delegate.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SizeChangeListenableFrameLayout extends FrameLayout {

	public SizeChangeListenableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SizeChangeListenableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizeChangeListenableFrameLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		// The -1 start values make the first measure always report, with an old size of -1 by -1.
		// The size is recorded even with no listener set, so a listener attached later hears only
		// later changes.
		if (height != lastHeight || width != lastWidth) {
			if (sizeChangeListener != null) {
				sizeChangeListener.onEditorSizeChanged(width, height, lastWidth, lastHeight);
            }
            lastWidth = width;
            lastHeight = height;
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	private OnSizeChangeListener sizeChangeListener;
	private int lastHeight = -1;
	private int lastWidth = -1;

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		this.sizeChangeListener = listener;
	}
}
