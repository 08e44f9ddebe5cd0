package com.nordetix.doubleexposure.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a dragging parent (scroll view, sliding menu) from taking the switch's drag; the touch
 * itself is left to SwitchButton.onTouchEvent.
 */
public class SwitchTouchListener implements View.OnTouchListener {
    private final SwitchButton button;

    public SwitchTouchListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && button.getParent() != null) {
            button.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
