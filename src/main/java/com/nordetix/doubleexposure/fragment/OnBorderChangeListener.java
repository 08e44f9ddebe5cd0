package com.nordetix.doubleexposure.fragment;

import com.nordetix.doubleexposure.boarder.BoarderInfo;

/**
 * Host of the frame fragment: a frame chosen, or none.
 */
public interface OnBorderChangeListener {
    void clearBoarder();

    void onBoarderSelected(BoarderInfo boarder);
}
