/*
 * Holds the block descriptions of one template and turns them into jigsaw blocks, pairing the i-th
 * description with the i-th image path and passing null when there are fewer paths than blocks.
 * Type 2 descriptions become shape blocks and type 1 become point blocks; each takes its scale
 * type, and scale type 3 also takes its pivot.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.Block;

import java.util.List;

public class ShapeJigsawData extends AbsJigsawData {

	private List<Block> list;
	
	public ShapeJigsawData(int imageCount, List<Block> list) {
		super(imageCount);
		this.list = list;
	}

	@Override
	public Drawable getPreviewDrawable(Context context) {
		// The same preview drawable is returned whatever blocks the template holds.
		return context.getResources().getDrawable(R.drawable.jigsaw_image_bg4);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context, List<String> paths, int resolution, int ratio) {

		AbsJigsawBlock[] blocks = new AbsJigsawBlock[list.size()];

		String bitmapPath = null;
		Block block = null;
		for (int i = 0; i < list.size(); i++) {
			block = list.get(i);
			// Extra blocks get a null path rather than reusing an earlier image.
			if (i < paths.size()) {
				bitmapPath = paths.get(i);
			} else {
				bitmapPath = null;
			}
			switch (block.getType()) {
			case 2:
				blocks[i] = new ShapeJigsawBlock(context, bitmapPath, block, resolution, ratio);
				((ShapeJigsawBlock) blocks[i]).setScaleType(block.getScaleType());
				// Only scale type 3 scales around a configured pivot, so the centre is copied just
				// for it.
				if(block.getScaleType() == 3){
					((ShapeJigsawBlock) blocks[i]).setCenterX(block.getCenterX());
					((ShapeJigsawBlock) blocks[i]).setCenterY(block.getCenterY());
				}
				break;
			case 1:
				blocks[i] = new PointsJigsawBlock(context, block.getPointList(), bitmapPath, resolution, ratio);
				((PointsJigsawBlock) blocks[i]).setScaleType(block.getScaleType());
				// Spacing of scale type 1 is measured against the block's own shorter side.
				((PointsJigsawBlock) blocks[i]).setMinLength(((PointsJigsawBlock) blocks[i]).getBlockMinLength());
				if(block.getScaleType() == 3){
					((PointsJigsawBlock) blocks[i]).setCenterX(block.getCenterX());
					((PointsJigsawBlock) blocks[i]).setCenterY(block.getCenterY());
				}
				break;
			}
			// The index follows the description's position in the list.
			blocks[i].setBlockIndex(i);
		}

		return new JigsawTemplate(blocks);
	}

	@Override
	public int getImageCount() {
		return 0;
	}

}
