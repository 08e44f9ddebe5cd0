package com.nordetix.sticker.fragment;

/** The host of a ShareExposureFragment: told when its share button is pressed. */
public interface ShareExposureListener {
  void onShareClicked();
}
