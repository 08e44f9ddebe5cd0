/*
 * Forwards home-page click events to MobclickAgent under LegoHome's one fixed event name. The
 * caller's id is passed as the event value, and a call with a null context is silently dropped.
 */
package com.nordetix.bestfont.Utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class BestFontEventUtil {

    public static class LegoHome {
        private static final String EVENT_NAME = "LegoHome";

        private static void onEvent(Context context, String eventId) {
            if (context != null) {
                MobclickAgent.onEvent(context, EVENT_NAME, eventId);
            }
        }

        /**
         * 家页点击事件
         *
         * @param context
         * @param eventId
         */
        public static void eventClick(Context context, String eventId) {
            LegoHome.onEvent(context, eventId);
        }

    }
}
