/*
 * Describes a collage of axis-aligned rectangles given as one flat int array, four values per
 * cell, and builds one RectJigsawBlock per rectangle with its own minimum scale.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nordetix.doubleexposure.R;

import java.util.List;

public class RectInnerJigsawData extends AbsJigsawData {
	private static final long serialVersionUID = 1L;

	private int[] rectDatas;
	private float[] minScales;

	public RectInnerJigsawData(int id, int[] rect, float[] minScale) {
		super(id);
		rectDatas = rect;
		minScales = minScale;
	}

	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.jigsaw_preview);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context, List<String> imgPaths, int imgWidth, int imgHeight) {
		// ignore imgWidth, imgHeight
		Rect[] areas = new Rect[rectDatas.length / 4];
		for (int i = 0; i < areas.length; i++) {
			// Values are read as left, top, right, bottom, so cell 1 takes indices 4 to 7.
			areas[i] = new Rect(rectDatas[i * 4], rectDatas[i * 4 + 1], rectDatas[i * 4 + 2], rectDatas[i * 4 + 3]);
		}
		AbsJigsawBlock[] blocks = new AbsJigsawBlock[areas.length];
		for (int i = 0; i < areas.length; i++) {
			Rect rect = areas[i];
			String path = null;
			if (i < imgPaths.size()) {
				path = imgPaths.get(i);
			}
			blocks[i] = new RectJigsawBlock(context, path, rect);
			// minScales needs at least one entry per rectangle.
			blocks[i].setMinScale(minScales[i]);
		}
		return new JigsawTemplate(blocks);
	}

	@Override
	public int getImageCount() {
		return rectDatas.length / 4;
	}
}
