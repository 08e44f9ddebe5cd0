/*
 * Adds an optional listener to the jigsaw view that is called after each scroll step the parent
 * view consumes.
 */
package com.nordetix.mirrorgrid.jigsaw.widget;

import android.content.Context;
import android.view.MotionEvent;

/**
 * The jigsaw view, telling a listener when the user drags a block's photo.
 */
public class JigsawView extends com.nordetix.jigsaw.widget.JigsawView {
    public interface OnJigsawBlockScrollListener {
        void onJigsawBlockScroll();
    }

    private OnJigsawBlockScrollListener scrollListener;

    public JigsawView(Context context) {
        super(context);
    }

    public void setOnJigsawBlockScrollListener(OnJigsawBlockScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean consumed = super.onScroll(e1, e2, distanceX, distanceY);
        // Scrolls the parent does not consume, and any scroll made while no listener is set, pass
        // without a call; the parent's result is returned unchanged.
        if (consumed && scrollListener != null) {
            scrollListener.onJigsawBlockScroll();
        }
        return consumed;
    }
}
