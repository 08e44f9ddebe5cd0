/*
 * Turns touches on a JigsawTemplate2's blocks into selection and image dragging through a
 * GestureDetector. onDown stores the topmost block under the finger in touchBlock, which
 * onSingleTapUp then selects and onScroll moves. selectedBlock is kept apart from touchBlock and
 * drives the frame and the onBlockSelected calls. release recycles every block's bitmap and drops
 * the template, after which nothing is drawn.
 */
package com.bravaDex.jigsaw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bravaDex.jigsaw.model.JigsawBlock;
import com.bravaDex.jigsaw.model.JigsawTemplate2;

import java.util.List;

/**
 * Draws the blocks of a filter-grid layout. A tap selects the block under it (the listener is
 * told, with showMenu), dragging moves the image of the block under the finger; the selected
 * block gets a frame, which clearSelection takes off before the view is drawn into a file.
 */
public class JigsawView2 extends View implements GestureDetector.OnGestureListener {
    private JigsawTemplate2 template;
    private JigsawBlock selectedBlock;
    private JigsawBlock touchBlock;
    private JigsawBlockListener listener;
    private final GestureDetector gestureDetector;
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public JigsawView2(Context context) {
        super(context);
        selectPaint.setStyle(Paint.Style.STROKE);
        selectPaint.setStrokeWidth(6);
        selectPaint.setColor(Color.YELLOW);
        gestureDetector = new GestureDetector(context, this);
    }

    public void setLongPressEnable(boolean enable) {
        gestureDetector.setIsLongpressEnabled(enable);
    }

    public void setOnJigsawBlockSelectedListener(JigsawBlockListener listener) {
        this.listener = listener;
    }

    public void setJigsawTemplate(JigsawTemplate2 template) {
        this.template = template;
        // The stored selection belongs to the old template, so a new template clears it.
        selectedBlock = null;
        invalidate();
    }

    private List<JigsawBlock> getBlocks() {
        return template.getBlocks();
    }

    public int getJigsawBlockCount() {
        return template == null ? 0 : getBlocks().size();
    }

    private JigsawBlock findBlock(float x, float y) {
        if (template == null) {
            return null;
        }
        // Searches from the last block down, so where blocks overlap the one drawn last, on top,
        // wins.
        for (int i = getBlocks().size() - 1; i >= 0; i--) {
            if (getBlocks().get(i).contains(x, y)) {
                return getBlocks().get(i);
            }
        }
        return null;
    }

    /** Selects the block at index and tells the listener, which opens its menu when showMenu. */
    public void selectBlock(int index, boolean showMenu) {
        setSelectedBlock(index);
        // Tells the listener only when the index named a block; an index out of range just clears
        // the selection.
        if (listener != null && selectedBlock != null) {
            listener.onBlockSelected(selectedBlock, showMenu);
        }
    }

    public void setSelectedBlock(int index) {
        // Any index outside 0..count-1, including -1, clears the selection; the count check also
        // covers a null template.
        selectedBlock = index >= 0 && index < getJigsawBlockCount() ? getBlocks().get(index) : null;
        invalidate();
    }

    public void clearSelection() {
        selectedBlock = null;
        invalidate();
    }

    /** Puts every image back in place and its adjustments back to neutral. */
    public void reset() {
        if (template != null) {
            for (JigsawBlock block : getBlocks()) {
                block.resetPosition();
                block.resetAdjust();
            }
        }
        invalidate();
    }

    public void release() {
        if (template != null) {
            for (JigsawBlock block : getBlocks()) {
                block.release();
            }
        }
        template = null;
        selectedBlock = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to View's default handling when the detector does not consume the event, such
        // as a down outside every block.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (template == null) {
            return;
        }
        for (JigsawBlock block : getBlocks()) {
            block.draw(canvas);
        }
        if (selectedBlock != null) {
            // The frame is drawn after all the blocks, so no block can paint over it.
            canvas.drawRect(selectedBlock.getBounds(), selectPaint);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        touchBlock = findBlock(e.getX(), e.getY());
        // This result is what onTouchEvent sees for a down: a touch outside every block returns
        // false and lets View's default handling decide.
        return touchBlock != null;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touchBlock != null) {
            // indexOf recovers the position that selectBlock needs from the block found in onDown.
            selectBlock(getBlocks().indexOf(touchBlock), true);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (touchBlock != null) {
            // distanceX and distanceY are the previous position minus the current one, so they are
            // negated to move the image with the finger: a 10-pixel drag right gives distanceX -10
            // and a translate of +10.
            touchBlock.translate(-distanceX, -distanceY);
            if (listener != null) {
                listener.onBlockMoved(touchBlock, -distanceX, -distanceY);
            }
            invalidate();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are not consumed, so the image stops where the finger lifts.
        return false;
    }
}
