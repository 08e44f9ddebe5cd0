/*
 * Lays out one JigsawBlock child per ShapeBlock of a template, using each block's size and
 * left/top margins, then adds a half-transparent preview ImageView as the last child so it draws
 * over them. The loops over blocks stop one short of the child count because of this ordering.
 * Touches go to a GestureDetector built with BlockGestureListener, and blocks report presses and
 * drags through onBlockDown and onBlockMove, which record the edited block and pass screen
 * coordinates to the JigsawListener. Dropping a block's image on another block swaps their image
 * paths and bitmaps. The background comes from the template's color or from a pattern bitmap.
 */
package com.nordetix.doubleexposure.shapejigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.doubleexposure.shapejigsaw.model.BlockState;
import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.model.ShapeBlock;
import com.nordetix.doubleexposure.shapejigsaw.util.CoverBitmapFactory;

import java.io.File;
import java.util.List;

public class ShapeJigsawView extends FrameLayout
{
  private JigsawListener jigsawListener;
  /**
   * Block last pressed or dragged, set by onBlockDown, onBlockMove and setEditShapeBlock and read
   * by resetEditBlockState; null until one of those runs.
   */
  private JigsawBlock editBlockView;
  private float scale;
  private ImageView previewView;
  private Matrix matrix;
  private Paint paint;
  private Paint clearPaint;
  private Shader shader; 
  private GestureDetector gestureDetector;
  /**
   * Code set, read and reset by callers through the touching-block accessors; this class only
   * stores it.
   */
  private int touchingBlockCode = 0;
  /**
   * Width and height of the current template's largest-area block, recomputed by buildBlocks; both
   * zero before any template is set.
   */
  private int[] maxBlockSize = new int[2];
  private JigsawTemplate2 template;
  private int backgroundColor = Color.WHITE;
  /**
   * When true, switchBlockAt reports a drop that hits no block to the listener as a drop on the
   * background.
   */
  private boolean supportReplaceBackground = false;
  private boolean limitBlockBound = false;
  private boolean supportBlockRotate = true;
  public ShapeJigsawView(Context context)
  {
    super(context);
    initViews();
  }

  public ShapeJigsawView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  public ShapeJigsawView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private PorterDuffXfermode multiplyXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
  /***初始化view*/
  private void initViews() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    clearPaint = new Paint();
    clearPaint.setAlpha(0);
    // ViewGroups skip onDraw by default; clearing this flag lets onDraw run.
    setWillNotDraw(false);
    previewView = new ImageView(getContext());
    previewView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    previewView.setScaleType(ImageView.ScaleType.MATRIX);
    // ImageView.setAlpha(int) takes 0 to 255, so 125 draws the preview at about half opacity over
    // the blocks.
    previewView.setAlpha(125);
    matrix = new Matrix();
    scale = 50.0f / 216f;
    matrix.setScale(scale, scale);
    previewView.setImageMatrix(matrix);
    gestureDetector = new GestureDetector(getContext(), new BlockGestureListener(this));
  }
  
  private void handleTouch(MotionEvent event) {
    //reset switch state
    resetEditBlockState();
  }

  public void resetEditBlockState() {
    JigsawBlock block = getEditBlockView();
    // Only a block in SWITCH state goes back to NORMAL; a null edit block or any other state is
    // left unchanged.
    if (block != null && block.getBlockState() == BlockState.SWITCH) {
      block.setBlockState(BlockState.NORMAL);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Every event reaches the detector first, but the returned value comes from FrameLayout, not
    // from the detector.
    gestureDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }
  
  /**
   * 设置模板
   */
  public void setTemplate(JigsawTemplate2 template) {
    this.template = template;
    // Clearing the color and shader first keeps them from carrying over from the previous
    // template; buildBlocks does nothing for a null template.
    clearBackgroundState();
    buildBlocks();
  }

  private void buildBlocks() {
    if(template != null) {
      // Set to white first, so a template with neither a color nor a pattern leaves the view white
      // after applyBackground.
      setBackgroundColor(Color.WHITE);
      maxBlockSize[0] = 0;
      maxBlockSize[1] = 0;
      // Removes the old blocks and the preview before everything is added again.
      removeAllViews();
      for(ShapeBlock block:template.getBlocks()) {
        JigsawBlock shapeBlock = new JigsawBlock(getContext());
        shapeBlock.setTemplateSource(template.getTemplateSource());
        shapeBlock.setUnzipPath(template.getUnzipPath());
        LayoutParams layoutParams = new LayoutParams(block.getWidth(), block.getHeight());
        layoutParams.setMargins(block.getLeft(), block.getTop(), 0, 0);
        shapeBlock.setLayoutParams(layoutParams);
        // Keeps the block with the largest area, and a tie keeps the earlier block: 100x200
        // (20000) followed by 150x150 (22500) ends as 150x150.
        if(maxBlockSize[0]*maxBlockSize[1] < block.getWidth()*block.getHeight()) {
          maxBlockSize[0] = block.getWidth();
          maxBlockSize[1] = block.getHeight();
        }
        shapeBlock.setShapeBlock(block);
        addView(shapeBlock);
      }
      // Added after every block so it draws on top and sits at the last index, which the child
      // loops below skip.
      addView(previewView);//add preview to the last child
      applyBackground();
    }
  }
  
  
  /**
   * 应用模板背景
   */
  public void applyBackground() {
    // Needs a template to be set. A nonzero color takes precedence over any pattern; 0, which is
    // Color.TRANSPARENT, means the pattern is used.
    int color = template.getBackgroundColor();
    if(color != 0) {//color
      setBackgroundColor(color);
    } else {
      String pattern = template.getPattern();
      if(!TextUtils.isEmpty(pattern)) {
        Bitmap bitmap = null;
        String dispatcher = template.getDispatcher();
        // Sources are tried in order: dispatcher, then asset, then a file path, and the file is
        // decoded only if it exists.
        if(!TextUtils.isEmpty(dispatcher)) {
          bitmap = CoverBitmapFactory.decodeBitmap(getContext(), dispatcher, pattern);
        } else {
          if(template.isAssetPattern()) {
            bitmap = CoverBitmapFactory.decodeAssetBitmap(getContext(), pattern);
          } else {
            File file = new File(pattern);
            if(file.exists()) {
              bitmap = BitmapFactory.decodeFile(pattern);
            }
          }
        }
        if(bitmap != null) {
          Drawable drawable = new BitmapDrawable(getResources(), bitmap);
          setBackgroundDrawable(drawable);
        } else {
          setBackgroundColor(Color.WHITE);
        }
      }
    }
  }
  

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * 显示预览图像
   */
  public void showPreview(Bitmap bitmap, int x, int y) {
    // With a null bitmap the sizes and scale stay 1, so the matrix only translates and the preview
    // is cleared. Otherwise the shorter side is scaled to 250 px: a 500x1000 bitmap gives max(0.5,
    // 0.25) = 0.5 and is drawn at 250x500.
    float bitmapWidth = 1;
    float bitmapHeight = 1;
    float scale = 1;
    if(bitmap != null) {
      bitmapWidth = bitmap.getWidth();
      bitmapHeight = bitmap.getHeight();
      scale = Math.max(250/bitmapWidth, 250/bitmapHeight);
    }
    matrix.setScale(scale, scale);
    // Shifts by half the scaled size so the image is centered on (x, y); in the 0.5 example the
    // top-left corner lands at (x-125, y-250).
    matrix.postTranslate(x-scale*bitmapWidth/2, y-scale*bitmapHeight/2);
    previewView.setImageMatrix(matrix);
    previewView.setImageBitmap(bitmap);
  }
  
  protected void onBlockDown(JigsawBlock block, MotionEvent event) {
    // Makes this the edited block and forwards the raw screen coordinates, truncated to int, when
    // a listener is set; onBlockMove does the same.
    editBlockView = block;
    if(jigsawListener != null) {
      jigsawListener.onBlockDown((int)event.getRawX(), (int)event.getRawY());
    }
  }
  
  protected void onBlockMove(JigsawBlock block, MotionEvent event) {
    editBlockView = block;
    if(jigsawListener != null) {
      jigsawListener.onBlockMove((int)event.getRawX(), (int)event.getRawY());
    }
  }

  public void setJigsawListener(JigsawListener jigsawListener) {
    this.jigsawListener = jigsawListener;
  }
  
  public JigsawBlock getEditBlockView() {
    return editBlockView;
  }
  
  public void setEditShapeBlock(JigsawBlock block) {
    editBlockView = block;
  }
  
  public int getBlockSize() {
    // Counts the template's blocks, not the child views; returns 0 when there is no template.
    List<ShapeBlock> blocks = getBlocks();
    return blocks!=null?blocks.size():0;
  }
  
  public List<ShapeBlock> getBlocks() {
    return template==null?null:template.getBlocks();
  }
  
  public JigsawBlock getBlockViewAt(int pos) {
    // Returns null when pos is not below the child count; otherwise the cast expects a JigsawBlock
    // at pos.
    if(getChildCount()<=pos) return null;
    return (JigsawBlock) getChildAt(pos);
  }
  
  public void clearPreviewImage() {
    previewView.setImageBitmap(null);
  }
  
  /**
   * Swaps image path and bitmap with the first block, in child order, that contains (x, y), with
   * coordinates truncated to int. The background drop is only tried when nothing was switched, the
   * flag is on, a listener is set, the view has been measured and the point lies inside its bounds.
   */
  public void switchBlockAt(JigsawBlock switchBlock, float x, float y) {
    System.out.println("switch begin:"+x+"_"+y);
    boolean switched = false;
    // The loop bound leaves out the last child, which is the preview view.
    for(int i=0, size = getChildCount()-1; i<size; i++) {
      JigsawBlock block = (JigsawBlock) getChildAt(i);
      if(block.containsPoint((int)x, (int)y)) {
        // The target's values are saved before it is overwritten. If the point lies inside
        // switchBlock itself, it receives its own image back.
        String tempPath = block.getImagePath();
        Bitmap tempBitmap = block.getCurrentBitmap();
        block.setImage(switchBlock.getImagePath(), switchBlock.getCurrentBitmap(), true);
        switchBlock.setImage(tempPath, tempBitmap, true);
        if(jigsawListener != null) {
          jigsawListener.onBlocksSwitched(switchBlock.getIndex(), block.getIndex());
        }
        switched = true;
        break;
      }
    }
    if(!switched && supportReplaceBackground && jigsawListener != null) {
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      if(width > 0 && height > 0) {
        if(x >= 0 && x <= width && y >= 0 && y <= height) {
          jigsawListener.onBlockDroppedOnBackground(switchBlock);
        }
      }
    }
  }
  
  public void swapWithSwitchingBlock(JigsawBlock block) {
    // Expects some block to be in SWITCH state, because switchBlock is used below without a null
    // check.
    JigsawBlock switchBlock = getSwitchingBlockView();
    String tempPath = switchBlock.getImagePath();
    Bitmap tempBitmap = switchBlock.getCurrentBitmap();
    switchBlock.setImage(block.getImagePath(), block.getCurrentBitmap(), true);
    block.setImage(tempPath, tempBitmap, true);
    // Only the switching block leaves SWITCH state; block keeps whatever state it had.
    switchBlock.setBlockState(BlockState.NORMAL);
  }
  
  public JigsawBlock getSwitchingBlockView() {
    JigsawBlock result = null;
    // Returns the first block in child order that is in SWITCH state, or null if none is.
    for(int i=0, size = getChildCount()-1; i<size; i++) {
      JigsawBlock block = (JigsawBlock) getChildAt(i);
      if(block.getBlockState() == BlockState.SWITCH) {
        result = block;
        break;
      }
    }
    return result;
  }
  
  public int getTouchingBlockCode() {
    return touchingBlockCode;
  }
  
  public void setTouchingBlockCode(int code) {
    touchingBlockCode = code;
  }
  
  public void recycleBlocks() {
    // Recycles each block child except the last, which is the preview, then clears the preview
    // image and removes every child, the preview included. The view then stays empty until
    // setTemplate runs again.
    for(int i=0, size = getChildCount()-1; i<size; i++)
    {
      View view = getChildAt(i);
      if(view != null && view instanceof JigsawBlock)
      {
        ((JigsawBlock) view).recycle();
      }
    }
    if(previewView != null) {
      previewView.setImageBitmap(null);
    }
    removeAllViews();
    setBackgroundColor(Color.WHITE);
  }

  public int getMaxBlockWidth() {
    return maxBlockSize[0];
  }
  
  public int getMaxBlockHeight() {
    return maxBlockSize[1];
  }
  
  public void resetTouchingBlockCode() {
    touchingBlockCode = 0;
  }
  
  public void clearPreviewBitmap() {
    if(previewView != null) {
      previewView.setImageBitmap(null);
    }
  }
  
  public void setPattern(String pattern) {
    // An empty pattern restores the template's own background, which requires a template to be
    // set.
    if(TextUtils.isEmpty(pattern)) {
      resetBackground();
    } else {
      setBackgroundColor(Color.WHITE);
      Bitmap bitmap = CoverBitmapFactory.decodeAssetBitmap(getContext(), pattern);
      if(bitmap != null) {
        // Keeps the asset bitmap as a repeating shader in the shader field and posts a redraw; if
        // decoding fails, only the white background changes.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        postInvalidate();
      }
    }
  }
  
  public void setColor(int color) {
    setBackgroundColor(Color.WHITE);
    // The view background becomes white; the given color is only stored in backgroundColor before
    // the redraw request.
    this.backgroundColor = color;
    postInvalidate();
  }
  
  private void resetBackground() {
    clearBackgroundState();
    applyBackground();
  }
  
  private void clearBackgroundState() {
    // Resets only the stored color and shader; the view's real background is set afterwards by
    // applyBackground or by callers.
    backgroundColor = Color.WHITE;
    shader = null;
    postInvalidate();
  }

  public void setSupportReplaceBackground(boolean supportReplaceBackground) {
    this.supportReplaceBackground = supportReplaceBackground;
  }
  
  public void setLimitBlockBound(boolean limitBlockBound) {
    this.limitBlockBound = limitBlockBound;
  }
  
  public boolean getSupportRotate() {
    return supportBlockRotate;
  }
  
  public void setSupportBlockRotate(boolean supportBlockRotate) {
    this.supportBlockRotate = supportBlockRotate;
  }
  
  public boolean getLimitBlockBound() {
    return limitBlockBound;
  }
}
