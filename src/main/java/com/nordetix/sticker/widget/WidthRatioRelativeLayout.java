/*
 * RelativeLayout whose height is its measured width times the widthRatio attribute, with a default
 * of 1, which gives a square.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nordetix.filtergrid.R;

public class WidthRatioRelativeLayout extends RelativeLayout {
	/**
	 * Height-to-width factor; it stays 1 when the view is built in code, because only the
	 * attribute constructors call loadRatio.
	 */
	private float ratio=1;
	public WidthRatioRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadRatio(attrs);
	}

	public WidthRatioRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadRatio(attrs);		
	}

	public WidthRatioRelativeLayout(Context context) {
		super(context);
	}
	
	private void loadRatio(AttributeSet attrs){
		TypedArray ta=getContext().obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
		ratio=ta.getFloat(R.styleable.RatioRelativeLayout_widthRatio, 1);
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize yields the spec size for EXACTLY and AT_MOST but 0
		// for UNSPECIFIED, so an unconstrained width yields a 0x0 layout.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int reMeasureWidth = getMeasuredWidth();
		// Children are measured with both sizes EXACTLY and the incoming height spec is ignored; a
		// width of 300 with ratio 1.5 gives a height of Math.round(450.0) = 450.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(reMeasureWidth,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(Math.round(reMeasureWidth * ratio),
						MeasureSpec.EXACTLY));
	}
}
