package com.nordetix.doubleexposure.edit;

/**
 * The block tools close the way the empty-block popup does.
 */
class ToolPopupDismissListener extends TextPopupDismissListener {

    ToolPopupDismissListener(EditActivity activity) {
        super(activity);
    }
}
