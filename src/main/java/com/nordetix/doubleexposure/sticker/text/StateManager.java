package com.nordetix.doubleexposure.sticker.text;

import com.nordetix.doubleexposure.manager.StickerManager;

/**
 * The text package's name for StickerManager: StateManager.getInstance() is the same instance.
 */
public class StateManager extends StickerManager {
}
