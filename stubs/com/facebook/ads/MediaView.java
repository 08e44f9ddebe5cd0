/*
 * Stand-in for the Facebook Audience Network SDK 4.x (an ad service, not available here): no ad
 * ever loads, and listeners hear so through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoplay(boolean autoplay) {
    }

    public void setAutoplayOnMobile(boolean autoplay) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
