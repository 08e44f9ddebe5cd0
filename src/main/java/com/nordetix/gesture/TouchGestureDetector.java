/*
 * Wraps a platform GestureDetector and passes the same listener to both it and onUp, which runs
 * only on the final ACTION_UP; the two results are OR'd so either side can claim the event.
 */
package com.nordetix.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A GestureDetector that also reports the lifting of the last finger through onUp.
 */
public class TouchGestureDetector {
    private final GestureDetector detector;
    private final OnTouchGestureListener listener;

    public TouchGestureDetector(Context context, OnTouchGestureListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, listener);
    }

    public void setIsLongpressEnabled(boolean enabled) {
        detector.setIsLongpressEnabled(enabled);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // ACTION_UP is the last finger lifting; ACTION_POINTER_UP never reaches onUp.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            handled |= listener.onUp(event);
        }
        return handled;
    }
}
