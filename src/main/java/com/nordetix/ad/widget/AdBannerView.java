package com.nordetix.ad.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner slot that is shown once its ad is ready. With no ad service it never becomes ready.
 */
public class AdBannerView extends FrameLayout {
    private boolean ready;

    public AdBannerView(Context context) {
        super(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void destroy() {
        removeAllViews();
    }
}
