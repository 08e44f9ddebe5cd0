package com.nordetix.doubleexposure.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景 标签bean
 *
 */
public class BackgroundCategory {

    public static final int BACKGROUND_CATE_DEFAULT = -1;

    public static final int BACKGROUND_CATE_COLOR = 0;

    public static final int BACKGROUND_CATE_IMAGE = 1;

    private int backgroundCategory;

    private String cateName;

    private String cateIconPath;

    private boolean isPackaged = true;

    private int cateIconResId;

    private int cateId;

    public BackgroundCategory(int backgroundCategory,
                              int cateId,
                              String cateName,
                              String cateIconPath,
                              boolean isPackaged,
                              int cateIconResId) {
        this.backgroundCategory = backgroundCategory;
        this.cateName = cateName;
        this.cateIconPath = cateIconPath;
        this.isPackaged = isPackaged;
        this.cateIconResId = cateIconResId;
        this.cateId = cateId;
    }

    public int getBackgroundCategory() {
        return backgroundCategory;
    }

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCateIconPath() {
        return cateIconPath;
    }

    public boolean isPackaged() {
        return isPackaged;
    }

    public int getCateIconResId() {
        return cateIconResId;
    }

    public static List<BackgroundCategory> getBgList(Context context) {
        List<BackgroundCategory> cateList = new ArrayList<BackgroundCategory>();
        // 空 bg
        cateList.add(new BackgroundCategory(BACKGROUND_CATE_DEFAULT, -1, context.getString(2131362066),
                null, true, 2130838386));
        // 纯色 bg
        cateList.add(new BackgroundCategory(BACKGROUND_CATE_COLOR, 0, context.getString(2131362066),
                null, true, 2130838381));

        // 图片 bg
        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_HAND_PAINTED,
                null, null, true, 2130837592));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_NAVY,
                null, null, true, 2130837593));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_PINK,
                null, null, true, 2130837594));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_CLASSICAL,
                null, null, true, 2130837589));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_DOT,
                null, null, true, 2130837590));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_RECT,
                null, null, true, 2130837595));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_STRIPE,
                null, null, true, 2130837597));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_FRESH,
                null, null, true, 2130837591));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_TRUTH,
                null, null, true, 2130837598));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_RULE_IMAGE,
                null, null, true, 2130837596));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_CARTON,
                null, null, true, 2130837588));

        return cateList;
    }
}
