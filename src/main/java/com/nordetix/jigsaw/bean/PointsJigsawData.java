/*
 * Describes a collage whose cells are polygons, with per-cell point lists, minimum scales, scale
 * types and center points held in parallel lists indexed by cell. createJigsawTemplate makes one
 * PointsJigsawBlock per point list, filling paths in order and leaving later cells without an
 * image. While building, it keeps the shortest block edge and the largest per-block minimum ratio,
 * then hands the shortest edge to every block.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nordetix.doubleexposure.R;

import java.util.List;

public class PointsJigsawData extends AbsJigsawData {
	private static final long serialVersionUID = 1L;

	private List<List<Point>> pointList;
	private List<Integer> centerXList;
	private List<Integer> centerYList;
	private List<Float> minScales;
	private List<Integer> scaleTypeList;

	private MinLength minLength;
	/**
	 * Stays -1 until a template is built, and also after building from an empty point list.
	 */
	private float minScale = -1f;

	public PointsJigsawData(int id, List<List<Point>> points, List<Float> minScales, List<Integer> scaleType,
			List<Integer> centerX, List<Integer> centerY) {

		super(id);
		pointList = points;
		this.minScales = minScales;
		scaleTypeList = scaleType;
		centerXList = centerX;
		centerYList = centerY;
	}

	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.jigsaw_preview);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context, List<String> imgPaths, int imgWidth, int imgHeight) {
		Log.e("....", "....createJigsawTemplate");
		PointsJigsawBlock[] blocks = new PointsJigsawBlock[pointList.size()];
		// Both results are this template's own, so an earlier call's blocks do not count.
		minLength = null;
		minScale = -1f;
		for (int i = 0; i < pointList.size(); i++) {
			String path = null;
			// Fewer paths than cells leaves the remaining blocks with a null path, so they start
			// empty.
			if (i < imgPaths.size()) {
				path = imgPaths.get(i);
			}
			blocks[i] = new PointsJigsawBlock(context, pointList.get(i), path, imgWidth, imgHeight);
			blocks[i].setMinScale(minScales.get(i));
			blocks[i].setBlockIndex(i);
			blocks[i].setScaleType(scaleTypeList.get(i));
			if (minLength == null) {
				minLength = blocks[i].getBlockMinLength();
			} else {
				// Keeps the shorter of the two; on equal lengths the earlier block's value stays.
				minLength = minLength.length > blocks[i].getBlockMinLength().length ? blocks[i]
						.getBlockMinLength() : minLength;
			}

			// -1 means unset. The result is the largest of the per-block minimum ratios.
			if (minScale == -1) {
				minScale = blocks[i].getMinScaleRatio();
			} else {
				// Per-block ratios of 0.3, 0.6 and 0.4 give 0.6.
				minScale = minScale < blocks[i].getMinScaleRatio() ? blocks[i].getMinScaleRatio() : minScale;
			}

			// scale types 3 to 8 take an explicit center point
			if (scaleTypeList.get(i) == 3
					|| scaleTypeList.get(i) == 4
					|| scaleTypeList.get(i) == 5
					|| scaleTypeList.get(i) == 6
					|| scaleTypeList.get(i) == 7
					|| scaleTypeList.get(i) == 8) {
				blocks[i].setCenterX(centerXList.get(i));
				blocks[i].setCenterY(centerYList.get(i));

			}

		}

		// A second pass is needed because the shortest edge is known only after every block
		// exists.
		for (int i = 0; i < blocks.length; i++) {
			blocks[i].setMinLength(getMinLength());
		}

		return new JigsawTemplate(blocks);
	}

	/**
	 * 获取整个多边形拼接中最小的边长。
	 */
	private MinLength getMinLength() {
		return minLength;
	}

	/**
	 * 获取最合适的缩放比例,（拖动边界） 这里返回的是 单个块 最大的最小比例
	 */
	public float getMinScale() {
		return minScale;
	}

	@Override
	public int getImageCount() {
		return pointList.size();
	}
}
