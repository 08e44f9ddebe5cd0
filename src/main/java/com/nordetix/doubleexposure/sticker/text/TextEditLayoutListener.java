package com.nordetix.doubleexposure.sticker.text;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Watches the text editor's layout for the soft keyboard: the tab bar sits on top of it while it
 * is shown and goes back down when it hides.
 */
public class TextEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextEditActivity activity;

    public TextEditLayoutListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activity.rootView.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = activity.rootView.getRootView().getHeight() - visible.bottom;
        activity.keyboardHidden = keyboardHeight < activity.rootView.getRootView().getHeight() / 5;
        activity.setBottomMargin(activity.keyboardHidden ? 0 : keyboardHeight);
    }
}
