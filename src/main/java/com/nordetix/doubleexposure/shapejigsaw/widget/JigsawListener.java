package com.nordetix.doubleexposure.shapejigsaw.widget;

/**
 * What ShapeJigsawView reports: a touch going down on or moving over a block (raw screen
 * coordinates), two blocks that swapped images, and a dragged block let go over the background.
 */
public interface JigsawListener {
  void onBlockDown(int x, int y);

  void onBlockMove(int x, int y);

  void onBlocksSwitched(int fromIndex, int toIndex);

  void onBlockDroppedOnBackground(JigsawBlock block);
}
