package com.nordetix.doubleexposure.shapejigsaw.model;

/**
 * One block of a shape template, in template pixels (the templates are 1080x1080). The mask is an
 * image whose alpha cuts the block's shape; null means the whole rectangle.
 */
public class ShapeBlock {
  private int index;
  private int left;
  private int top;
  private int width;
  private int height;
  private String mask;

  public ShapeBlock(int left, int top, int width, int height, String mask) {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
    this.mask = mask;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public String getMask() {
    return mask;
  }
}
