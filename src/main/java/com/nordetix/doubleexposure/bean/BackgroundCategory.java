/*
 * Describes one entry in the background picker and builds the fixed list of entries. Each entry
 * pairs a kind (empty, plain color or image) with a cateId, and for image entries cateId is an
 * ImageBackgroundCategory constant. getBgList returns the same thirteen entries in a fixed order,
 * all marked packaged and none with an icon path.
 */
package com.nordetix.doubleexposure.bean;

import android.content.Context;

import com.nordetix.doubleexposure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景 标签bean
 *
 */
public class BackgroundCategory {

    /**
     * These three kind constants go into backgroundCategory and tell the empty, plain-color and
     * image entries apart. They are separate from cateId.
     */
    public static final int BACKGROUND_CATE_DEFAULT = -1;

    public static final int BACKGROUND_CATE_COLOR = 0;

    public static final int BACKGROUND_CATE_IMAGE = 1;

    private int backgroundCategory;

    private String cateName;

    private String cateIconPath;

    /**
     * The initial true is always overwritten, since the only constructor assigns this field.
     */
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

    /**
     * Builds a new list on every call, so a caller may change its copy freely. The order is empty,
     * color, then eleven image categories whose ids run 8, 9, 10, 7, 0, 1, 4, 5, 6, 2, 3, which is
     * not their numeric order.
     */
    public static List<BackgroundCategory> getBgList(Context context) {
        // The color entry's cateId 0 equals ImageBackgroundCategory.CATEGORY_DOT, so an entry is
        // identified by backgroundCategory together with cateId, not by cateId alone. Only the
        // first two entries get a name, taken from R.string.app_name; the image entries have a
        // null name.
        List<BackgroundCategory> cateList = new ArrayList<BackgroundCategory>();
        // 空 bg
        cateList.add(new BackgroundCategory(BACKGROUND_CATE_DEFAULT, -1, context.getString(R.string.app_name),
                null, true, R.drawable.frame_default));
        // 纯色 bg
        cateList.add(new BackgroundCategory(BACKGROUND_CATE_COLOR, 0, context.getString(R.string.app_name),
                null, true, R.drawable.bg_category_color));

        // 图片 bg
        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_HAND_PAINTED,
                null, null, true, R.drawable.bg_category_image_4));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_NAVY,
                null, null, true, R.drawable.bg_category_image_5));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_PINK,
                null, null, true, R.drawable.bg_category_image_6));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_CLASSICAL,
                null, null, true, R.drawable.bg_category_image_1));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_DOT,
                null, null, true, R.drawable.bg_category_image_2));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_RECT,
                null, null, true, R.drawable.bg_category_image_7));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_STRIPE,
                null, null, true, R.drawable.bg_category_image_9));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_FRESH,
                null, null, true, R.drawable.bg_category_image_3));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_TRUTH,
                null, null, true, R.drawable.bg_category_image_10));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_RULE_IMAGE,
                null, null, true, R.drawable.bg_category_image_8));

        cateList.add(new BackgroundCategory(BACKGROUND_CATE_IMAGE, ImageBackgroundCategory.CATEGORY_CARTON,
                null, null, true, R.drawable.bg_category_image_0));

        return cateList;
    }
}
