/*
 * Ids for the editing tool categories: text is 10000, then sticker, edit, filter, background and
 * border run from 10002 to 10006. No constant here uses 10001.
 */
package com.nordetix.doubleexposure.bean;

public class OperationCategory {

    /** 文本工作台 */
    public static final int CATEGORY_ID_TEXT = 10000;

    /** 手动挡工作台 */
    public static final int CATEGORY_ID_STICKER = 10002;

    /** 编辑工作台 */
    public static final int CATEGORY_ID_EDIT = 10003;

    /** 滤镜工程 */
    public static final int CATEGORY_ID_FILTER = 10004;

    /** 背景 */
    public static final int CATEGORY_ID_BACKGROUND = 10005;

    /** 边框 */
    public static final int CATEGORY_ID_BOARDER = 10006;
}
