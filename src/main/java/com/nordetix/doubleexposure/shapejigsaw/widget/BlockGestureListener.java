package com.nordetix.doubleexposure.shapejigsaw.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on the view outside its blocks: a touch there puts a picked-up block back.
 */
public class BlockGestureListener extends GestureDetector.SimpleOnGestureListener {
  private final ShapeJigsawView view;

  public BlockGestureListener(ShapeJigsawView view) {
    this.view = view;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    view.resetEditBlockState();
    view.clearPreviewImage();
    return true;
  }
}
