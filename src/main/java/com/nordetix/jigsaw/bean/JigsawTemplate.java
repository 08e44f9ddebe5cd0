/*
 * Holds a fixed array of blocks and passes the view's calls on to them. Styling and state calls
 * reach every block. Move, scale, rotate and image calls reach only the selected block, and do
 * nothing while none is selected. Selection changes only through isTouchedBlock with select true,
 * which clears the old block's flag first. Drawing runs in array order, which is why
 * getTouchedBlock searches from the end to hit the topmost block.
 */
package com.nordetix.jigsaw.bean;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * The blocks of one jigsaw layout. One block at a time is selected by touch; moves, scales,
 * rotations and image changes go to that block.
 */
public class JigsawTemplate {

	private AbsJigsawBlock[] blocks;
	/**
	 * Null until the first selecting touch; after that this class never resets it to null, not
	 * even in clearAllJigsawBlock.
	 */
	private AbsJigsawBlock selectedBlock;

	public JigsawTemplate(AbsJigsawBlock[] blocks) {
		this.blocks = blocks;
	}

	public AbsJigsawBlock[] getBlocks() {
		return blocks;
	}

	public AbsJigsawBlock getSelectedJigsawBlock() {
		return selectedBlock;
	}

	/**
	 * The last block drawn is on top, so the search runs from the end.
	 */
	public AbsJigsawBlock getTouchedBlock(MotionEvent event) {
		for (int i = blocks.length - 1; i >= 0; i--) {
			if (blocks[i].contains(event.getX(), event.getY())) {
				return blocks[i];
			}
		}
		return null;
	}

	/**
	 * A miss, or select false, leaves the current selection as it is; the return only says whether
	 * any block was hit.
	 */
	public boolean isTouchedBlock(MotionEvent event, boolean select) {
		AbsJigsawBlock block = getTouchedBlock(event);
		if (block != null && select) {
			if (selectedBlock != null) {
				selectedBlock.setSelected(false);
			}
			selectedBlock = block;
			block.setSelected(true);
		}
		return block != null;
	}

	/**
	 * Swaps the photos of two blocks; the blocks keep their places and indexes.
	 */
	public void switchJigsawImage(AbsJigsawBlock from, AbsJigsawBlock to) {
		// The from path is read first because setJigsawBitmap replaces from's image before to is
		// updated.
		String fromPath = from.getImagePath();
		from.setJigsawBitmap(to.getImagePath());
		to.setJigsawBitmap(fromPath);
	}

	public void onMove(float dx, float dy) {
		if (selectedBlock != null) {
			selectedBlock.onMove(dx, dy);
		}
	}

	public void onScale(float ratio) {
		if (selectedBlock != null) {
			selectedBlock.onScale(ratio);
		}
	}

	public void onRotate(float degrees) {
		if (selectedBlock != null) {
			selectedBlock.onRotate(degrees);
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		for (AbsJigsawBlock block : blocks) {
			block.draw(canvas, paint);
		}
	}

	public void setBlockState(AbsJigsawBlock.BlockState state) {
		for (AbsJigsawBlock block : blocks) {
			block.setBlockState(state);
		}
	}

	public void setRatio(int resolution, int ratio) {
		for (AbsJigsawBlock block : blocks) {
			block.setRatio(resolution, ratio);
		}
	}

	public void scaleBlocks(float scale) {
		for (AbsJigsawBlock block : blocks) {
			block.scaleBlock(scale);
		}
	}

	/**
	 * Blocks that are neither PointsJigsawBlock nor ShapeJigsawBlock get no rounding.
	 */
	public void setRectJigsawBoarderRoundSize(float size) {
		for (AbsJigsawBlock block : blocks) {
			if (block instanceof PointsJigsawBlock) {
				((PointsJigsawBlock) block).setRectRound(size);
			} else if (block instanceof ShapeJigsawBlock) {
				((ShapeJigsawBlock) block).setShapeRound(size);
			}
		}
	}

	public void setJigsawBoarderWidth(int width) {
		for (AbsJigsawBlock block : blocks) {
			block.setBoarderWidth(width);
		}
	}

	public void setJigsawBoarderColor(int color) {
		for (AbsJigsawBlock block : blocks) {
			block.setBoarderColor(color);
		}
	}

	public void setShowBoarder(boolean show) {
		for (AbsJigsawBlock block : blocks) {
			block.setHasBoarder(show);
		}
	}

	public void setJigsawShadowWidth(float width) {
		for (AbsJigsawBlock block : blocks) {
			block.setShadowWidth(width);
		}
	}

	public void setSelectedJigsawImage(String path) {
		if (selectedBlock != null) {
			selectedBlock.setJigsawBitmap(path);
		}
	}

	/**
	 * Replaces only the selected block's bitmap object; setSelectedJigsawImage instead passes a
	 * path to setJigsawBitmap.
	 */
	public void setSelectedJigsawBlockBitmapOnly(Bitmap bitmap) {
		if (selectedBlock != null) {
			selectedBlock.setImageBitmapOnly(bitmap);
		}
	}

	/**
	 * This getter and the path getter below return null while nothing has been selected yet.
	 */
	public Bitmap getSelectedJigsawBlockBitmap() {
		return selectedBlock == null ? null : selectedBlock.getImageBitmap();
	}

	public String getSelectedJigsawBlockImagePath() {
		return selectedBlock == null ? null : selectedBlock.getImagePath();
	}

	public void clearAllJigsawBlock() {
		for (AbsJigsawBlock block : blocks) {
			block.clearBlock();
		}
	}
}
