/*
 * Grid of colour cells that reports touches by cell index through a ColorGridCallback, rather than
 * through the usual GridView click handling. dispatchTouchEvent hit-tests each event against the
 * visible children. Down and move report the cell under the finger as touched, and up reports it
 * as selected, or cancels the touch when it lands off every cell. Cancel always cancels. Each
 * event is then consumed without being passed to the grid or its children, and with no callback
 * set every touch is consumed silently.
 */
package com.nordetix.doubleexposure.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class ColorPickerGrid extends GridView implements View.OnLongClickListener,
        AdapterView.OnItemLongClickListener{

    private GestureDetectorCompat gestureDetector;
    private int selectedIndex;

    /**
     * Sixteen colour values written as six-digit hex strings with no leading #.
     */
    String[] colors = {"000000", "993300", "333300", "003300",
            "003366", "000080", "333399", "333333",
            "800000", "FF6600", "808000", "008000",
            "008080", "0000FF", "666699", "808080"};

    private ColorGridCallback gridCallback;

    public ColorPickerGrid(Context context) {
        super(context);
        setSelector(android.R.color.transparent);
        setupGestureDetector();
    }

    public ColorPickerGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(android.R.color.transparent);
        setupGestureDetector();
    }

    /**
     * Returns the position among the currently attached children, which starts at the first
     * visible cell, or -1 when the point falls in no child's hit rectangle. The coordinates are in
     * the grid's own space, matching the event's getX and getY.
     */
    private int indexAt(int x, int y) {
        int childCount = getChildCount();
        Rect rect = new Rect();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private void setupGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), new GridGestureListener(this));
    }

    public void setOnGridCallback(ColorGridCallback callback) {
        this.gridCallback = callback;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super keeps every gesture, including its later move and
        // up events, with this view.
        boolean intercept = true;
        if (gridCallback != null) {
            int xPosition = (int) event.getX();
            int yPosition = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    selectedIndex = indexAt(xPosition, yPosition);
                    if (selectedIndex >= 0) {
                        gridCallback.onItemTouched(selectedIndex);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    selectedIndex = indexAt(xPosition, yPosition);
                    if (selectedIndex >= 0) {
                        gridCallback.onItemTouched(selectedIndex);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    selectedIndex = indexAt(xPosition, yPosition);
                    if (selectedIndex >= 0) {
                        gridCallback.onItemSelected(selectedIndex);
                    } else {
                        gridCallback.onTouchCancelled();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    selectedIndex = indexAt(xPosition, yPosition);
                    gridCallback.onTouchCancelled();
                    break;
            }
        }
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
