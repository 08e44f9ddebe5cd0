package com.bravaDex.filtergrid.model;

import java.io.Serializable;

/**
 * A crop ratio x:y and the pixel size of the result, e.g. 4:3 gives 1080x810.
 */
public class AspectRatio implements Serializable {
    private final int x, y, width, height;

    public AspectRatio(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
