/*
 * Image view that draws its bitmap clipped to a circle. Each onDraw builds a new transparent
 * bitmap the size of the source and paints a filled circle whose diameter is the shorter side. It
 * then draws the source over it with SRC_IN, so only the pixels inside the circle remain. The
 * result is drawn at the source's pixel size at the view's top left. Without a drawable, it draws
 * as a plain image view.
 */
package com.nordetix.doubleexposure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	private final String tag = "CircleImageView";
	private Paint paint;
	public CircleImageView(Context context) {
		super(context);
		paint = new Paint();
	}
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		Drawable drawable = getDrawable();
		if (drawable != null) {
			// The drawable must be a BitmapDrawable; any other kind fails this cast.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			Bitmap bitmap = makeCircleBitmap(bitmapDrawable.getBitmap(), 14);
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			// makeCircleBitmap leaves the SRC_IN transfer mode and anti-aliasing on the shared
			// paint, so the paint is reset before drawing to the view.
			paint.reset();
			canvas.drawBitmap(bitmap, rect, rect, paint);
		}else {
			super.onDraw(canvas);
		}
		
	}

	private Bitmap makeCircleBitmap(Bitmap originalBitmap, int pixels) {
		Bitmap outbmp = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(outbmp);
		Rect rect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
		paint.setAntiAlias(true);
		// 先画个圆
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// The diameter is the shorter side, and the circle sits in the bitmap's centre.
		int diameter = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight());
		canvas.drawCircle(originalBitmap.getWidth()/2, originalBitmap.getHeight()/2, diameter/2, paint);

		// 再画个原图
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(originalBitmap, rect, rect, paint);
		return outbmp;
	}
}
