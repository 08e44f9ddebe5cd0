package com.nordetix.doubleexposure.sticker.text;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.fragment.FontStickerFragment;

/**
 * The text package's font sticker tab: FontStickerFragment reporting to this package's
 * FontActivity.
 */
public class FontInfoFragment extends FontStickerFragment {

    @Override
    protected void register() {
        ((FontActivity) getActivity()).addFragment(1, this);
    }

    @Override
    protected void notifyApplied(FontBean font) {
        ((FontActivity) getActivity()).onFontLibrarySelected(font);
    }
}
