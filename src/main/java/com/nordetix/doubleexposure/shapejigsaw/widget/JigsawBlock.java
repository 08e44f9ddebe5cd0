/*
 * Draws one block of a shape template inside a ShapeJigsawView and handles its touches. The owner
 * must set the template source and unzip path before setShapeBlock, because the mask is resolved
 * from them at that moment; images then arrive through setImagePath or setImage. Touches go
 * through a GestureDetector: drags pan the image matrix, and a long press enters SWITCH and has
 * the parent show a preview. The raw up or cancel event in onTouchEvent ends the switch, and an up
 * lets the parent swap images at the drop point.
 */
package com.nordetix.doubleexposure.shapejigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.nordetix.doubleexposure.shapejigsaw.model.BlockState;
import com.nordetix.doubleexposure.shapejigsaw.model.ShapeBlock;
import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;
import com.nordetix.doubleexposure.shapejigsaw.util.CoverBitmapFactory;

import java.io.File;

/**
 * One block of a ShapeJigsawView: its image centre-cropped into the block and cut by the block's
 * mask. Dragging moves the image; a long press picks the block up (SWITCH), its preview follows
 * the finger, and letting go over another block swaps the two images.
 */
public class JigsawBlock extends FrameLayout implements GestureDetector.OnGestureListener {
  private ShapeBlock shapeBlock;
  private String templateSource;
  private String unzipPath;
  private String imagePath;
  private Bitmap bitmap;
  private Bitmap mask;
  /**
   * Maps bitmap pixels to block-local pixels. fitImage resets it to a centre crop, and drags shift
   * it afterwards.
   */
  private final Matrix imageMatrix = new Matrix();
  private BlockState blockState = BlockState.NORMAL;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final GestureDetector gestureDetector;

  public JigsawBlock(Context context) {
    super(context);
    // FrameLayout skips onDraw by default; without this the image and mask would never appear.
    setWillNotDraw(false);
    // DST_IN keeps what is already drawn only where the mask is opaque, scaled by the mask's
    // alpha.
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    framePaint.setStyle(Paint.Style.STROKE);
    framePaint.setStrokeWidth(8);
    framePaint.setColor(Color.YELLOW);
    gestureDetector = new GestureDetector(context, this);
  }

  public void setTemplateSource(String templateSource) {
    this.templateSource = templateSource;
  }

  public void setUnzipPath(String unzipPath) {
    this.unzipPath = unzipPath;
  }

  /** Takes the block's shape; its mask is read from the template folder, package or assets. */
  public void setShapeBlock(ShapeBlock shapeBlock) {
    this.shapeBlock = shapeBlock;
    String name = shapeBlock.getMask();
    if (!TextUtils.isEmpty(name)) {
      // Without an unzip path the bare name goes on, so CoverBitmapFactory tries it as a file,
      // then as an asset of templateSource or of this app.
      String path = unzipPath != null ? new File(unzipPath, name).getAbsolutePath() : name;
      mask = CoverBitmapFactory.create(getContext(), templateSource, path);
    }
  }

  public int getIndex() {
    // Returns 0 until a shape is set.
    return shapeBlock == null ? 0 : shapeBlock.getIndex();
  }

  public BlockState getBlockState() {
    return blockState;
  }

  public void setBlockState(BlockState blockState) {
    this.blockState = blockState;
    invalidate();
  }

  public String getImagePath() {
    return imagePath;
  }

  public Bitmap getCurrentBitmap() {
    return bitmap;
  }

  /** Decodes the file at about the block's size and shows it. */
  public void setImagePath(String path) {
    setImage(path, BitmapUtils.decodeSampledBitmap(path, blockWidth(), blockHeight()), true);
  }

  /** Shows the bitmap; fit centre-crops it into the block, else the current placement stays. */
  public void setImage(String path, Bitmap bitmap, boolean fit) {
    this.imagePath = path;
    this.bitmap = bitmap;
    if (fit) {
      fitImage();
    }
    invalidate();
  }

  private int blockWidth() {
    // Uses the template size once a shape is set, otherwise the laid-out view size.
    return shapeBlock != null ? shapeBlock.getWidth() : getWidth();
  }

  private int blockHeight() {
    return shapeBlock != null ? shapeBlock.getHeight() : getHeight();
  }

  private void fitImage() {
    imageMatrix.reset();
    if (bitmap == null) {
      return;
    }
    // The larger ratio makes the image cover the whole block. For example, a 2000x1000 bitmap in a
    // 500x500 block scales by max(0.25, 0.5) = 0.5 to 1000x500. It then shifts by (500 - 1000) / 2
    // = -250 in x and 0 in y, trimming equal strips from both sides.
    float scale = Math.max((float) blockWidth() / bitmap.getWidth(), (float) blockHeight() / bitmap.getHeight());
    imageMatrix.setScale(scale, scale);
    imageMatrix.postTranslate((blockWidth() - bitmap.getWidth() * scale) / 2, (blockHeight() - bitmap.getHeight() * scale) / 2);
  }

  /** x, y in the parent's coordinates; inside the rectangle and, with a mask, on its shape. */
  public boolean containsPoint(int x, int y) {
    int left = shapeBlock != null ? shapeBlock.getLeft() : getLeft();
    int top = shapeBlock != null ? shapeBlock.getTop() : getTop();
    int localX = x - left;
    int localY = y - top;
    if (localX < 0 || localY < 0 || localX >= blockWidth() || localY >= blockHeight()) {
      return false;
    }
    if (mask == null) {
      return true;
    }
    // Scales the point onto the mask's own size, so point 270 in a 540-wide block on a 100-wide
    // mask reads column 50. Any non-zero alpha counts as inside.
    int maskX = localX * mask.getWidth() / blockWidth();
    int maskY = localY * mask.getHeight() / blockHeight();
    return Color.alpha(mask.getPixel(maskX, maskY)) > 0;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getWidth();
    int height = getHeight();
    // The offscreen layer confines the DST_IN pass to this block's pixels; drawn straight on the
    // canvas, the mask would also erase whatever lies beneath the view.
    int layer = canvas.saveLayer(0, 0, width, height, null);
    if (bitmap != null && !bitmap.isRecycled()) {
      canvas.drawBitmap(bitmap, imageMatrix, paint);
    } else {
      // The grey placeholder still goes through the mask, so an empty block shows its shape.
      canvas.drawColor(Color.LTGRAY);
    }
    if (mask != null) {
      canvas.drawBitmap(mask, null, new Rect(0, 0, width, height), maskPaint);
    }
    canvas.restoreToCount(layer);
    // The frame is drawn after the layer is restored, so the mask does not cut it.
    if (blockState == BlockState.SWITCH) {
      canvas.drawRect(0, 0, width, height, framePaint);
    }
  }

  private ShapeJigsawView getJigsawView() {
    return getParent() instanceof ShapeJigsawView ? (ShapeJigsawView) getParent() : null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The detector runs first, so onLongPress or onScroll can change blockState before the checks
    // below.
    gestureDetector.onTouchEvent(event);
    int action = event.getActionMasked();
    ShapeJigsawView parent = getJigsawView();
    if (action == MotionEvent.ACTION_MOVE && blockState == BlockState.SWITCH && parent != null) {
      // Event coordinates are relative to this block; adding getLeft and getTop converts them to
      // the parent's coordinates.
      parent.showPreview(bitmap, (int) (getLeft() + event.getX()), (int) (getTop() + event.getY()));
    }
    if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        && blockState == BlockState.SWITCH && parent != null) {
      parent.clearPreviewImage();
      // A cancel only removes the preview; only a real lift asks for a swap.
      if (action == MotionEvent.ACTION_UP) {
        parent.switchBlockAt(this, getLeft() + event.getX(), getTop() + event.getY());
      }
      setBlockState(BlockState.NORMAL);
    }
    // Always claims the event so the rest of the gesture keeps coming here.
    return true;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    ShapeJigsawView parent = getJigsawView();
    if (parent != null) {
      parent.onBlockDown(this, e);
    }
    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    ShapeJigsawView parent = getJigsawView();
    if (blockState == BlockState.NORMAL && bitmap != null) {
      // distanceX is the previous minus the current position, so its negative moves the image
      // along with the finger.
      imageMatrix.postTranslate(-distanceX, -distanceY);
      if (parent != null && parent.getLimitBlockBound()) {
        keepImageInBlock();
      }
      invalidate();
    }
    if (parent != null) {
      parent.onBlockMove(this, e2);
    }
    return true;
  }

  /** Moves the image back so that it still covers the whole block. */
  private void keepImageInBlock() {
    float[] values = new float[9];
    imageMatrix.getValues(values);
    float imageWidth = bitmap.getWidth() * values[Matrix.MSCALE_X];
    float imageHeight = bitmap.getHeight() * values[Matrix.MSCALE_Y];
    // Clamps the translation to the range [block size - image size, 0]. With a 1000-wide image in
    // a 500-wide block, x stays between -500 and 0, so no gap opens at either edge.
    float x = Math.min(0, Math.max(blockWidth() - imageWidth, values[Matrix.MTRANS_X]));
    float y = Math.min(0, Math.max(blockHeight() - imageHeight, values[Matrix.MTRANS_Y]));
    imageMatrix.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
  }

  @Override
  public void onLongPress(MotionEvent e) {
    ShapeJigsawView parent = getJigsawView();
    // There is nothing to carry without an image, and nowhere to drop it without a parent.
    if (bitmap == null || parent == null) {
      return;
    }
    setBlockState(BlockState.SWITCH);
    parent.setEditShapeBlock(this);
    parent.showPreview(bitmap, (int) (getLeft() + e.getX()), (int) (getTop() + e.getY()));
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  /** Drops the image; the bitmap may be shared with another block after a swap, so it is not recycled here. */
  public void recycle() {
    bitmap = null;
    imagePath = null;
    mask = null;
  }
}
