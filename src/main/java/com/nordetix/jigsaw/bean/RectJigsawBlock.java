/*
 * Axis-aligned block: the photo is fitted to the rect's size at the origin and then shifted to the
 * rect's corner. It is drawn clipped so it cannot spill outside the rect. The border is stroked
 * after restore so the clip does not cut it.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nordetix.nocrop.jigsaw.util.BitmapFitMatrix;

/**
 * Block that fills a rectangle, the photo clipped to it.
 */
public class RectJigsawBlock extends AbsJigsawBlock {

	private Rect rect;

	public RectJigsawBlock(Context context, String path, Rect rect) {
		super(context, path);
		this.rect = rect;
		// The expected size is set before initBitmap, and the matrix is built after it because
		// getSourceMatrix reads the loaded bitmap.
		setExpectImageSize(rect.width(), rect.height());
		initBitmap();
		buildMatrix();
	}

	@Override
	protected Matrix getSourceMatrix() {
		Matrix matrix = BitmapFitMatrix.createMatrix(getImageBitmap(), new Rect(0, 0, rect.width(), rect.height()), 0);
		matrix.postTranslate(rect.left, rect.top);
		return matrix;
	}

	@Override
	protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
		canvas.save();
		canvas.clipRect(rect);
		if (state != BlockState.EMPTY) {
			drawBitmap(canvas, paint);
		}
		canvas.restore();
		if (isHasBoarder()) {
			setPaintBoarderMode(paint);
			canvas.drawRect(rect, paint);
		}
	}

	@Override
	public boolean contains(float x, float y) {
		return rect.contains((int) x, (int) y);
	}

	@Override
	public void setJigsawBitmap(String path) {
		// A new image needs a new fit matrix.
		super.setJigsawBitmap(path);
		buildMatrix();
	}
}
