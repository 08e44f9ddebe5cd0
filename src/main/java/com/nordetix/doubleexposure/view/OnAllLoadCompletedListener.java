/*
 * Two index callbacks: one takes the selected index, the other an ad's index.
 */
package com.nordetix.doubleexposure.view;

public interface OnAllLoadCompletedListener {
    void onAllLoadCompleted(int selectedIndex);

    void onAdClick(int index);
}
