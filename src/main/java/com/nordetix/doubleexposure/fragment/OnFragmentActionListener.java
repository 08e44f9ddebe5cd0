package com.nordetix.doubleexposure.fragment;

/**
 * Host of the sticker plugin fragment: a template of the plugin was chosen.
 */
public interface OnFragmentActionListener {
    void onStickerTemplateSelected(int index);
}
