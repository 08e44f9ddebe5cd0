package com.nordetix.doubleexposure.edit;

import android.view.View;

import com.nordetix.doubleexposure.R;

/**
 * Confirm ends sticker editing and closes the tool panel; cancel only closes it. The tool buttons
 * themselves work through the radio group.
 */
class StickerToolClickListener implements View.OnClickListener {
    private final EditActivity activity;

    StickerToolClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sticker_tool_confirm:
                activity.stickerController.confirmStickers();
                activity.removeStickerFragment();
                activity.resetBottomRadio();
                break;
            case R.id.sticker_tool_cancel:
                activity.removeStickerFragment();
                activity.resetBottomRadio();
                break;
            default:
                break;
        }
    }
}
