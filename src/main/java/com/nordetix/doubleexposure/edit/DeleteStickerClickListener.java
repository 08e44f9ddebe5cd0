package com.nordetix.doubleexposure.edit;

import android.content.DialogInterface;

import com.nordetix.sticker.widget.StickerImageView;

class DeleteStickerClickListener implements DialogInterface.OnClickListener {
    private final EditActivity activity;
    private final StickerImageView sticker;

    DeleteStickerClickListener(EditActivity activity, StickerImageView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stickerView.removeSticker(sticker);
    }
}
