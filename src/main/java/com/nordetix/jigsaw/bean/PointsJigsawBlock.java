/*
 * Draws a jigsaw block whose outline is a polygon given by a list of points, filling it with a
 * photo clipped to that outline. Construction copies the points, builds a closed Path and its
 * extreme points, sizes an offscreen bitmap to the bounding rect, then prepares the image and its
 * matrix. scaleBlock rebuilds the visible outline from the unscaled snapshot srcPath in one of
 * nine modes chosen by scaleType, writing mPathBlockBoarder and mDrawRect, which the draw methods
 * and contains() read. setRatio rescales the points for a new ratio code, rebuilds the geometry
 * and re-applies the current scale.
 */
package com.nordetix.jigsaw.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.nordetix.nocrop.R;
import com.nordetix.nocrop.jigsaw.util.BitmapFitMatrix;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PointsJigsawBlock extends AbsJigsawBlock {
	private final String TAG = "PointsJigsawBlock";
	/**
	 * Deep copies of the construction points; restorePoints and computeCentroid read these, so
	 * later edits to the live list don't reach them.
	 */
	private List<Point> srcPoints;
	/**
	 * The caller's own list object is held here, so restorePoints refills the same list the caller
	 * passed in.
	 */
	private List<Point> mBlockBoarderPoints;
	private Path mPathBlockBoarder;
	private Rect mBlockRect;
	/**
	 * Extreme points in the order left, top, right, bottom; the bounding Rect is built from them
	 * in that order.
	 */
	private Point[] mMaxPoints = new Point[4];
	/**
	 * Bounds of the current, possibly scaled, outline; recomputed after every path rebuild and
	 * used for layer bounds, the empty-state icon and hit testing.
	 */
	private RectF mDrawRect;
	private float mBitmapQualityCoefficient = BITMAP_QUALITY_COEFFICIENT_NORMAL;
	private Bitmap mTempBitmap;
	private Canvas mTempCanvas;
	private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Radius for the CornerPathEffect used on every fill and stroke of the outline; 0 keeps sharp
	 * corners.
	 */
	private float rectRound = 0;
	private Drawable mEmptyAddDrawable;
	private int centerX;
	private int centerY;
	/**
	 * Set by scale modes 3 to 8 and read by drawEmpty to place the add icon in those modes.
	 */
	private int calculateCenterX;// 平移响应的中心点
	private int calculateCenterY;
	/**
	 * Centre as last given through the setters; rebuildPath shifts from this value, so repeated
	 * ratio changes don't pile up shifts.
	 */
	private int copyCenterX;
	private int copyCenterY;
	private Path srcPath;
	private float mMaxRound = 100;
	private Context context;
	/**
	 * Selects the scaling mode in scaleBlock; the default 1 uses rebuildScalePath with
	 * getRealScale.
	 */
	private int scaleType = 1;
	/**
	 * Resolution scaled by the ratio code; only scale mode 4 uses these as its bounds.
	 */
	private int realWidth;
	private int realHeight;

	/**
	 * Offset from the centre of the current block rect to the centre of initBlockRect, set in
	 * rebuildPath and applied to imageRect and the centre.
	 */
	private float shiftingX;
	private float shiftingY;

	/**
	 * Must be set through setMinLength before any scaling in mode 1, since getRealScale and
	 * rebuildScalePath read its type and length.
	 */
	private MinLength minLength;

	public int getCenterX() {
		return centerX;
	}

	/**
	 * The copy lets rebuildPath derive a shifted centre from the value set here.
	 */
	public void setCenterX(int centerX) {
		this.centerX = centerX;
		copyCenterX = centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
		copyCenterY = centerY;
	}

	/**
	 * Bounds of the unscaled outline; the pivot in modes 1 and 2 and the ratios in getRealScale
	 * and getMinScaleRatio come from it.
	 */
	private Rect srcBlockRect;
	private int ratio;
	private int resolution;

	/**
	 * Bounds at construction; only the constructor assigns it, so it is the fixed reference for
	 * shifting and the source matrix.
	 */
	private Rect initBlockRect;

	/**
	 * Destination rect for the offscreen bitmap: initBlockRect grown by 2 px on each side, later
	 * moved by the shift in rebuildPath.
	 */
	private RectF imageRect;

	/**
	 * The context must be an Activity, as it is cast to one below to read the display size.
	 */
	public PointsJigsawBlock(Context context, List<Point> jigsawPoints, String bitmapFilePath, int resolution, int ratio) {
		super(context, bitmapFilePath);
		this.resolution = resolution;
		this.ratio = ratio;
		this.context = context;
		mBlockBoarderPoints = jigsawPoints;
		// Example: resolution 1080 with ratio code 34 gives realWidth 810 and realHeight 1080;
		// codes the switches don't list leave both at 1080.
		realWidth = calculateX(resolution, resolution, ratio);
		realHeight = calculateY(resolution, resolution, ratio);
		saveSrcPoints();
		// At least one point is needed: the lines after this read mPathBlockBoarder and mMaxPoints
		// without checking.
		if (mBlockBoarderPoints != null && mBlockBoarderPoints.size() > 0) {
			buildBoarderPath();
		}
		mDrawRect = new RectF();
		mPathBlockBoarder.computeBounds(mDrawRect, true);
		// Example: points (0,0), (100,0), (50,80) give the rect (0, 0, 100, 80).
		mBlockRect = new Rect(mMaxPoints[0].x, mMaxPoints[1].y, mMaxPoints[2].x, mMaxPoints[3].y);
		srcBlockRect = new Rect(mBlockRect);
		initBlockRect = new Rect(mBlockRect);
		imageRect = new RectF(initBlockRect.left - 2, initBlockRect.top - 2, initBlockRect.right + 2,
				initBlockRect.bottom + 2);

		WindowManager wm = ((Activity) context).getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Displays with at least 800*480 pixels get a 32-bit offscreen bitmap; smaller ones use
		// RGB_565 at half the bytes per pixel.
		if (outMetrics.heightPixels * outMetrics.widthPixels >= 800 * 480) {
			mTempBitmap = new SoftReference<Bitmap>(Bitmap.createBitmap(mBlockRect.width(), mBlockRect.height(),
					Bitmap.Config.ARGB_8888)).get();
		} else {
			mTempBitmap = new SoftReference<Bitmap>(Bitmap.createBitmap(mBlockRect.width(), mBlockRect.height(),
					Bitmap.Config.RGB_565)).get();
		}

		// drawNormal clears and repaints this canvas on every draw, so it only ever holds the
		// current frame.
		mTempCanvas = new Canvas(mTempBitmap);
		// The requested image size is 1.2 times the block, e.g. a 500x400 block asks for 600x480.
		setExpectImageSize((int) (mBlockRect.width() * mBitmapQualityCoefficient),
				(int) (mBlockRect.height() * mBitmapQualityCoefficient));
		mMaxRound = getMaxRectRound();
		initBitmap();
		buildMatrix();
	}

	public List<Point> getmBlockBoarderPoints() {
		return mBlockBoarderPoints;
	}

	public void resetBlock() {
		// Points are restored from the construction-time copies into the same list object, as
		// fresh Points, so the copies stay untouched; the outline is then rebuilt from them.
		restorePoints();
		buildBoarderPath();
		mDrawRect = new RectF();
		mPathBlockBoarder.computeBounds(mDrawRect, true);
		mBlockRect = new Rect(mMaxPoints[0].x, mMaxPoints[1].y, mMaxPoints[2].x, mMaxPoints[3].y);
		srcBlockRect = new Rect(mBlockRect);
		// The offscreen bitmap keeps its construction-time size; only a new canvas over it is made
		// here.
		mTempCanvas = new Canvas(mTempBitmap);
		mMaxRound = getMaxRectRound();
		initBitmap();
		buildMatrix();
		super.setRotate(0);
		resetImageReverse();
	}

	/**
	 * New Point objects are stored so the snapshot never shares instances with the live list.
	 */
	private void saveSrcPoints() {
		srcPoints = new ArrayList<Point>();
		for (Point pointF : mBlockBoarderPoints) {
			Point point = new Point(pointF.x, pointF.y);
			srcPoints.add(point);
		}
	}

	private void restorePoints() {
		mBlockBoarderPoints.clear();
		for (Point pointF : srcPoints) {
			Point point = new Point(pointF.x, pointF.y);
			mBlockBoarderPoints.add(point);
		}

	}

	/**
	 * Half of the shorter side, e.g. 300x200 gives 100.
	 */
	private float getMaxRectRound() {
		if (mBlockRect.width() > mBlockRect.height()) {
			return mBlockRect.height() / 2.0f;
		} else {
			return mBlockRect.width() / 2.0f;
		}

	}

	@Override
	protected Matrix getSourceMatrix() {
		// The fit target is the initial block size placed at the origin, matching the offscreen
		// bitmap's own coordinates rather than the block's on-screen position.
		return BitmapFitMatrix.createMatrix(getImageBitmap(), new Rect(0, 0, initBlockRect.width(), initBlockRect.height()),
				0);
	}

	/**
	 * One pass both traces the path and finds the extremes; the first point starts the path and
	 * seeds all four, and because comparisons are strict, on a tie the earlier point is kept.
	 */
	private void buildBoarderPath() {
		mPathBlockBoarder = new Path();
		Point leftMaxPoint = null;
		Point rightMaxPoint = null;
		Point topMaxPoint = null;
		Point bottomMaxPoint = null;
		Point point;
		for (int i = 0; i < mBlockBoarderPoints.size(); i++) {
			point = mBlockBoarderPoints.get(i);
			if (i == 0) {
				mPathBlockBoarder.moveTo(point.x, point.y);
				leftMaxPoint = point;
				rightMaxPoint = point;
				topMaxPoint = point;
				bottomMaxPoint = point;
			} else {
				if (point.x < leftMaxPoint.x) {
					leftMaxPoint = point;
				}
				if (point.x > rightMaxPoint.x) {
					rightMaxPoint = point;
				}
				if (point.y < topMaxPoint.y) {
					topMaxPoint = point;
				}
				if (point.y > bottomMaxPoint.y) {
					bottomMaxPoint = point;
				}
				mPathBlockBoarder.lineTo(point.x, point.y);
			}
		}
		mPathBlockBoarder.close();
		mMaxPoints[0] = leftMaxPoint;
		mMaxPoints[1] = topMaxPoint;
		mMaxPoints[2] = rightMaxPoint;
		mMaxPoints[3] = bottomMaxPoint;
		srcPath = new Path();
		// srcPath is the unscaled base that every scale mode transforms; mPathBlockBoarder is
		// later overwritten with scaled results.
		srcPath.addPath(mPathBlockBoarder);
	}

	/**
	 * Only codes 34 and 916 change the value, to 3/4 and 9/16 of it with integer division, e.g.
	 * 1081*3/4 = 810.
	 */
	private int calculateX(int width, int height, int ratio) {
		switch (ratio) {
		case 34:
			width = width * 3 / 4;
			break;
		case 916:
			width = width * 9 / 16;
			break;
		default:
			break;
		}
		return width;
	}

	/**
	 * Scales its first argument for codes 43 and 169 only, e.g. 1080*9/16 = 607 after truncation;
	 * any other code returns it unchanged.
	 */
	private int calculateY(int width, int height, int ratio) {
		switch (ratio) {
		case 43:
			width = width * 3 / 4;
			break;
		case 169:
			width = width * 9 / 16;
			break;
		default:
			break;
		}
		return width;
	}

	/**
	 * The stored points are not changed: scaled copies feed the path and extremes, so calling this
	 * again with another ratio starts from the same originals.
	 */
	private void rebuildPath(int resolution, int ratio) {
		mPathBlockBoarder.reset();
		Point leftMaxPoint = null;
		Point rightMaxPoint = null;
		Point topMaxPoint = null;
		Point bottomMaxPoint = null;
		int x = 0, y = 0;
		for (int i = 0; i < mBlockBoarderPoints.size(); i++) {
			Point point = mBlockBoarderPoints.get(i);
			Point scaledPoint = new Point();
			scaledPoint.x = calculateX(point.x, resolution, ratio);
			scaledPoint.y = calculateY(point.y, resolution, ratio);
			x += scaledPoint.x;
			y += scaledPoint.y;
			if (i == 0) {
				mPathBlockBoarder.moveTo(scaledPoint.x, scaledPoint.y);
				leftMaxPoint = scaledPoint;
				rightMaxPoint = scaledPoint;
				topMaxPoint = scaledPoint;
				bottomMaxPoint = scaledPoint;
			} else {
				if (scaledPoint.x < leftMaxPoint.x) {
					leftMaxPoint = scaledPoint;
				}
				if (scaledPoint.x > rightMaxPoint.x) {
					rightMaxPoint = scaledPoint;
				}
				if (scaledPoint.y < topMaxPoint.y) {
					topMaxPoint = scaledPoint;
				}
				if (scaledPoint.y > bottomMaxPoint.y) {
					bottomMaxPoint = scaledPoint;
				}
				mPathBlockBoarder.lineTo(scaledPoint.x, scaledPoint.y);
			}

		}
		mPathBlockBoarder.close();
		mMaxPoints[0] = leftMaxPoint;
		mMaxPoints[1] = topMaxPoint;
		mMaxPoints[2] = rightMaxPoint;
		mMaxPoints[3] = bottomMaxPoint;

		Log.e(TAG, mBlockRect.left + "......" + mBlockRect.right + "....." + mBlockRect.top + "....." + mBlockRect.bottom);
		// mBlockRect is updated in place from the scaled extremes, and srcBlockRect is then copied
		// from it.
		mBlockRect.left = mMaxPoints[0].x;
		mBlockRect.top = mMaxPoints[1].y;
		mBlockRect.right = mMaxPoints[2].x;
		mBlockRect.bottom = mMaxPoints[3].y;
		Log.e(TAG, mBlockRect.left + "......" + mBlockRect.right + "....." + mBlockRect.top + "....." + mBlockRect.bottom);
		mPathBlockBoarder.computeBounds(mDrawRect, true);
		srcPath = new Path();
		srcPath.addPath(mPathBlockBoarder);

		srcBlockRect = new Rect(mBlockRect);
		// Example: initBlockRect (0,0,100,100) has centre 50; a new rect (0,0,75,100) has centre
		// 37.5, so shiftingX = 12.5 and imageRect.left becomes 0 - 12.5 - 2 = -14.5.
		shiftingX = ((float) initBlockRect.left + (float) (initBlockRect.right - initBlockRect.left) / 2)
				- ((float) mBlockRect.left + (float) (mBlockRect.right - mBlockRect.left) / 2);
		shiftingY = ((float) initBlockRect.top + (float) (initBlockRect.bottom - initBlockRect.top) / 2)
				- ((float) mBlockRect.top + (float) (mBlockRect.bottom - mBlockRect.top) / 2);

		imageRect.left = initBlockRect.left - shiftingX - 2;
		imageRect.right = initBlockRect.right - shiftingX + 2;
		imageRect.top = initBlockRect.top - shiftingY - 2;
		imageRect.bottom = initBlockRect.bottom - shiftingY + 2;

		Log.e(TAG, ".....centerx=" + centerX + "......centery=" + centerY);
		// With exactly three points the centre is the integer average of the scaled points;
		// otherwise it is the stored centre minus the shift, truncated to int.
		if (mBlockBoarderPoints.size() == 3) {
			centerX = x / mBlockBoarderPoints.size();
			centerY = y / mBlockBoarderPoints.size();
		} else {
			centerX = copyCenterX - (int) shiftingX;
			centerY = copyCenterY - (int) shiftingY;

		}

		Log.e(TAG, ".....centerx=" + centerX + "......centery=" + centerY);
		// Re-applies the current scale so the new srcPath is shown at the same zoom as before.
		scaleBlock(getScale());

	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(BlockState onShowState, Canvas canvas, Paint paint) {

		// The base drawing runs first, then the shadow, then the clipped photo in its own layer on
		// top.
		super.onDraw(onShowState, canvas, paint);
		// The shadow goes under the layer, so the photo covers all of it but the blur outside the path.
		if (getShadowWidth() > 0 && !isEmpty()) {
			drawPathShadow(getShadowWidth(), canvas, paint);
		}
		// Each side takes whichever of mDrawRect and srcBlockRect reaches further out, plus half
		// the shadow width; e.g. a shrunken path inside the source rect with shadow 10 gives the
		// source rect grown by 5 px.
		float left = mDrawRect.left > srcBlockRect.left ? srcBlockRect.left - getShadowWidth() / 2.0f : mDrawRect.left
				- getShadowWidth() / 2.0f;
		float top = mDrawRect.top > srcBlockRect.top ? srcBlockRect.top - getShadowWidth() / 2.0f : mDrawRect.top
				- getShadowWidth() / 2.0f;
		float right = mDrawRect.right < srcBlockRect.right ? srcBlockRect.right + getShadowWidth() / 2.0f : mDrawRect.right
				+ getShadowWidth() / 2.0f;
		float bottom = mDrawRect.bottom < srcBlockRect.bottom ? srcBlockRect.bottom + getShadowWidth() / 2.0f
				: mDrawRect.bottom + getShadowWidth() / 2.0f;
		// The separate layer makes the SRC_IN step in drawNormal blend only with the white shape
		// drawn into this layer, not with what is already on the canvas; restoreToCount composites
		// it back.
		int save = canvas.saveLayer(left, top, right, bottom, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		drawBitmapByState(onShowState, canvas, paint);
		canvas.restoreToCount(save);

	}

	private void drawBitmapByState(BlockState onShowState, Canvas canvas, Paint paint) {
		switch (onShowState) {
		// 正常状态下显示图形的bitmap:
		// 先把要显示的bitmap绘制到一个临时canvas上,
		// 再以图形的mPathBlockBoarder作为mask,把处理过的图像绘制到canvas上面

		case NORMAL:
			drawNormal(canvas, paint);
			break;
		case EMPTY:
			drawEmpty(canvas, paint);
			break;
		case SWITCH:
			drawSwitch(canvas, paint);
			break;
		case SAVE:
			drawSave(canvas, paint);
			break;
		}
	}

	/**
	 * The white rounded fill acts as a mask: with SRC_IN set, the offscreen photo keeps only the
	 * pixels that land inside that shape.
	 */
	private void drawNormal(Canvas canvas, Paint paint) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setPathEffect(new CornerPathEffect(getRectRound()));
		canvas.drawPath(mPathBlockBoarder, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Clearing first keeps pixels from the previous frame out of areas the new image doesn't
		// cover.
		mTempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawBitmap(mTempCanvas, mBitmapPaint);
		// The corner effect is removed before the bitmap draw, and the xfermode is removed
		// afterwards so the border draws normally.
		paint.setPathEffect(null);
		canvas.drawBitmap(mTempBitmap, null, imageRect, paint);
		paint.setXfermode(null);
		// A border is drawn only when the block is both selected and has borders enabled.
		if (isSelected()) {
			if (isHasBoarder()) {
				drawBoarder(canvas, paint);
			}
		}
	}

	/**
	 * 保存状态下绘制
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawSave(Canvas canvas, Paint paint) {
		// Empty blocks draw nothing here, not even the add placeholder.
		if (!isEmpty()) {
			drawNormal(canvas, paint);
		}

	}

	/**
	 * 交换模式下绘制,选中时覆盖半透明黑色,未选中时绘制边框
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawSwitch(Canvas canvas, Paint paint) {
		// Unlike the other states, an unselected block gets a border here without checking
		// isHasBoarder.
		if (!isEmpty()) {
			drawNormal(canvas, paint);
		}
		if (isSelected()) {
			drawSwitchStateCover(canvas, paint);// 只有选中状态才会显示
		} else {
			drawBoarder(canvas, paint);
		}
	}

	private void drawSwitchStateCover(Canvas canvas, Paint paint) {

		// The paint is shared, so the alpha goes back to 255 for the draws that follow.
		paint.setColor(SWITCH_STATE_COVER_COLOR);
		paint.setAlpha(SWITCH_STATE_COVER_ALPHA);
		paint.setStyle(Style.FILL);
		canvas.drawPath(mPathBlockBoarder, paint);
		paint.setAlpha(255);
	}

	/**
	 * The offset is truncated toward zero, e.g. centre 300 with offset -12.7 gives 288.
	 */
	private void calculateCenterX(float offset) {
		calculateCenterX = centerX + (int) offset;
	}

	private void calculateCenterY(float offset) {
		calculateCenterY = centerY + (int) offset;
	}

	/**
	 * 绘制带边框的没有图片的区域
	 * 
	 * @param canvas
	 * @param paint
	 */
	private void drawEmpty(Canvas canvas, Paint paint) {

		// The add icon is decoded from resources on every call.
		paint.reset();
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		paint.setPathEffect(new CornerPathEffect(getRectRound()));
		paint.setColor(context.getResources().getColor(R.color.picture_frame_add_panel_bg));
		canvas.drawPath(mPathBlockBoarder, paint);

		Bitmap addIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_frame_add_panel_icon);
		// Modes 3 to 8 centre the icon on the anchor left by the last scale call; other modes
		// centre it on mDrawRect, e.g. bounds (100,100,300,200) and a 48x48 icon give
		// (176,126,224,174).
		switch (scaleType) {
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			canvas.drawBitmap(
					addIcon,
					null,
					new Rect(calculateCenterX - addIcon.getWidth() / 2, calculateCenterY - addIcon.getHeight() / 2,
							calculateCenterX + addIcon.getWidth() / 2, calculateCenterY + addIcon.getHeight() / 2),
					paint);
			break;
		default:
			canvas.drawBitmap(addIcon, null,
					new Rect((int) ((mDrawRect.right - mDrawRect.left) / 2 + mDrawRect.left - addIcon.getWidth() / 2),
							(int) ((mDrawRect.bottom - mDrawRect.top) / 2 + mDrawRect.top - addIcon.getHeight() / 2),
							(int) ((mDrawRect.right - mDrawRect.left) / 2 + mDrawRect.left + addIcon.getWidth() / 2),
							(int) ((mDrawRect.bottom - mDrawRect.top) / 2 + mDrawRect.top + addIcon.getHeight() / 2)),
					paint);
			break;

		}

		// A selected block gets the solid border; an unselected one gets the dashed border.
		if (isSelected()) {
			if (isHasBoarder()) {
				drawBoarder(canvas, paint);
			}
		} else {
			if (isHasBoarder()) {
				drawEmptyBoarder(canvas, paint);
			}

		}
	}

	@Override
	protected Drawable getEmptyAddDrawable() {
		// Loaded once and cached for later calls.
		if (mEmptyAddDrawable == null) {
			mEmptyAddDrawable = context.getResources().getDrawable(R.drawable.picture_frame_add_panel_icon);
		}
		return mEmptyAddDrawable;
	}

	private void drawBoarder(Canvas canvas, Paint paint) {

		setPaintBoarderMode(paint);

		if (isSelected()) {
			// Set after setPaintBoarderMode, so the extra 2 px is what the selected stroke uses.
			paint.setStrokeWidth(getBoarderWidth() + 2);// 选中状态下边框加2px
		}
		paint.setAntiAlias(true);
		paint.setPathEffect(new CornerPathEffect(getRectRound()));
		canvas.drawPath(mPathBlockBoarder, paint);
	}

	/**
	 * Converts a scale meant for the short side into one for the whole rect, e.g. length 200,
	 * height 400 and scale 0.8 give 1 - 0.2*200/400 = 0.9.
	 */
	private float getRealScale(float scale) {
		if (minLength.type == Length.Height) {
			return 1 - (1 - scale) * minLength.length / srcBlockRect.height();
		} else {
			return 1 - (1 - scale) * minLength.length / srcBlockRect.width();
		}
	}

	private void rebuildScalePath(float scale) {
		Path scalePath = new Path();
		float[] center = { srcBlockRect.width() / 2.0f + srcBlockRect.left, srcBlockRect.height() / 2.0f + srcBlockRect.top };

		Matrix matrix = new Matrix();
		// The two axes get different factors so both sides shrink by the same number of pixels,
		// e.g. a 400x200 rect at scale 0.9 scales y by 0.9 and x by 0.95, losing 20 px on each
		// axis.
		if (minLength.type == Length.Height) {
			matrix.postScale(1 - ((1 - scale) * srcBlockRect.height()) / ((float) srcBlockRect.width()), scale, center[0],
					center[1]);
		} else {
			matrix.postScale(scale, 1 - ((1 - scale) * srcBlockRect.width()) / ((float) srcBlockRect.height()), center[0],
					center[1]);
		}
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		// The scaled bounds go into mDrawRect, which drawing and contains() use.
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/**
	 * scaletype2,以图形中心等比缩放
	 * 
	 * @param scale
	 */
	public void rebuildScalePath2(float scale) {
		Path scalePath = new Path();
		float[] center = { srcBlockRect.width() / 2.0f + srcBlockRect.left, srcBlockRect.height() / 2.0f + srcBlockRect.top };

		Matrix matrix = new Matrix();
		// Uniform scale about the centre of the unscaled bounds.
		matrix.postScale(scale, scale, center[0], center[1]);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/**
	 * scaletype3,放大缩小后调整位置和平移位移
	 * 
	 * @param scale
	 */
	private void rebuildScalePath3(float scale) {
		Path scalePath = new Path();

		Matrix matrix = new Matrix();
		// Uniform scale about centerX/centerY; the icon anchor is set to that same centre.
		matrix.postScale(scale, scale, getCenterX(), getCenterY());
		calculateCenterX(0);
		calculateCenterY(0);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/**
	 * scaletype4 边缘触底
	 * 
	 * @param scale
	 */
	private void rebuildScalePath4(float scale) {
		// Equal to 1 - (1 - scale)(10 - 9m) with m from getMinScale, so scale 1 always gives 1;
		// e.g. m 0.5 and scale 0.9 give 0.45.
		float pathScale = (10 - getMinScale() * 9) * scale + getMinScale() * 9 - 9;
		float offsetX = 0, offsetY = 0;
		Path scalePath = new Path();
		Matrix matrix = new Matrix();
		matrix.postScale(pathScale, pathScale, getCenterX(), getCenterY());
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);

		// Bounds are inset by half the lost size on each side, e.g. width 1080 at scale 0.9 gives
		// 54 and 1026.
		float min_x = (realWidth * (1 - scale)) / 2;
		float min_y = (realHeight * (1 - scale)) / 2;
		float max_x = realWidth - (realWidth * (1 - scale)) / 2;
		float max_y = realHeight - (realHeight * (1 - scale)) / 2;

		// A block left of the middle has its left edge moved onto min_x and one right of it has
		// its right edge moved onto max_x, whether inside or outside; a block exactly on the
		// middle is not moved.
		if (getCenterX() < realWidth / 2) {

			offsetX = min_x - mDrawRect.left;

		} else if (getCenterX() > realWidth / 2) {
			offsetX = max_x - mDrawRect.right;
		}
		if (getCenterY() < realHeight / 2) {

			offsetY = min_y - mDrawRect.top;
		} else if (getCenterY() > realHeight / 2) {
			offsetY = max_y - mDrawRect.bottom;
		}

		calculateCenterX(offsetX);
		calculateCenterY(offsetY);

		// The translation is added after the scale, so the offsets are in output pixels; the path
		// is rebuilt from srcPath with the combined matrix.
		matrix.postTranslate(offsetX, offsetY);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/***
	 * 无缝边缘触底
	 * 
	 * @param scale
	 */
	private void rebuildScalePath5(float scale) {
		float offsetX = 0, offsetY = 0;
		Path scalePath = new Path();
		Matrix matrix = new Matrix();
		// The pivot is the centre minus its distance from 540 times scale, e.g. centre 840 at
		// scale 0.5 uses pivot 690 and the centre lands at 765.
		int middleOffsetX = getCenterX() - 540;
		int middleOffsetY = getCenterY() - 540;
		matrix.postScale(scale, scale, getCenterX() - middleOffsetX * scale, getCenterY() - middleOffsetY * scale);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);

		float min_x = (1080 * (1 - scale)) / 2;
		float min_y = (1080 * (1 - scale)) / 2;
		float max_x = 1080 - (1080 * (1 - scale)) / 2;
		float max_y = 1080 - (1080 * (1 - scale)) / 2;

		// Unlike mode 4, an edge is moved only when it lies past the 0..1080 bounds shrunk by
		// scale.
		if (getCenterX() < 540 && mDrawRect.left < min_x) {
			offsetX = min_x - mDrawRect.left;

		} else if (getCenterX() > 540 && mDrawRect.right > max_x) {
			offsetX = max_x - mDrawRect.right;
		}

		if (getCenterY() < 540 && mDrawRect.top < min_y) {
			offsetY = min_y - mDrawRect.top;
		} else if (getCenterY() > 540 && mDrawRect.bottom > max_y) {
			offsetY = max_y - mDrawRect.bottom;
		}

		calculateCenterX(offsetX);
		calculateCenterY(offsetY);

		matrix.postTranslate(offsetX, offsetY);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/**
	 * type = 6 上下极限状态或type=7 左右极限状态
	 * 
	 * @param scale
	 * @param type
	 *            6 上下极限概念 7左右极限概念
	 */
	private void rebuildScalePath6(float scale, int type) {

		float offsetX = 0, offsetY = 0;
		float pathScale = scale;
		// Example: scale 0.9 with getMinScale 0.5 gives 0.9 - 0.1*0.5 = 0.85; a min scale of 1
		// keeps scale as is.
		if (getMinScale() != 1) {
			pathScale = scale - (1 - scale) * getMinScale();
		}
		Path scalePath = new Path();
		Matrix matrix = new Matrix();
		matrix.postScale(pathScale, pathScale, getCenterX(), getCenterY());
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);

		float min_x = (1080 * (1 - scale)) / 2;
		float min_y = (1080 * (1 - scale)) / 2;
		float max_x = 1080 - (1080 * (1 - scale)) / 2;
		float max_y = 1080 - (1080 * (1 - scale)) / 2;

		// Type 7 clamps only horizontally and type 6 only vertically; the other axis keeps a zero
		// offset.
		if (type == 7) {
			if (getCenterX() < 540 && mDrawRect.left < min_x) {
				offsetX = min_x - mDrawRect.left;
			} else if (getCenterX() > 540 && mDrawRect.right > max_x) {
				offsetX = max_x - mDrawRect.right;
			}
		}

		if (type == 6) {
			if (getCenterY() < 540 && mDrawRect.top < min_y) {
				offsetY = min_y - mDrawRect.top;
			} else if (getCenterY() > 540 && mDrawRect.bottom > max_y) {
				offsetY = max_y - mDrawRect.bottom;
			}
		}

		calculateCenterX(offsetX);
		calculateCenterY(offsetY);

		matrix.postTranslate(offsetX, offsetY);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/**
	 * scaletype8,以图形重心为中心缩放
	 * 
	 * @param scale
	 */
	private void rebuildScalePath8(float scale) {
		Path scalePath = new Path();
		Matrix matrix = new Matrix();
		int middleOffsetX = getCenterX() - 540;
		int middleOffsetY = getCenterY() - 540;
		float x, y;
		if (!(middleOffsetX == 0 && middleOffsetY == 0)) {
			x = (float) Math.sqrt(middleOffsetX * middleOffsetX + middleOffsetY * middleOffsetY);
			float scaledDistance = x * scale;
			y = scaledDistance / x;
			x = middleOffsetX * y + 540;
			y = 540 + middleOffsetY * y;
		}
		// The pivot is the vertex average of the original points, and the icon anchor is set to
		// it, truncated.
		PointF centroid = computeCentroid();
		x = centroid.x;
		y = centroid.y;
		matrix.postScale(scale, scale, x, y);
		scalePath.reset();
		scalePath.addPath(srcPath, matrix);
		calculateCenterX = (int) x;
		calculateCenterY = (int) y;
		scalePath.computeBounds(mDrawRect, true);
		mPathBlockBoarder.reset();
		mPathBlockBoarder.addPath(scalePath);

	}

	/**
	 * The plain mean of the vertices from srcPoints, in construction coordinates; with no points
	 * the float division gives NaN.
	 */
	private PointF computeCentroid() {

		PointF pointF = new PointF();
		pointF.x = 0;
		pointF.y = 0;
		for (Point p : srcPoints) {
			pointF.x += p.x;
			pointF.y += p.y;
		}

		pointF.x = pointF.x / srcPoints.size();
		pointF.y = pointF.y / srcPoints.size();
		return pointF;
	}

	/**
	 * Example: 400x200 gives 1 - 200/400 = 0.5, and a square gives 0.
	 */
	public float getMinScaleRatio() {
		if (srcBlockRect.width() > srcBlockRect.height()) {
			return 1 - srcBlockRect.height() / ((float) srcBlockRect.width());
		} else {
			return 1 - srcBlockRect.width() / ((float) srcBlockRect.height());
		}
	}

	public void setMinLength(MinLength minLength) {

		this.minLength = minLength;
	}

	public MinLength getBlockMinLength() {
		MinLength length = new MinLength();
		// A square counts as the Width case, since the test is strictly greater.
		if (srcBlockRect.width() > srcBlockRect.height()) {
			length.type = Length.Height;
			length.length = srcBlockRect.height();
		} else {
			length.type = Length.Width;
			length.length = srcBlockRect.width();
		}
		return length;
	}

	private void drawEmptyBoarder(Canvas canvas, Paint paint) {
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(getBoarderWidth());
		paint.setColor(context.getResources().getColor(R.color.frame_stroke_bg));
		// Dashes of 6 px on and 2 px off; the corner rounding is applied to the path before the
		// dashes.
		DashPathEffect dashPathEffect = new DashPathEffect(new float[] { 6, 2, 6, 2 }, 1);
		CornerPathEffect pathEffect = new CornerPathEffect(getRectRound());
		ComposePathEffect composePathEffect = new ComposePathEffect(dashPathEffect, pathEffect);
		paint.setPathEffect(composePathEffect);
		canvas.drawPath(mPathBlockBoarder, paint);

		paint.setPathEffect(null);
	}

	@Override
	public boolean contains(float x, float y) {
		// The region is built from the path clipped to mDrawRect truncated to ints, and the query
		// point is truncated too; the rounded corners used when drawing are not part of the test.
		Region blockRegion = new Region();
		blockRegion.setPath(mPathBlockBoarder,
				new Region((int) mDrawRect.left, (int) mDrawRect.top, (int) mDrawRect.right, (int) mDrawRect.bottom));
		return blockRegion.contains((int) x, (int) y);
	}

	public float getRectRound() {
		return rectRound;
	}

	public void setRectRound(float rectRound) {
		this.rectRound = rectRound;
	}

	@Override
	public void setJigsawBitmap(String loadPath) {
		super.setJigsawBitmap(loadPath);
		// A new image needs a new matrix, so it is rebuilt right after loading.
		buildMatrix();

	}

	private static final float BITMAP_QUALITY_COEFFICIENT_NORMAL = 1.2f;

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	@Override
	public void scaleBlock(float scale) {
		// The base class handles the scale first; this class then rebuilds its outline for the
		// mode.
		super.scaleBlock(scale);
		switch (scaleType) {
		case 1:
			rebuildScalePath(getRealScale(scale));
			break;
		case 2:
			rebuildScalePath2(scale);
			break;
		case 3:
			rebuildScalePath3(scale);
			break;
		case 4:
			rebuildScalePath4(scale);
			break;
		case 5:
			rebuildScalePath5(scale);
			break;
		case 6:
			rebuildScalePath6(scale, scaleType);
			break;
		case 7:
			rebuildScalePath6(scale, scaleType);
			break;
		case 8:
			rebuildScalePath8(scale);
			break;
		case 9:
			// Above 0.9 the scale is squared, e.g. 0.95 gives 0.9025; at or below it is multiplied
			// by 0.9, so 0.9 gives 0.81 either way.
			if (scale > 0.9) {
				rebuildScalePath2(scale * scale);
			} else {
				rebuildScalePath2(scale * 0.9f);
			}
			break;
		// Unlisted modes leave the outline as it was.
		default:
			break;
		}

	}

	private void drawPathShadow(float shadowWidth, Canvas canvas, Paint paint) {
		paint.reset();
		paint.setPathEffect(new CornerPathEffect(getRectRound()));
		paint.setAntiAlias(true);
		// A black shadow of radius shadowWidth with no offset; the fill itself is covered by the
		// photo layer drawn over it.
		paint.setShadowLayer(shadowWidth, 0.0f, 0.0f, Color.BLACK);
		canvas.drawPath(mPathBlockBoarder, paint);
	}

	private void drawPathShadowNew(float shadowWidth, Canvas canvas, Paint paint) {
		paint.reset();
		paint.setDither(true);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);// 设置非填充
		paint.setStrokeJoin(Paint.Join.BEVEL);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeMiter(90);
		paint.setStrokeWidth(2.8f + shadowWidth);
		paint.setPathEffect(new CornerPathEffect(getRectRound()));// 圆弧
		paint.setAntiAlias(true);// 设置画笔为抗锯齿
		// The gradient radius is the longer side and the gray stop is at 1 - shadowWidth/longer,
		// e.g. 400 and 20 give 0.95.
		paint.setShader(new RadialGradient(mDrawRect.width() / 2 + mDrawRect.left, mDrawRect.height() / 2
				+ mDrawRect.top, mDrawRect.width() > mDrawRect.height() ? mDrawRect.width() : mDrawRect.height(),
				new int[] {
						Color.TRANSPARENT, Color.DKGRAY, Color.TRANSPARENT
						}, new float[] {
						0, 1 - (shadowWidth / (float) (mDrawRect.width() > mDrawRect.height() ? mDrawRect.width()
								: mDrawRect.height())), 1
				}, Shader.TileMode.CLAMP)

		);
		Log.e("pointjigsawblock", "...shadowwidth=" + shadowWidth);
		paint.setMaskFilter(new BlurMaskFilter(2.8f + shadowWidth, BlurMaskFilter.Blur.NORMAL));

		canvas.drawPath(mPathBlockBoarder, paint);

	}

	@Override
	public void setRatio(int resolution, int ratio) {
		this.resolution = resolution;
		this.ratio = ratio;
		// Example: resolution 1080 with code 169 gives realHeight 607, then the outline is rebuilt
		// and shifted to match.
		realWidth = calculateX(resolution, resolution, ratio);
		realHeight = calculateY(resolution, resolution, ratio);
		rebuildPath(resolution, ratio);
	}
}
