/*
 * Reports a tap on a view to the layout as the title given at construction, plus the layout's
 * selectedIndex, which is read at tap time rather than when the listener is made.
 */
package com.nordetix.doubleexposure.view;

import android.view.View;

public class AdIconClickListener implements View.OnClickListener {
    private final WallPaperAdRelativeLayout layout;
    private final String title;

    public AdIconClickListener(WallPaperAdRelativeLayout layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        layout.onItemClick(title, layout.selectedIndex);
    }
}
