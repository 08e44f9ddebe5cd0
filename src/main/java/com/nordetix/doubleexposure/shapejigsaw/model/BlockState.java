package com.nordetix.doubleexposure.shapejigsaw.model;

/**
 * NORMAL: the block shows its image; SWITCH: a long press picked the block up to be dropped on
 * another block.
 */
public enum BlockState {
  NORMAL, SWITCH
}
