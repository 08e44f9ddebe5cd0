/*
 * Told which SwitchButton changed and whether it is now checked.
 */
package com.nordetix.doubleexposure.view;

public interface OnSwitchChangeListener {
    void onSwitchChanged(SwitchButton button, boolean checked);
}
