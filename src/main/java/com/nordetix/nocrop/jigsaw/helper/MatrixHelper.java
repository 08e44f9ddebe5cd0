package com.nordetix.nocrop.jigsaw.helper;

import android.graphics.Matrix;

/**
 * Keeps the fitted source matrix of an image and the matrix after the user's moves, scales and
 * rotations. Scale and rotation turn about the image's current centre.
 */
public class MatrixHelper {
    private final Matrix srcMatrix;
    private final Matrix currentMatrix;
    private final float[] center = new float[2];
    private final int width;
    private final int height;

    public MatrixHelper(Matrix src, int width, int height) {
        this.srcMatrix = new Matrix(src);
        this.currentMatrix = new Matrix(src);
        this.width = width;
        this.height = height;
    }

    private float[] mappedCenter() {
        center[0] = width / 2f;
        center[1] = height / 2f;
        currentMatrix.mapPoints(center);
        return center;
    }

    public void translate(float dx, float dy) {
        currentMatrix.postTranslate(dx, dy);
    }

    public void scale(float sx, float sy) {
        float[] pivot = mappedCenter();
        currentMatrix.postScale(sx, sy, pivot[0], pivot[1]);
    }

    public void rotate(float degrees) {
        float[] pivot = mappedCenter();
        currentMatrix.postRotate(degrees, pivot[0], pivot[1]);
    }

    public Matrix getCurrentMatrix() {
        return currentMatrix;
    }

    public Matrix getSrcMatrix() {
        return srcMatrix;
    }
}
