/*
 * Draws a border over an image view's content. One ColorBoarder is built in every constructor for
 * plain colored borders, and the current border is either it or one passed to setBoarder. onDraw
 * paints the image first, then asks the current border to draw into a rect covering the measured
 * size. Setting a color or width returns to the color border and releases any other border first,
 * and a new image notifies a non-color border through onImageChanged.
 */
package com.nordetix.nocrop.jigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.nordetix.doubleexposure.boarder.BoarderInfo;
import com.nordetix.doubleexposure.boarder.ColorBoarder;

public class BoarderImageView extends ImageView {

    /**
     * Reused by the color and width setters; the same object stays in this field even while
     * another border is current.
     */
    private ColorBoarder colorBoarder;
	private BoarderInfo boarder;
	private Rect boarderRect;
	private Bitmap currentBitmap;

	public BoarderImageView(Context context) {
		super(context);
        colorBoarder = new ColorBoarder(0, 0,0);
        boarder = colorBoarder;
	}
	
	public BoarderImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        colorBoarder = new ColorBoarder(0, 0,0);
		boarder = colorBoarder;
	}
	
	public BoarderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        colorBoarder = new ColorBoarder(0, 0,0);
		boarder = colorBoarder;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		// Compared by identity, so setting the same bitmap again does nothing and triggers no
		// onImageChanged.
		if (bm!=currentBitmap) {
			if (boarder!=null&&boarder!=colorBoarder) {
				boarder.onImageChanged();
			}
			
			// A null or recycled bitmap clears the image and the border rect, so no border is drawn
			// until the next measure.
			if (bm==null||bm.isRecycled()) {
				currentBitmap=null;
				boarderRect=null;
				setImageDrawable(null);
			} else {
				currentBitmap=bm;
				BitmapDrawable drawable=new BitmapDrawable(getResources(),currentBitmap);
				drawable.setAntiAlias(true);
				drawable.setFilterBitmap(true);
				setImageDrawable(drawable);
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Rebuilt on each measure to the full measured size; a 300x200 measure gives Rect(0, 0,
		// 300, 200).
		boarderRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Log.e("....getMeasuredwidth"+getMeasuredWidth(),"......getMeasuredHeight"+getMeasuredHeight());
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBoarder(canvas);
	}
	
	private void drawBoarder(Canvas canvas) {
		if (boarderRect!=null&&boarder!=null) {
			boarder.draw(getContext(), canvas, boarderRect);
		}
	}
	
	public void setColorBoarderWidth(int width) {
        colorBoarder.setWidth(width);
		// Any other border is released before the color border takes over; the color border itself
		// is kept.
		if (boarder!=null&&boarder!=colorBoarder) {
			boarder.release();
		}
		boarder = colorBoarder;
		invalidate();
	}
	
	public void setBoarderColor(int color) {
        colorBoarder.setColor(color);
		if (boarder!=null&&boarder!=colorBoarder) {
			boarder.release();
		}
		boarder = colorBoarder;
		invalidate();
	}
	
	/**
	 * Releases the current border even when it is the color border; a null argument stops border
	 * drawing.
	 */
	public void setBoarder(BoarderInfo boarderInfo) {
		if (boarder!=null) {
			boarder.release();
		}
		boarder = boarderInfo;
		invalidate();
	}
}
