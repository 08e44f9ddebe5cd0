/*
 * Base for one cell of a collage: it holds an image path, the bitmap decoded from it at an
 * expected size, and a MatrixHelper that carries the image's move, scale and rotation. Subclasses
 * supply the starting matrix, hit testing and drawing, and draw derives the current BlockState and
 * hands it to onDraw. The expected order is path, then initBitmap, then buildMatrix. This matters
 * because onMove, onScale, onRotate, getMatrix and drawBitmap use the helper once the block holds
 * an image. Clearing the block or setting an empty path recycles the bitmap and resets the flips,
 * and transforms then do nothing.
 */
package com.nordetix.jigsaw.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.utils.BitmapUtils;
import com.nordetix.nocrop.jigsaw.helper.MatrixHelper;

public abstract class AbsJigsawBlock {

	/**
	 * EMPTY and NORMAL are also derived by getBlockState from whether an image is present.
	 */
	public enum BlockState {
		NORMAL, EMPTY, SWITCH, SAVE
	}

	private final String TAG = "AbsJigsawBlock";

	/**
	 * Recycled by setJigsawBitmap, setImageBitmapOnly and clearBlock, so callers must not keep
	 * drawing an old reference after those calls.
	 */
	public Bitmap mBitmap;

	private Context mContext;

	private BlockState mState;

	public MatrixHelper mMatrixHelper;

	private String imagePath;

	private float rotate;

	private boolean isSelected = false;

	private boolean isHasBoarder = false;

	// 最小块比例
	private float minScale = .5f;

	private int boarderWidth = 10;
	private int boarderColor = Color.BLACK;

	/**
	 * 混合绘制选中效果
	 */
	public static final int SWITCH_STATE_COVER_COLOR = Color.BLACK;
	/**
	 * Alpha is out of 255, so 127 covers at about half opacity.
	 */
	public static final int SWITCH_STATE_COVER_ALPHA = 127;

	// 预设的图片尺寸
	private int mExpectImageWidth = 1080;
	private int mExpectImageHeight = 1080;
	/**
	 * 当前放置的位置
	 */
	private int blockIndex = -1;// 初始位置
	
	/**
	 * Static caches shared by every block, filled from the context of the first block that asks.
	 */
	private static Drawable mEmptyAddDrawable;
	
	private static Drawable mSwitchDrawable;
	
	/**
	 * Only stored by scaleBlock; nothing here applies it to the matrix.
	 */
	private float scale;
	
	private float shadowWidth;

	public AbsJigsawBlock(Context context, String path) {
		this.imagePath = path;
		mContext = context;
	}

	protected void initBitmap() {
		// Nothing is decoded for an empty path, so mBitmap is left as it was.
		if (!TextUtils.isEmpty(imagePath)) {
			mBitmap = BitmapUtils.decodeBitmap(imagePath, mExpectImageWidth, mExpectImageHeight);
		}
	}

	/**
	 * 设置 预设的图片大小
	 */
	public void setExpectImageSize(int width, int height) {
		mExpectImageWidth = width;
		mExpectImageHeight = height;
	}

	public int getExpectImageWidth() {
		return mExpectImageWidth;
	}

	public int getExpectImageHeight() {
		return mExpectImageHeight;
	}

	public Bitmap getImageBitmap() {
		return mBitmap;
	}

	/**
	 * 是否是空白块
	 */
	public boolean isEmpty() {
		// 是否有空图像
		return TextUtils.isEmpty(getImagePath()) || getImageBitmap() == null;
	}

	/**
	 * 根据路径 和 图像的尺寸 生成 mMatrixHelper
	 */
	protected void buildMatrix() {
		if (!isEmpty()) {
			Matrix src = getSourceMatrix();
			int w = mExpectImageWidth;
			int h = mExpectImageHeight;
			if (getImageBitmap() != null) {
				// The matrix helper is sized to the decoded bitmap, which may differ from the
				// expected size.
				w = getImageBitmap().getWidth();
				h = getImageBitmap().getHeight();
			}

			mMatrixHelper = new MatrixHelper(src, w, h);
		}
	}

	public boolean isHasBoarder() {
		return isHasBoarder;
	}

	public void setHasBoarder(boolean hasBoarder) {
		this.isHasBoarder = hasBoarder;
	}

	public int getBoarderWidth() {
		return boarderWidth;
	}

	public void setBoarderWidth(int boarderWidth) {
		this.boarderWidth = boarderWidth;
	}

	public int getBoarderColor() {
		return boarderColor;
	}

	public void setBoarderColor(int boarderColor) {
		this.boarderColor = boarderColor;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void onMove(float dx, float dy) {
		if (!isEmpty()) {
			// Empty blocks ignore transforms; a non-empty block needs buildMatrix to have run
			// first.
			mMatrixHelper.translate(dx, dy);
		}
	}
	
	public void onScale(float ratio) {
		if (!isEmpty()) {
			mMatrixHelper.scale(ratio, ratio);
		}
	}
	
	public float getRotate() {
		return rotate;
	}

	public void setRotate(float rotate) {
		// Sets the stored angle only; the matrix is not rotated.
		this.rotate = rotate;
	}

	public void onRotate(float rotate) {
		if (!isEmpty()) {
			mMatrixHelper.rotate(rotate);
			// Keeps a running total in degrees: rotating by 30 and then by 15 leaves rotate at 45.
			this.rotate += rotate;
		}
	}

	/**
	 * build the source matrix base matrix to put image view center and fill
	 * mode
	 * 
	 * 子块自行 提供自己的 Matrix
	 */
	protected abstract Matrix getSourceMatrix();

	/**
	 * Lint warns when onDraw is called directly; here it is this class's own onDraw, not View's.
	 */
	@SuppressLint("WrongCall")
	public final void draw(Canvas canvas, Paint paint) {
		onDraw(getBlockState(), canvas, paint);
	}

	/**
	 * 需要 子块自行 实现
	 */
	protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
	}

	protected void drawBitmap(Canvas canvas, Paint paint) {
		// No-op when there is no bitmap.
		if (mBitmap != null)
			canvas.drawBitmap(mBitmap, mMatrixHelper.getCurrentMatrix(), paint);
	}

	/**
	 * 使用时 应 对Matrix 进行复制 再进 对Matrix进行操作
	 */
	public Matrix getMatrix() {
		return mMatrixHelper.getCurrentMatrix();
	}

	public Matrix getSrcMatrix() {
		return mMatrixHelper.getSrcMatrix();
	}

	protected void setPaintBoarderMode(Paint paint) {
		// Changes the caller's paint in place, so a later fill with the same paint needs its style
		// set back.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(getBoarderWidth());
		paint.setColor(getBoarderColor());
	}

	public abstract boolean contains(float x, float y);

	public void setJigsawBitmap(String path) {
		// Flips are kept only when the same non-empty path is set again; a new, null or empty path
		// clears them.
		if (path == null || path.equals("") || !path.equals(imagePath)) {
			resetImageReverse();
		}

		this.imagePath = path;
		// The matrix is not rebuilt here, so buildMatrix must follow for a new image.
		if (TextUtils.isEmpty(path)) {
			if (mBitmap != null)
				mBitmap.recycle();
			mBitmap = null;
		} else
			initBitmap();
	}

	public float getScale() {
		return scale;
	}

	public void scaleBlock(float scale) {
		this.scale = scale;
	}


	public float getMinScale() {
		return minScale;
	}

	public void setMinScale(float minRatio) {
		this.minScale = minRatio;
	}
	
	protected Drawable getEmptyAddDrawable() {
		if (mEmptyAddDrawable == null) {
			mEmptyAddDrawable = mContext.getResources().getDrawable(R.drawable.jigsaw_empty_add);
		}
		return mEmptyAddDrawable;
	}
	
	protected Drawable getSwitchDrawable() {
		if (mSwitchDrawable == null) {
			mSwitchDrawable = mContext.getResources().getDrawable(R.drawable.jigsaw_switch);
		}
		return mSwitchDrawable;
	}

	public void setImageBitmapOnly(Bitmap bitmap) {
		// When image bitmap changed ** matrix is same
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mBitmap = bitmap;
	}

	/**
	 * 清除
	 */
	public void clearBlock() {
		if (mBitmap != null)
			mBitmap.recycle();
		mBitmap = null;
		imagePath = null;
		// mMatrixHelper is left as is; with no bitmap the block counts as empty, so transforms
		// stop acting on it.
		rotate = 0;
		
		resetImageReverse();
	}

	public void setBlockState(BlockState state) {
		mState = state;
	}

	public BlockState getBlockState() {
		// Examples: unset or NORMAL on an empty block gives EMPTY; SWITCH or SAVE are kept even
		// when the block is empty; unset on a block with an image gives NORMAL.
		BlockState state = mState;
		if (isEmpty()) {
			if (state == null || state == BlockState.NORMAL)
				state = BlockState.EMPTY;
		} else {
			if (state == null)
				state = BlockState.NORMAL;
		}
		return state;
	}

	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            the isSelected to set
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public float getShadowWidth() {
		return shadowWidth;
	}

	public void setShadowWidth(float shadowWidth) {
		this.shadowWidth = shadowWidth;
	}

	/**
	 * @return the blockIndex
	 */
	public int getBlockIndex() {
		return blockIndex;
	}

	/**
	 * @param blockIndex
	 *            the blockIndex to set
	 */
	public void setBlockIndex(int blockIndex) {
		this.blockIndex = blockIndex;
	}

	/**
	 * 图像的替换，适用于自由拼接被替换图像
	 * 
	 */
	public void replace(String path, Bitmap newImg) {
		this.imagePath = path;
		mBitmap = newImg;
		// The matrix is rebuilt only when both a bitmap and a path are present; flips and the
		// stored rotation are left as they were.
		if (mBitmap != null && !TextUtils.isEmpty(imagePath)) {
			buildMatrix();
		}
	}


	public void setRatio(int widthRatio, int heightRatio) {
		// do nothing
	}

	// 图片水平翻转
	private boolean isImageHorizontalReverse = false;
	// 图片垂直翻转
	private boolean isImageVerticalReverse = false;

	public boolean isImageHorizontalReverse() {
		return isImageHorizontalReverse;
	}

	/**
	 * The no-argument setters toggle, so calling one twice restores the flag.
	 */
	public void setImageHorizontalReverse() {
		isImageHorizontalReverse = !isImageHorizontalReverse;
	}

	public void setImageHorizontalReverse(boolean isImageHorizontalReverse) {
		this.isImageHorizontalReverse = isImageHorizontalReverse;
	}

	public boolean isImageVerticalReverse() {
		return isImageVerticalReverse;
	}

	public void setImageVerticalReverse() {
		isImageVerticalReverse = !isImageVerticalReverse;
	}

	public void setImageVerticalReverse(boolean isImageVerticalReverse) {
		this.isImageVerticalReverse = isImageVerticalReverse;
	}

	/**
	 * Called by setJigsawBitmap and clearBlock.
	 */
	public void resetImageReverse() {
		isImageHorizontalReverse = false;
		isImageVerticalReverse = false;
	}

}
