/*
 * Sends ad analytics events through MobclickAgent. All of QuitNative's methods use the event id
 * "QuitNative", with the action as its value.
 */
package com.nordetix.adnew.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events of the ads; each inner class sends to one event id.
 */
public class EventUtil {

    public static class QuitNative {
        private static final String EVENT_NAME = "QuitNative";

        public static void FB_request(Context context) {
            // The third argument tells request, impression and click apart within the one event.
            MobclickAgent.onEvent(context, EVENT_NAME, "FB_request");
        }

        public static void FB_impression(Context context) {
            MobclickAgent.onEvent(context, EVENT_NAME, "FB_impression");
        }

        public static void FB_click(Context context) {
            MobclickAgent.onEvent(context, EVENT_NAME, "FB_click");
        }
    }
}
