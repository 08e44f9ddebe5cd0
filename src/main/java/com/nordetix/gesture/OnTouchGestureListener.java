package com.nordetix.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The GestureDetector callbacks plus the end of the gesture.
 */
public interface OnTouchGestureListener extends GestureDetector.OnGestureListener {
    boolean onUp(MotionEvent event);
}
