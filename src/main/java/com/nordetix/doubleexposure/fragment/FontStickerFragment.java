package com.nordetix.doubleexposure.fragment;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.sticker.FontActivity;

/**
 * Font sticker tab of the font screen: the same fonts, applied to the text stickers at a tap.
 */
public class FontStickerFragment extends FontListFragment {

    @Override
    protected void register() {
        ((FontActivity) getActivity()).putFragment(1, this);
    }

    @Override
    protected void onFontClicked(FontBean font) {
        applyFont(font);
    }

    @Override
    protected void notifyApplied(FontBean font) {
        ((FontActivity) getActivity()).applyFontToFontFragment(font);
    }
}
