/*
 * Draws one jigsaw block whose outline is a closed polygon through the block's points, and whose
 * mask is a drawable named by the block. The constructor builds the outline path and its extreme
 * points, then derives from them the block rectangle, an offscreen bitmap of that size and the
 * mask matrix. Each draw fills an isolated layer with the mask and composites the block image over
 * it with SRC_IN, so the image shows only where the mask is opaque. setRatio and scaleBlock
 * rebuild the outline and the mask matrix from the untransformed srcPath and share shapeScale and
 * the shifting offsets; setRatio ends by calling scaleBlock, so the ratio offset is set before the
 * zoom is applied.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.Block;
import com.nordetix.doubleexposure.utils.ResourceUtils;
import com.nordetix.nocrop.jigsaw.util.BitmapFitMatrix;

import java.lang.ref.WeakReference;
import java.util.List;

public class ShapeJigsawBlock extends AbsJigsawBlock {
    private final String TAG = ShapeJigsawBlock.class.getSimpleName();

    /**
     * The offscreen image is requested this much larger than the block: a 200 by 100 block asks
     * for 240 by 120.
     */
    private static final float BITMAP_QUALITY_COEFFICIENT_NORMAL = 1.2f;
    /**
     * Same list object the Block returns; read only while building the path.
     */
    private List<Point> mBlockBoarderPoints;
    private Path mPathBlockBoarder;

    private float mBitmapQualityCoefficient = BITMAP_QUALITY_COEFFICIENT_NORMAL;

    /**
     * Set from the ratio code by calculateScale; multiplied with the zoom in scale to give
     * shapeScale.
     */
    private float srcScale = 1;
    private float scale = 1;
    /**
     * Filled by buildBoarderPath; indices 0 and 2 give the rectangle's left and right x, 1 and 3
     * its top and bottom y.
     */
    private Point[] mMaxPoints;
    private Bitmap shapeBitmap;
    private Canvas mTempCanvas;
    private Bitmap mTempBitmap;
    private Paint mBitmapPaint;
    private RectF mDrawRect;
    private Rect mBlockRect;
    private Matrix shapeMatrix;
    /**
     * Half the width or height the ratio cuts away; subtracted from the outline, the mask and the
     * image destination alike, so all three stay aligned.
     */
    private float shiftingX, shiftingY;
    /**
     * Matches no case in scaleBlock until setScaleType changes it, so by default only the parent's
     * scaling runs.
     */
    private int scaleType = 1;
    /**
     * Pivot used by scale type 3.
     */
    private int centerX, centerY;
    private int calculateCenterX, calculateCenterY;
    private float shapeScale;
    private Context context;
    private Block block;
    /**
     * Reused on every draw as the destination rectangle of the offscreen image.
     */
    private RectF srcBlockRect;
    /**
     * Unshifted block rectangle, the base from which the draw destination and the type 2 pivot are
     * computed.
     */
    private Rect initBlockRect;
    /**
     * Copy of the first outline; each rebuild transforms this copy, so repeated scaling never
     * compounds on an already scaled path.
     */
    private Path srcPath;
    private String shapeImageName;
    private float shapeRound;
    private int resolution;
    private int ratio;


    public float getShapeRound() {
        return shapeRound;
    }

    public void setShapeRound(float shapeRound) {
        this.shapeRound = shapeRound;
    }

    public ShapeJigsawBlock(Context context, String jigsawBitmapPath, Block block, int resolution, int ratio) {
        super(context, jigsawBitmapPath);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.context = context;
        this.block = block;
        this.resolution = resolution;
        this.ratio = ratio;
        mMaxPoints = new Point[4];
        mBlockBoarderPoints = block.getPointList();
        WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>(BitmapFactory.decodeResource(context.getResources(),
                ResourceUtils.getResourceId(context.getPackageName(), "drawable", block.getShapeName())));
        shapeBitmap = bitmapWeakReference.get();
        // The steps below read mPathBlockBoarder and mMaxPoints, so the block needs at least one
        // point.
        if (mBlockBoarderPoints != null && mBlockBoarderPoints.size() > 0) {
            buildBoarderPath();
        }
        mDrawRect = new RectF();
        mPathBlockBoarder.computeBounds(mDrawRect, true);
        // Points (10,20), (110,20), (60,120) give the rectangle 10,20 to 110,120.
        mBlockRect = new Rect(mMaxPoints[0].x, mMaxPoints[1].y, mMaxPoints[2].x, mMaxPoints[3].y);
        srcBlockRect = new RectF(mBlockRect);
        // Both start at the rectangle's centre, (60,70) for the example above; src stays fixed as
        // the ratio pivot, currentCenter is updated by rebuildPath.
        src = new float[]{
                srcBlockRect.left + srcBlockRect.width() / 2f,
                srcBlockRect.top + srcBlockRect.height() / 2f
        };
        currentCenter = new float[]{
                srcBlockRect.left + srcBlockRect.width() / 2f,
                srcBlockRect.top + srcBlockRect.height() / 2f
        };
        initBlockRect = new Rect(mBlockRect);
        // Offscreen bitmap sized to the block; the image is rendered into it and then stretched
        // onto srcBlockRect.
        WeakReference<Bitmap> bitmapWeakReferenceTemp = new WeakReference<>(Bitmap.createBitmap(mBlockRect.width(), mBlockRect.height(), Bitmap.Config.ARGB_4444));
        mTempBitmap = bitmapWeakReferenceTemp.get();
        mTempCanvas = new Canvas(mTempBitmap);
        setExpectImageSize((int) (mBlockRect.width() * mBitmapQualityCoefficient), (int) (mBlockRect.height() * mBitmapQualityCoefficient));
        initBitmap();
        buildMatrix();
        shapeScale = srcScale * scale;
        shapeMatrix = new Matrix();
        // Places the mask bitmap's top-left corner at the block's top-left corner.
        shapeMatrix.postTranslate(mBlockRect.left, mBlockRect.top);
        mBitmapPaint.setDither(true);
    }

    private void buildBoarderPath() {
        mPathBlockBoarder = new Path();
        Point firstPoint;
        Point rightMaxPoint = null, topMaxPoint = null, leftMaxPoint = null, bottomMaxPoint = null;
        // The first point opens the path and seeds all four extremes; later points replace an
        // extreme only when strictly beyond it, so a tie keeps the earlier point.
        for (int i = 0; i < mBlockBoarderPoints.size(); ++i) {
            Point point = mBlockBoarderPoints.get(i);
            if (i == 0) {
                firstPoint = point;
                rightMaxPoint = firstPoint;
                topMaxPoint = firstPoint;
                leftMaxPoint = firstPoint;
                bottomMaxPoint = firstPoint;
                mPathBlockBoarder.moveTo(firstPoint.x, firstPoint.y);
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
        // left-most, top-most, right-most and bottom-most points of the border
        mMaxPoints[0] = leftMaxPoint;
        mMaxPoints[1] = topMaxPoint;
        mMaxPoints[2] = rightMaxPoint;
        mMaxPoints[3] = bottomMaxPoint;

        srcPath = new Path();
        srcPath.addPath(mPathBlockBoarder);
    }

    @Override
    protected void onDraw(BlockState state, Canvas canvas, Paint paint) {
        super.onDraw(state, canvas, paint);

        // A fresh transparent layer over the outline bounds makes SRC_IN composite against the
        // mask alone and not against what is already on the canvas.
        int saveCount = canvas.saveLayer(mDrawRect.left, mDrawRect.top, mDrawRect.right,
                mDrawRect.bottom, null, Canvas.ALL_SAVE_FLAG);

        drawBitmapByState(state, canvas, paint);

        canvas.restoreToCount(saveCount);
    }

    private void drawBitmapByState(BlockState state, Canvas canvas, Paint paint) {
        switch (state) {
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
            default:
                break;
        }
    }

    private void drawNormal(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setPathEffect(new CornerPathEffect(getShapeRound()));

        // At zoom 1 the mask is first cut to a rectangle whose corners the CornerPathEffect rounds
        // by shapeRound, with SRC_IN keeping only mask pixels inside it; at any other zoom the
        // mask is drawn unrounded.
        if (scale == 1.0f) {
            Bitmap roundedShape = Bitmap.createBitmap(shapeBitmap.getWidth(), shapeBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas roundedCanvas = new Canvas(roundedShape);

            Paint roundedPaint = new Paint();
            roundedPaint.setAntiAlias(true);
            roundedPaint.setDither(true);
            roundedPaint.setFilterBitmap(true);
            roundedPaint.setPathEffect(new CornerPathEffect(getShapeRound()));
            Rect rect = new Rect(0, 0, shapeBitmap.getWidth(), shapeBitmap.getHeight());
            roundedCanvas.drawRect(rect, roundedPaint);
            roundedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            roundedCanvas.drawBitmap(shapeBitmap, rect, rect, roundedPaint);
            canvas.drawBitmap(roundedShape, shapeMatrix, paint);
        } else {
            canvas.drawBitmap(shapeBitmap, shapeMatrix, paint);
        }
        // From here the image is kept only where the mask just drawn is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Clears the previous frame so the reused offscreen bitmap holds only the current image.
        mTempCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawBitmap(mTempCanvas, mBitmapPaint);
        paint.setPathEffect(null);
        // Destination is the initial rectangle moved by the ratio offset: left 200 with shiftingX
        // 125 becomes 75.
        srcBlockRect.left = initBlockRect.left - shiftingX;
        srcBlockRect.top = initBlockRect.top - shiftingY;
        srcBlockRect.right = initBlockRect.right - shiftingX;
        srcBlockRect.bottom = initBlockRect.bottom - shiftingY;
        canvas.drawBitmap(mTempBitmap, null, srcBlockRect, paint);
        paint.setXfermode(null);

        if (isSelected() && isHasBoarder()) {
            drawBoarder(canvas, paint);
        }
    }

    /**
     * An empty block draws nothing in the save state.
     */
    private void drawSave(Canvas canvas, Paint paint) {
        if (!isEmpty()) {
            drawNormal(canvas, paint);
        }
    }

    /**
     * Non-empty blocks draw their image; the selected block then gets a translucent cover, every
     * other block its outline.
     */
    private void drawSwitch(Canvas canvas, Paint paint) {
        if (!isEmpty()) {
            drawNormal(canvas, paint);
        }
        if (isSelected()) {
            drawSwitchStateCover(canvas, paint);
        } else {
            drawBoarder(canvas, paint);
        }
    }

    private void drawEmpty(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.empty_block_background));
        paint.setPathEffect(new CornerPathEffect(getShapeRound()));
        canvas.drawBitmap(shapeBitmap, shapeMatrix, paint);
        if (isSelected()) {
            if (isHasBoarder()) {
                drawBoarder(canvas, paint);
            }
        } else {
            if (isHasBoarder()) {
            }
        }
    }

    private void drawBoarder(Canvas canvas, Paint paint) {
        setPaintBoarderMode(paint);
        if (isSelected()) {
            // The selected block's outline is two pixels wider than the configured width.
            paint.setStrokeWidth(getBoarderWidth() + 2);
        }
        paint.setAntiAlias(true);
        canvas.drawPath(mPathBlockBoarder, paint);
    }

    private void drawEmptyBoarder(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getBoarderWidth());
        paint.setColor(context.getResources().getColor(R.color.empty_block_boarder_background));
        // Dashes of 6 on and 2 off, starting 1 into the pattern; the path effect is cleared
        // afterwards because the paint is shared.
        paint.setPathEffect(new DashPathEffect(new float[]{6, 2, 6, 2}, 1));
        canvas.drawPath(mPathBlockBoarder, paint);
        paint.setPathEffect(null);
    }

    private void drawSwitchStateCover(Canvas canvas, Paint paint) {
        paint.setColor(SWITCH_STATE_COVER_COLOR);
        paint.setAlpha(SWITCH_STATE_COVER_ALPHA);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPathBlockBoarder, paint);
        // Alpha goes back to opaque because the same paint is used for later drawing.
        paint.setAlpha(255);
    }

    @Override
    protected Matrix getSourceMatrix() {
        // Fits the image into a rectangle of the block's size at the origin, because the image is
        // rendered into the offscreen bitmap whose origin is the block's top-left.
        return BitmapFitMatrix.createMatrix(
                getImageBitmap(),
                new Rect(0, 0, mBlockRect.width(), mBlockRect.height()), 0);
    }

    @Override
    public boolean contains(float x, float y) {
        // The outline is turned into a region clipped to its own bounds; the touch point is
        // truncated to whole pixels before the test.
        Region region = new Region();
        region.setPath(mPathBlockBoarder, new Region((int) mDrawRect.left, (int) mDrawRect.top,
                (int) mDrawRect.right, (int) mDrawRect.bottom));
        return region.contains((int) x, (int) y);
    }

    float[] src;
    float[] currentCenter;

    /**
     * Adds the offset, truncated toward zero, to the configured pivot.
     */
    private void calculateCenterX(float offset) {
        calculateCenterX = centerX + (int) offset;
    }

    private void calculateCenterY(float offset) {
        calculateCenterY = centerY + (int) offset;
    }

    public int getCenterX() {
        return centerX;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void rebuildScalePath2(float scale) {
        Path path = new Path();
        float[] centers = new float[]{
                initBlockRect.left + initBlockRect.width() / 2f,
                initBlockRect.top + initBlockRect.height() / 2f
        };

        Matrix matrix = new Matrix();
        // Pivots on the centre of the initial rectangle; srcScale 0.75 with zoom 2 scales the
        // outline by 1.5.
        matrix.postScale(srcScale * scale, srcScale * scale, centers[0], centers[1]);
        matrix.postTranslate(0 - shiftingX, 0 - shiftingY);
        path.reset();
        path.addPath(srcPath, matrix);
        path.computeBounds(mDrawRect, true);
        mPathBlockBoarder.reset();
        mPathBlockBoarder.addPath(path);
        shapeMatrix.reset();
        // Uses shapeScale, which scaleBlock sets to the same product before calling here.
        shapeMatrix.postScale(shapeScale, shapeScale, centers[0], centers[1]);
        shapeMatrix.postTranslate(mBlockRect.left * shapeScale - shiftingX, mBlockRect.top * shapeScale - shiftingY);
        Log.e(TAG, shapeScale + "..." + shapeMatrix.isIdentity());
    }

    private void rebuildScalePath3(float scale) {
        Path path = new Path();

        Matrix matrix = new Matrix();
        // Scales around the centre set by setCenterX/setCenterY, by the ratio scale times the
        // zoom, then applies the ratio offset, as the mask below does.
        matrix.postScale(shapeScale, shapeScale, getCenterX(), getCenterY());
        matrix.postTranslate(0 - shiftingX, 0 - shiftingY);

        // With zero offsets the computed centre equals the configured centre.
        calculateCenterX(0);
        calculateCenterY(0);
        path.reset();
        path.addPath(srcPath, matrix);
        path.computeBounds(mDrawRect, true);
        mPathBlockBoarder.reset();
        mPathBlockBoarder.addPath(path);
        shapeMatrix.reset();
        shapeMatrix.postScale(shapeScale, shapeScale, getCenterX(), getCenterY());
        shapeMatrix.postTranslate(mBlockRect.left * shapeScale - shiftingX, mBlockRect.top * shapeScale - shiftingY);
    }

    @Override
    public void scaleBlock(float scale) {
        super.scaleBlock(scale);
        this.scale = scale;
        shapeScale = srcScale * scale;
        // The scale type picks the pivot; a type with no case leaves the outline and mask as they
        // are after the parent's scaling.
        switch (scaleType) {
            case 3:
                rebuildScalePath3(scale);
                break;
            case 2:
                rebuildScalePath2(scale);
                break;
            case 9:
                // scales below 0.9 are multiplied by 0.9 instead of squared
                if (scale < 0.9f) {
                    // Zoom 0.8 becomes 0.72 and zoom 1.2 becomes 1.44; the changed value is also
                    // stored in scale and shapeScale before the rebuild.
                    scale *= 0.9f;
                } else {
                    scale *= scale;
                }
                this.scale = scale;
                shapeScale = srcScale * scale;
                rebuildScalePath2(scale);
                break;
        }
    }

    public void setScaleType(int type) {
        this.scaleType = type;
    }

    @Override
    public void setJigsawBitmap(String path) {
        super.setJigsawBitmap(path);
        // The fit matrix depends on the image, so it is rebuilt whenever the image changes.
        buildMatrix();
    }

    @Override
    public void setRatio(int resolution, int ratio) {
        this.resolution = resolution;
        this.ratio = ratio;
        rebuildPath(resolution, ratio);
    }

    private void calculateScale(int resolution, int ratio) {
        // Ratio codes 34 and 43 scale by 3/4, 169 and 916 by 9/16, and 11 or any other code keeps
        // full size.
        switch (ratio) {
            case 11:
                srcScale = 1;
                break;
            case 34:
                srcScale = 0.75f;
                break;
            case 43:
                srcScale = 0.75f;
                break;
            case 169:
                srcScale = 0.5625f;
                break;
            case 916:
                srcScale = 0.5625f;
                break;
            default:
                srcScale = 1;
        }
        shapeScale = srcScale * scale;
    }

    private int calculateX(int finalResolution, int resolution, int ratio) {
        int resX = finalResolution;
        switch (ratio) {
            case 34:
                // Only codes 34 and 916 shrink the width; multiplying before dividing keeps
                // integer precision: 1080 * 3 / 4 gives 810.
                resX = finalResolution * 3 / 4;
                break;
            case 916:
                resX = finalResolution * 9 / 16;
                break;
        }
        return resX;
    }

    private int calculateY(int finalResolution, int resolution, int ratio) {
        int resY = finalResolution;
        switch (ratio) {
            case 43:
                // Only codes 43 and 169 shrink the height: 1080 * 9 / 16 is 607, the half pixel
                // dropped by integer division.
                resY = finalResolution * 3 / 4;
                break;
            case 169:
                resY = finalResolution * 9 / 16;
                break;
        }
        return resY;
    }

    private void rebuildPath(int resolution, int ratio) {
        calculateScale(resolution, ratio);
        Path path = new Path();
        Matrix matrix = new Matrix();
        Log.e(".....x=" + src[0], ".....y=" + src[1]);
        // half of the area cut off by the ratio on each axis
        float selectedLeftResolution = (resolution - calculateX(resolution, resolution, ratio)) / 2f;
        // With resolution 1080 and ratio 169, shiftingX is 0 and shiftingY is (1080 - 607) / 2 =
        // 236.5.
        float selectedTopResolution = (resolution - calculateY(resolution, resolution, ratio)) / 2f;
        shiftingX = selectedLeftResolution;
        shiftingY = selectedTopResolution;
        // Scales about the original block centre first, then moves by the offset, so the block
        // shrinks in place before the frame shift.
        matrix.postScale(shapeScale, shapeScale, src[0], src[1]);
        matrix.postTranslate(0 - selectedLeftResolution, 0 - selectedTopResolution);

        path.reset();
        path.addPath(srcPath, matrix);
        path.computeBounds(mDrawRect, true);
        mPathBlockBoarder.reset();
        mPathBlockBoarder.addPath(path);

        currentCenter[0] = mDrawRect.left + mDrawRect.width() / 2f;
        currentCenter[1] = mDrawRect.top + mDrawRect.height() / 2f;

        shapeMatrix.reset();
        shapeMatrix.postScale(shapeScale, shapeScale, src[0], src[1]);
        shapeMatrix.postTranslate(mBlockRect.left * shapeScale - selectedLeftResolution / 1f, mBlockRect.top * shapeScale - selectedTopResolution / 1f);
        // Reapplies the current zoom; for scale types 2, 3 and 9 this rebuilds the outline and
        // mask again on top of the new ratio values.
        scaleBlock(getScale());
    }

    public void resetBlock() {
        // Bounds come from the current, possibly scaled outline, while the block rectangle is
        // rebuilt from the original extreme points; the offscreen bitmap is reused.
        mDrawRect = new RectF();
        mPathBlockBoarder.computeBounds(mDrawRect, true);
        mBlockRect = new Rect(mMaxPoints[0].x, mMaxPoints[1].y, mMaxPoints[2].x, mMaxPoints[3].y);
        srcBlockRect = new RectF(mBlockRect);
        mTempCanvas = new Canvas(mTempBitmap);
        initBitmap();
        buildMatrix();
        setRotate(0);
        resetImageReverse();
    }
}
