package com.example.rcplatform.library_mirror.utils;

/**
 * The rect block layouts of MirrorBeanB templates for a frame of w x h, four ints (left, top,
 * right, bottom) per block, indexed by blockType: 0 left/right halves, 1 top/bottom halves,
 * 2 four quarters, 3 three columns.
 */
public class Data {
    public static int[][] getRect(int w, int h) {
        int hw = w / 2, hh = h / 2, tw = w / 3;
        return new int[][]{
                {0, 0, hw, h, hw, 0, w, h},
                {0, 0, w, hh, 0, hh, w, h},
                {0, 0, hw, hh, hw, 0, w, hh, 0, hh, hw, h, hw, hh, w, h},
                {0, 0, tw, h, tw, 0, 2 * tw, h, 2 * tw, 0, w, h}
        };
    }
}
