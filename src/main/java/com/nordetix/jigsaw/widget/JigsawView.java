/*
 * Renders a jigsaw template and turns touch gestures into edits on it. onTouchEvent first updates
 * touchMode from the action: SINGLE on the first finger, and MULTI on a second finger while in
 * NORMAL mode. It then routes the event either to the single-touch detector, whose callbacks
 * select, move, click or long-press blocks, or to the scale detector, whose callback scales the
 * template. A long press on a non-empty selected block enters SWITCH mode, where a translucent
 * copy of its image follows the finger, and onUp or a tap swaps it with the block underneath
 * before returning to NORMAL. Corner rounding, shadow width and block scale are kept in fields so
 * a template set later receives them too.
 */
package com.nordetix.jigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.nordetix.gesture.OnBlockMoveListener;
import com.nordetix.gesture.OnRotateGestureListener;
import com.nordetix.gesture.OnSwitchChangeListener;
import com.nordetix.gesture.OnTouchGestureListener;
import com.nordetix.gesture.RotateGestureDetector;
import com.nordetix.gesture.TouchGestureDetector;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;

import java.util.ArrayList;
import java.util.List;

public class JigsawView extends View implements ScaleGestureDetector.OnScaleGestureListener, OnTouchGestureListener,
        OnRotateGestureListener {
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private Paint paint;
    /**
     * Gap factor passed to template.scaleBlocks; 0.95 by default, and forced to 1 when a
     * single-block template is set.
     */
    private float blockScale = 0.95f;
    private JigsawTemplate template;
    /**
     * Where the dragged copy is drawn during a switch; onDraw and onScroll treat an empty rect as
     * "no drag in progress".
     */
    private RectF switchRect = new RectF();
    private Bitmap switchBitmap;
    private TouchGestureDetector singleTouchHandler = new TouchGestureDetector(getContext(), this);
    private ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), this);
    private RotateGestureDetector rotateDetector = new RotateGestureDetector(getContext(), this);
    /**
     * Selects which detector dispatchTouch feeds; it is changed only on ACTION_DOWN and
     * ACTION_POINTER_DOWN.
     */
    private TouchMode touchMode = TouchMode.NONE;
    private JigsawMode jigsawMode = JigsawMode.NORMAL;
    private OnSwitchChangeListener switchChangeListener;
    /**
     * This and blockRectRound are kept even without a template, so setJigsawTemplate can apply
     * them to the next one.
     */
    private float shadowWidth;
    private float blockRectRound;
    private OnBlockMoveListener moveListener;
    private OnBlockClickListener blockClickListener;

    public JigsawView(Context context) {
        super(context);
        initPaint();
    }

    public JigsawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JigsawView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    /**
     * One shared paint: filtering and anti-aliasing smooth the scaled bitmaps, and onDraw
     * temporarily changes its alpha for the switch overlay.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    public JigsawTemplate getJigsawTemplate() {
        return this.template;
    }

    /**
     * The template must be non-null. The stored corner rounding and shadow are re-applied so they
     * carry across templates.
     */
    public void setJigsawTemplate(JigsawTemplate template) {
        this.template = template;
        this.template.setRectJigsawBoarderRoundSize(blockRectRound);
        this.template.setJigsawShadowWidth(shadowWidth);

        // A lone block is scaled to 1 so it fills the view with no gap. This overwrites the field,
        // so later templates also use 1 until setBlockScale is called. Several blocks use the
        // current factor, 0.95 by default. With zero blocks, no scaling is done.
        if (this.template.getBlocks().length == 1) {
            this.blockScale = 1;
            this.template.scaleBlocks(blockScale);
        } else if (this.template.getBlocks().length > 1) {
            this.template.scaleBlocks(blockScale);
        }

        // postInvalidate lets the template be set from a thread other than the UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (template != null)
            template.draw(canvas, paint);
        // Drawn after the template so the dragged copy appears above every block.
        if (jigsawMode == JigsawMode.SWITCH) {
            if (switchBitmap != null && !switchRect.isEmpty()) {
                if (!switchBitmap.isRecycled()) {
                    // semi-transparent copy of the dragged block image
                    paint.setAlpha(100);
                    canvas.drawBitmap(switchBitmap, null, switchRect, paint);
                    // Full alpha is restored because the same paint draws the template on the next
                    // frame.
                    paint.setAlpha(255);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        if (template != null) {
            // The mode is updated before dispatch, so the event that starts a gesture already
            // reaches the right detector. With no template nothing is consumed, so under Android's
            // touch rules the view does not receive the rest of that gesture.
            touchMode = updateTouchMode(event);
            consumed = dispatchTouch(event);
        }

        if (consumed) {
            // Redraws only when a detector consumed the event.
            postInvalidate();

        }
        return consumed;
    }

    private TouchMode updateTouchMode(MotionEvent event) {
        TouchMode mode = touchMode;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = TouchMode.SINGLE;
                // Long press is off during a switch so it cannot restart one, and it is re-enabled
                // on each new NORMAL gesture.
                if (jigsawMode == JigsawMode.SWITCH) {
                    singleTouchHandler.setIsLongpressEnabled(false);
                } else {
                    singleTouchHandler.setIsLongpressEnabled(true);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger in NORMAL mode hands the gesture to the scale detector and
                // disables long press, so holding two fingers cannot start a switch. In SWITCH
                // mode a second finger changes nothing.
                if (jigsawMode == JigsawMode.NORMAL) {
                    mode = TouchMode.MULTI;
                    singleTouchHandler.setIsLongpressEnabled(false);
                }

                break;
            default:
                break;
        }

        return mode;
    }

    private boolean dispatchTouch(MotionEvent event) {
        boolean consumed = false;
        // NONE, the state before any ACTION_DOWN, consumes nothing.
        switch (touchMode) {
            case SINGLE:
                try {
                    consumed = singleTouchHandler.onTouchEvent(event);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                break;
            case MULTI:
                try {
                    consumed = scaleDetector.onTouchEvent(event);
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
        return consumed;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // In NORMAL mode the press is consumed only when template.isTouchedBlock reports true. In
        // SWITCH mode it is always consumed, so the drag (onScroll) and drop (onUp) callbacks get
        // the rest of the gesture.
        boolean consumed = false;
        if (jigsawMode == JigsawMode.NORMAL) {
            if (template != null)
                consumed = template.isTouchedBlock(event, true);
        } else if (jigsawMode == JigsawMode.SWITCH) {
            consumed = true;
        }

        return consumed;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (template == null)
            return true;
        // Read before any swap; in SWITCH mode this is the block whose image is being moved.
        AbsJigsawBlock lastBlock = template.getSelectedJigsawBlock();
        if (jigsawMode == JigsawMode.SWITCH) {
            AbsJigsawBlock touchedBlock = template.getTouchedBlock(event);
            // Images are swapped only when both blocks exist and differ. Tapping the source block
            // or empty space changes nothing, yet the listener is still called, possibly with a
            // null touchedBlock, and the mode still returns to NORMAL. Here the listener runs
            // before the mode reset, whereas in onUp it runs after.
            if (lastBlock != null && touchedBlock != null) {
                if (touchedBlock != lastBlock)
                    template.switchJigsawImage(lastBlock, touchedBlock);
            }

            if (switchChangeListener != null) {
                switchChangeListener.onSwitchChanged(lastBlock, touchedBlock);
            }
            setJigsawState(JigsawMode.NORMAL);
        } else if (jigsawMode == JigsawMode.NORMAL) {
            // The click is reported with raw screen coordinates, not view coordinates.
            if (blockClickListener != null&&lastBlock!=null) {
                blockClickListener.onBlockClick(lastBlock, event.getRawX(), event.getRawY());
            }
        }

        return true;
    }

    public OnBlockMoveListener getMoveListener() {
        return moveListener;
    }

    public void setMoveListener(OnBlockMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                     float distanceX, float distanceY) {
        boolean consumed = false;
        if (template != null) {

            if (jigsawMode == JigsawMode.NORMAL) {
                if (touchMode == TouchMode.SINGLE) {
                    // Distances are negated as with Android's GestureDetector, where distanceX is
                    // the previous x minus the current x; a finger moving 12px right gives -12, so
                    // onMove(12, ...) moves the block with the finger.
                    template.onMove(-distanceX, -distanceY);
                    AbsJigsawBlock block = template
                            .getSelectedJigsawBlock();

                    if (moveListener != null && block != null) {
                        moveListener.onBlockMove(block);
                    }
                }
            } else if (jigsawMode == JigsawMode.SWITCH) {
                if (switchBitmap != null && !switchRect.isEmpty()) {
                    switchRect.offset(-distanceX, -distanceY);

                }
            }
            // Reported as consumed whenever a template exists, even when no branch above acted.
            consumed = true;
        }

        return consumed;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // A switch starts only from a single-finger gesture on a selected, non-empty block.
        if (touchMode == TouchMode.SINGLE && template != null
                && template.getSelectedJigsawBlock() != null && !template.getSelectedJigsawBlock().isEmpty()) {
            setJigsawState(JigsawMode.SWITCH);
            // Runs after the mode change; it copies the selected block's bitmap into the overlay.
            prepareSwitch(event);
            postInvalidate();
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                     float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent event) {

        if (jigsawMode == JigsawMode.SWITCH) {
            // The overlay is cleared first so the next frame shows no dragged copy. Then the block
            // under the finger is swapped with the selected one, the mode returns to NORMAL, and
            // the listener is notified.
            clearSwitchState();
            if (template != null) {
                AbsJigsawBlock touchedBlock = template
                        .getTouchedBlock(event);
                AbsJigsawBlock selectedBlock = template
                        .getSelectedJigsawBlock();

                if (selectedBlock != null && touchedBlock != null) {
                    if (touchedBlock != selectedBlock)
                        template.switchJigsawImage(selectedBlock, touchedBlock);
                }
                setJigsawState(JigsawMode.NORMAL);

                if (switchChangeListener != null) {
                    switchChangeListener.onSwitchChanged(selectedBlock, touchedBlock);
                }
            }
        }

        return true;
    }

    public void setSwitchChangeListener(OnSwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (template != null) {
            // The detector's factor is relative to its previous event and is passed on unchanged.
            template.onScale(detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        // Returning true lets the detector go on to deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onRotate(RotateGestureDetector detector) {
        if (template != null) {
            template.onRotate(detector.getRotationDegreesDelta());
        }
        return true;
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector detector) {

        return true;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector detector) {

    }

    public void setJigsawBoarderWidth(int width) {
        if (template != null) {
            template.setJigsawBoarderWidth(width);
            postInvalidate();
        }
    }

    public void setJigsawBoarderColor(int color) {
        if (template != null) {
            template.setJigsawBoarderColor(color);
            postInvalidate();
        }
    }

    /**
     * Stored even without a template so setJigsawTemplate applies it later.
     */
    public void setBlockRectRound(float size) {
        this.blockRectRound = size;
        if (template != null) {
            template.setRectJigsawBoarderRoundSize(blockRectRound);
            postInvalidate();
        }

    }

    public void setSelectedJigsawImage(String imgPath) {
        if (template != null) {
            template.setSelectedJigsawImage(imgPath);
            postInvalidate();
        }
    }

    public void setSelectedJigsawBlockBitmapOnly(Bitmap bitmap) {
        if (template != null) {
            template.setSelectedJigsawBlockBitmapOnly(bitmap);
            postInvalidate();
        }
    }

    public Bitmap getSelectedJigsawBlockBitmap() {

        if (template != null) {

            return template.getSelectedJigsawBlockBitmap();
        }
        return null;
    }

    public String getSelectedJigsawBlockImagePath() {
        if (template != null)
            return template.getSelectedJigsawBlockImagePath();
        return null;
    }

    public void setSelectJigsawBlockBitmapOnly(Bitmap bitmap) {
        if (template != null) {
        }
    }

    /**
     * The overlay is a 400x400 square centred on the touch point; a touch at (300, 500) gives the
     * rect (100, 300, 500, 700), and the bitmap is stretched into it. If the selected block has no
     * bitmap, the rect stays as it was, normally empty, and nothing is drawn or dragged.
     */
    private void prepareSwitch(MotionEvent event) {
        switchBitmap = template.getSelectedJigsawBlockBitmap();
        if (switchBitmap != null) {
            float touchX = event.getX();
            float touchY = event.getY();
            switchRect.set(touchX - 200, touchY - 200, touchX + 200, touchY
                    + 200);
        }
    }

    private void clearSwitchState() {
        switchBitmap = null;
        switchRect.setEmpty();
    }

    /**
     * Stored even without a template so the next setJigsawTemplate uses it.
     */
    public void setBlockScale(float scale) {
        this.blockScale = scale;
        if (template != null) {
            template.scaleBlocks(blockScale);
            postInvalidate();
        }
    }

    public float getBlockRectRound() {
        return blockRectRound;
    }

    public float getBlockScale() {
        return blockScale;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float shadowWidth) {
        this.shadowWidth = shadowWidth;
        if (this.template != null) {
            this.template.setJigsawShadowWidth(shadowWidth);
            this.postInvalidate();
        }
    }

    public void setOnJigsawBlockClickListener(OnBlockClickListener listener) {
        this.blockClickListener = listener;
    }

    public void clearAllBlocks() {
        if (this.template != null) {
            this.template.clearAllJigsawBlock();
            this.postInvalidate();
        }
    }

    /**
     * With no template the call is ignored entirely and jigsawMode keeps its old value. SWITCH and
     * SAVE map to the matching block state, and any other mode maps to NORMAL. invalidate is used,
     * so this must run on the UI thread.
     */
    public void setJigsawState(JigsawMode state) {
        if (this.template != null) {

            this.jigsawMode = state;
            AbsJigsawBlock.BlockState blockState = AbsJigsawBlock.BlockState.NORMAL;
            if (jigsawMode == JigsawMode.SWITCH) {
                blockState = AbsJigsawBlock.BlockState.SWITCH;
            } else if (jigsawMode == JigsawMode.SAVE) {
                blockState = AbsJigsawBlock.BlockState.SAVE;
            }
            this.template.setBlockState(blockState);
            this.invalidate();
        }

    }

    public JigsawMode getJigsawState() {
        return jigsawMode;
    }

    public void setRatio(int resolution, int ratio) {
        this.template.setRatio(resolution, ratio);
        this.invalidate();
    }

}
