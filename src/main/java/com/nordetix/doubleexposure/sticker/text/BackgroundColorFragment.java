package com.nordetix.doubleexposure.sticker.text;

/**
 * Background colour tab of the text editor: the colour pad sets the text's background.
 */
public class BackgroundColorFragment extends TextColorFragment {

    public static BackgroundColorFragment newInstance(int color) {
        return withColor(new BackgroundColorFragment(), color);
    }

    @Override
    protected void applyColor(int color) {
        ((OnBackgroundColorChangedListener) getActivity()).onBackgroundColorChanged(color);
    }
}
