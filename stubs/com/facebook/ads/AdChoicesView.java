/*
 * Stand-in for the Facebook Audience Network SDK 4.x (an ad service, not available here): no ad
 * ever loads, and listeners hear so through onError.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
