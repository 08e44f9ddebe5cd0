/*
 * Draws a two-position toggle by sliding a window across a wide background bitmap and its shadow,
 * then stacking a front bitmap and clipping the result with a mask bitmap. Touch input drives the
 * slide. A down records the start, and moves turn finger travel into an offset clamped to the
 * track. The release either snaps back, commits a toggle, or lets the framework turn a plain tap
 * into onClick. Both the drag commit and onClick flip checked, notify the listener and redraw,
 * while setChecked changes state without notifying anyone.
 */
package com.nordetix.doubleexposure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.doubleexposure.R;

public class SwitchButton extends View implements View.OnClickListener {

	/**
	 * All four bitmaps are decoded from resources in initResources; the front bitmap fixes the
	 * view size and the background is wider by the travel distance.
	 */
	private Bitmap backgroundBitmap;
	private Bitmap shadowBitmap;
	private Bitmap frontBitmap;
	private Bitmap maskBitmap;

	private float touchX = 0f;
	private boolean checked = false;
	private float downX = 0f;

	private Rect srcRect = null;
	private Rect dstRect = null;

	private int offset = 0;// 偏移量
	private int maxOffset;// 最大偏移量

	private Paint maskPaint = null;
	private OnSwitchChangeListener changeListener = null;

	private boolean moved = false;

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	/**
	 * Load resource & setting
	 */
	public void initResources() {
		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_background);
		shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_shadow);
		frontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_front);
		maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_mask);
		setOnClickListener(this);
		setOnTouchListener(new SwitchTouchListener(this));
		// Travel distance: for example a 100 px background and a 60 px front give maxOffset 40,
		// the furthest the window can shift.
		maxOffset = backgroundBitmap.getWidth() - frontBitmap.getWidth();
		srcRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
		dstRect = new Rect();
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setAlpha(255);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored, so the view is always exactly the front bitmap's size
		// whatever the layout asks for.
		setMeasuredDimension(frontBitmap.getWidth(), frontBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// dstRect is passed as the source rectangle below, so it picks which slice of the
		// background shows. With maxOffset 40 and front width 60, checked at rest shows x 40..100,
		// and a drag of +40 from checked shows 0..60, the unchecked slice.
		if (offset > 0 || (offset == 0 && checked)) {
			if (dstRect != null) {
				dstRect.set(maxOffset - offset, 0, backgroundBitmap.getWidth() - offset, frontBitmap.getHeight());
			}
		} else if (offset < 0 || (offset == 0 && !checked)) {
			if (dstRect != null) {
				// On the unchecked side offset is zero or negative, so -offset shifts the slice
				// right; offset -40 shows 40..100, the checked slice.
				dstRect.set(-offset, 0, frontBitmap.getWidth() - offset, frontBitmap.getHeight());
			}
		}

		// The offscreen layer makes the DST_IN mask cut only what was drawn into it, keeping
		// pixels where the mask is opaque, rather than cutting whatever lies beneath the view.
		int saveLayer = canvas.saveLayer(new RectF(srcRect), null, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(backgroundBitmap, dstRect, srcRect, null);
		canvas.drawBitmap(shadowBitmap, dstRect, srcRect, null);
		canvas.drawBitmap(frontBitmap, 0, 0, null);
		canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		canvas.restoreToCount(saveLayer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// Each gesture starts unmoved.
			moved = false;
			// falls through to the default handling
		default:
			// Other actions go to View's own handling; on down this lets the framework track the
			// press so that an unmoved release can become a click.
			invalidate();
			result = super.onTouchEvent(event);
			break;
		case MotionEvent.ACTION_UP:
			// Released at or before half the travel: snap back with no state change.
			if (Math.abs(offset) > 0 && Math.abs(offset) <= maxOffset / 2) {
				offset = 0;
				invalidate();
			} else if (Math.abs(offset) > maxOffset / 2 && Math.abs(offset) <= maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
				checked = !checked;
				if (changeListener != null) {
					changeListener.onSwitchChanged(this, checked);
				}
				invalidate();
				offset = 0;
			} else if (offset == 0 && moved) {
				offset = 0;
				moved = false;
			} else {
				// No travel at all: the framework's handling may treat this release as a tap and
				// call onClick.
				result = super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			offset = (int) (touchX - downX);
			// Dragging away from the current side is not allowed: checked only slides right and
			// unchecked only left, so wrong-way motion is pinned at zero.
			if (checked && offset < 0 || !checked && offset > 0) {
				moved = true;
				offset = 0;
			}
			// Clamp to the track so the window never leaves the background bitmap.
			if (Math.abs(offset) > maxOffset) {
				offset = offset > 0 ? maxOffset : -maxOffset;
			}
			invalidate();
			break;
		}
		return result;
	}

	public void setOnChangeListener(OnSwitchChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * Unlike a tap or a drag, this does not call the change listener.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		// offset is set to the far end before checked flips, and is zeroed again right after the
		// invalidate call.
		offset = checked ? maxOffset : -maxOffset;
		checked = !checked;

		if (changeListener != null) {
			changeListener.onSwitchChanged(this, checked);
		}
		invalidate();
		offset = 0;
	}
}
