/*
 * Template geometry kept as five parallel lists with one entry per block. addBlock appends to all
 * five together, so index i in each list belongs to the same block. The getters return the live
 * lists themselves, so callers read and can change the stored data directly.
 */
package com.nordetix.doubleexposure.bean;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * A point template: per block its outline, minimum scale, scale type and scale centre.
 */
public class PointBean {
    private List<List<Point>> list = new ArrayList<List<Point>>();
    private List<Float> scale = new ArrayList<Float>();
    private List<Integer> scaleTypeList = new ArrayList<Integer>();
    private List<Integer> centerX = new ArrayList<Integer>();
    private List<Integer> centerY = new ArrayList<Integer>();

    public void addBlock(Block block, float minScale) {
        // Stores the block's own point list, not a copy, so later changes to that list show up
        // here.
        list.add(block.getPointList());
        // The minimum scale comes from the caller, not from the block.
        scale.add(minScale);
        scaleTypeList.add(block.getScaleType());
        centerX.add(block.getCenterX());
        centerY.add(block.getCenterY());
    }

    public List<List<Point>> getList() {
        return list;
    }

    public List<Float> getScale() {
        return scale;
    }

    public List<Integer> getScaleTypeList() {
        return scaleTypeList;
    }

    public List<Integer> getCenterX() {
        return centerX;
    }

    public List<Integer> getCenterY() {
        return centerY;
    }
}
