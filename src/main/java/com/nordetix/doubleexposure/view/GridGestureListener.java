package com.nordetix.doubleexposure.view;

import android.view.GestureDetector;

/**
 * Gesture listener of ColorPickerGrid; the grid reports its cells itself in dispatchTouchEvent.
 */
public class GridGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final ColorPickerGrid grid;

    public GridGestureListener(ColorPickerGrid grid) {
        this.grid = grid;
    }
}
