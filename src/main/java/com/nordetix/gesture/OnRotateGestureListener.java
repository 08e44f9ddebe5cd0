/*
 * Rotation callbacks; onRotateBegin's result starts tracking, onRotate's result decides whether
 * the baseline angle advances.
 */
package com.nordetix.gesture;

public interface OnRotateGestureListener {
    boolean onRotate(RotateGestureDetector detector);

    boolean onRotateBegin(RotateGestureDetector detector);

    void onRotateEnd(RotateGestureDetector detector);
}
