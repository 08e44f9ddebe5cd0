/*
 * Sends analytics events through MobclickAgent, grouped by screen into three nested classes that
 * each have their own event id. Each event value is the event name from the layout manager, an
 * underscore, then a type string. Events from different host configurations can therefore be told
 * apart under one id.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

import com.nordetix.layoutlib.LAYOUT;
import com.umeng.analytics.MobclickAgent;

public class EventUtil {


    public static class PIPCategory {

        private static final String EVENT_NAME = "LayputCategory";

        /**
         * The layout manager is looked up on every event. For example, event name "pip" with
         * Category(context, 3) sends "pip_Category_3" under "LayputCategory".
         */
        private static void onEvent(Context context, String eventType) {
            MobclickAgent.onEvent(context, EVENT_NAME,
                    LAYOUT.getLayoutManager(context).getEventName() + "_" + eventType);

        }

        /**
         * 点击主页对应分类标签正常状态
         */
        public static void Category(Context context, int name) {
            onEvent(context, "Category_" + name);
        }

        public static void Category_preview(Context context, int name) {
            onEvent(context, "Category_preview_" + name);
        }

        /**
         * 分类列表点击未下载状态的小按钮
         */
        public static void Category_preview_download(Context context, int name) {
            onEvent(context, "Category_preview_download_" + name);

        }
    }

    public static class PIPInside {

        private static final String EVENT_NAME = "LayputInside";

        /**
         * Builds the value the same way as in PIPCategory, but under the "LayputInside" id.
         */
        private static void onEvent(Context context, String eventType) {
            MobclickAgent.onEvent(context, EVENT_NAME,
                    LAYOUT.getLayoutManager(context).getEventName() + "_" + eventType);

        }

        /**
         * 进入内页后点击保存分辨率
         */
        public static void C_resolution(Context context, String name) {
            // No separator goes between "C_resolution" and name, so name "1080" gives a value
            // ending in "C_resolution1080".
            onEvent(context, "C_resolution" + name);
        }
    }


    public static class PIPEdit {

        private static final String EVENT_NAME = "PIPEdit";


        private static void onEvent(Context context, String eventType) {
            // Builds the value the same way as in PIPCategory, but under the "PIPEdit" id.
            MobclickAgent.onEvent(context, EVENT_NAME,
                    LAYOUT.getLayoutManager(context).getEventName() + "_" + eventType);
        }

        /**
         * 点击保存按钮
         */
        public static void save(Context context) {
            onEvent(context, "save");
        }

    }


}
