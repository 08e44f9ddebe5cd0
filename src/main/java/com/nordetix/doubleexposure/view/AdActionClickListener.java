/*
 * Adds nothing to AdIconClickListener, so a tap reports the same title and index.
 */
package com.nordetix.doubleexposure.view;

public class AdActionClickListener extends AdIconClickListener {
    public AdActionClickListener(WallPaperAdRelativeLayout layout, String title) {
        super(layout, title);
    }
}
