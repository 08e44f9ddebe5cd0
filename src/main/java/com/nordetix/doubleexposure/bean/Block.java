package com.nordetix.doubleexposure.bean;

import android.graphics.Point;

import java.util.List;

/**
 * One block of a shape template: type 1 is a polygon of points, type 2 a shape mask (drawable
 * named shapeName) placed over the points' bounds. Scale type 3 scales around (centerX, centerY).
 */
public class Block {
    private int type;
    private String shapeName;
    private int scaleType;
    private int centerX;
    private int centerY;
    private List<Point> pointList;

    public Block(int type, String shapeName, int scaleType, int centerX, int centerY, List<Point> pointList) {
        this.type = type;
        this.shapeName = shapeName;
        this.scaleType = scaleType;
        this.centerX = centerX;
        this.centerY = centerY;
        this.pointList = pointList;
    }

    public int getType() {
        return type;
    }

    public String getShapeName() {
        return shapeName;
    }

    public int getScaleType() {
        return scaleType;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public List<Point> getPointList() {
        return pointList;
    }
}
