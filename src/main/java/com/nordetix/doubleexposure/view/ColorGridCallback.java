/*
 * Receives a touched or selected item index, or notice that the touch was cancelled.
 */
package com.nordetix.doubleexposure.view;

public interface ColorGridCallback {
    void onItemTouched(int index);

    void onItemSelected(int index);

    void onTouchCancelled();
}
