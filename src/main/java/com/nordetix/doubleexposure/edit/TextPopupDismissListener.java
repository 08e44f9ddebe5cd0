/*
 * On dismissal, clears the selected block's selection flag if there is one and asks the jigsaw
 * view to redraw.
 */
package com.nordetix.doubleexposure.edit;

import android.widget.PopupWindow;

/**
 * A closed popup leaves no block selected.
 */
class TextPopupDismissListener implements PopupWindow.OnDismissListener {
    private final EditActivity activity;

    TextPopupDismissListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.selectedBlock != null) {
            activity.selectedBlock.setSelected(false);
        }
        // Redraws even when no block was selected.
        activity.jigsawView.postInvalidate();
    }
}
