/*
 * Registers itself as tab 0 of FontActivity and reports each applied font to it. It also gives the
 * activity public access to the base class's panel state and to dismissing the panel.
 */
package com.nordetix.doubleexposure.sticker.text;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.fragment.FontListFragment;

/**
 * The text package's font tab: FontListFragment reporting to this package's FontActivity.
 */
public class FontSelectFragment extends FontListFragment {

    @Override
    protected void register() {
        ((FontActivity) getActivity()).addFragment(0, this);
    }

    @Override
    protected void notifyApplied(FontBean font) {
        ((FontActivity) getActivity()).onFontSelected(font);
    }

    public boolean isPanelShowing() {
        return isPanelShown();
    }

    public void dismissPanel() {
        hidePanel();
    }
}
