package com.nordetix.sticker.fragment;

/**
 * A page of the main screen that the activity can ask to reload its content.
 */
public interface RefreshablePage {
    void refresh();
}
