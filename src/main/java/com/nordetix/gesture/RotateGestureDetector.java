/*
 * Turns MotionEvents into per-event rotation steps for a listener. The second finger going down
 * fixes a baseline angle. Each move reports the wrapped difference from that baseline, and lifting
 * any finger or cancelling ends the gesture. The listener reads the step back through
 * getRotationDegreesDelta during its callback.
 */
package com.nordetix.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation: reports the change of the angle of the line between the first two
 * pointers since the last event.
 */
public class RotateGestureDetector {
    private final OnRotateGestureListener listener;
    private boolean inProgress;
    /**
     * Degrees from atan2, so within -180..180; it only advances when onRotate accepts a step, so
     * refused steps add up into the next delta.
     */
    private float lastAngle;
    private float delta;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the change to exactly two pointers begins a gesture; a third finger does
                // not reset the baseline.
                if (event.getPointerCount() == 2) {
                    lastAngle = angle(event);
                    delta = 0;
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    delta = angle - lastAngle;
                    // Wraps across the ±180 seam: going from 170 to -170 gives a raw difference of
                    // -340, which becomes +20.
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    if (listener.onRotate(this)) {
                        lastAngle = angle;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Any pointer leaving ends the gesture, even when two others remain down.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onRotateEnd(this);
                }
                break;
            default:
                break;
        }
        return inProgress;
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public float getRotationDegreesDelta() {
        return delta;
    }
}
