/*
 * Wraps a LayoutConfig and answers the library's screens with its values, or with defaults the
 * caller passes in. The first constructor stores the given config in shared preferences under
 * "configkey". The second reads it back from there, so it sees the config that was last stored.
 * Both constructors then call initData, which overwrites the shared folder fields in
 * ConstantLayoutLib with the paths the main class reports, if it reports any. The toolbar and tab
 * methods recolour a view only when the config holds colours; otherwise the view keeps its theme
 * colours.
 */
package com.nordetix.layoutlib.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.MainInterface;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.List;

public class LayoutManager {

    private Context context;

    private LayoutConfig layoutConfig;

    public LayoutManager(Context context, LayoutConfig layoutConfig) {
        this.layoutConfig = layoutConfig;
        // Only the application context is kept, so the manager does not hold a reference to the
        // calling activity.
        this.context = context.getApplicationContext();
        // The config is stored before initData runs, so a later no-argument LayoutManager reads
        // this same config back.
        SharePrefUtil.setObjectData(context, "configkey", layoutConfig);
        initData();
    }

    public LayoutManager(Context context) {
        this.context = context.getApplicationContext();
        Object object = SharePrefUtil.getObjectData(context, "configkey");
        // If nothing is stored, or the stored object is not a LayoutConfig, an empty config
        // stands in: no class names, so the screens stay empty and the folders keep their values.
        this.layoutConfig = object instanceof LayoutConfig ? (LayoutConfig) object : new LayoutConfig();
        initData();
    }

    /**
     * Must run after layoutConfig is set. Both getters build the main class by name and fall back
     * to the current ConstantLayoutLib value, so with no main class the folders stay unchanged.
     */
    private void initData() {
        ConstantLayoutLib.ZIP_CACHE_DIR = getZipSaveUrl();
        ConstantLayoutLib.PHOTO_SAVE_DIR = getPhotoSaveUrl();
    }

    /**
     * Returns the configured title unless it is null or empty; in that case defaultName is
     * returned.
     */
    public String getTitleName(String defaultName) {
        if (!TextUtils.isEmpty(layoutConfig.titleName)) {
            return layoutConfig.titleName;
        } else {
            return defaultName;
        }
    }

    public String getRequestJson() {
        return layoutConfig.requestJson;
    }

    @TargetApi(16)
    public void setToolbarColor(Toolbar toolbar) {
        // A null or empty colour array leaves the toolbar's background untouched.
        if (layoutConfig.toolbarColors != null && layoutConfig.toolbarColors.length > 0) {
            // With a single colour, such as {0xFF2196F3}, this solid background is the final
            // result. With more colours it is replaced by the gradient below.
            toolbar.setBackgroundColor(layoutConfig.toolbarColors[0]);
            // Several configured colours make a gradient; a gradient needs two at least.
            if (layoutConfig.toolbarColors.length > 1) {
                GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        layoutConfig.toolbarColors);// 创建drawable
                // setBackground exists only from API 16, so older releases take
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    toolbar.setBackgroundDrawable(bg);
                } else {
                    toolbar.setBackground(bg);
                }
            }
        }
    }

    public void setTabIndicatorColor(TabLayout tabLayout) {
        // -1 marks an unset colour, and the TabLayout then keeps its own indicator colour.
        if (layoutConfig.tabIndicatorColor != -1) {
            tabLayout.setSelectedTabIndicatorColor(layoutConfig.tabIndicatorColor);
        }
    }

    public void setTabLayoutColor(TabLayout tabLayout) {
        // Only the first toolbar colour is used. With a TOP_BOTTOM gradient toolbar, the tab bar
        // therefore matches the toolbar's top edge.
        if (layoutConfig.toolbarColors != null && layoutConfig.toolbarColors.length > 0) {
            tabLayout.setBackgroundColor(layoutConfig.toolbarColors[0]);
        }
    }

    /**
     * Copies up to three configured names into the caller's array in place and returns that same
     * array. Configured names after the third are ignored. For example, config {"A","B"} with
     * defaults {"x","y","z"} gives {"A","B","z"}. The caller's array must hold at least as many
     * slots as the configured names, up to three.
     */
    public String[] getTabNames(String[] tabNames) {
        if (layoutConfig.tabNames != null && layoutConfig.tabNames.length > 0) {
            if (layoutConfig.tabNames.length == 1) {
                tabNames[0] = layoutConfig.tabNames[0];
            } else if (layoutConfig.tabNames.length == 2) {
                tabNames[0] = layoutConfig.tabNames[0];
                tabNames[1] = layoutConfig.tabNames[1];
            } else {
                tabNames[0] = layoutConfig.tabNames[0];
                tabNames[1] = layoutConfig.tabNames[1];
                tabNames[2] = layoutConfig.tabNames[2];
            }
        }
        return tabNames;
    }

    public String getIntentAction() {
        return layoutConfig.intentAction;
    }

    public String getIntentCategory() {
        return layoutConfig.intentCategory;
    }

    public List<PipType> getCategoryList() {
        return layoutConfig.categoryList;
    }

    public String getCategoryClassName() {
        return layoutConfig.categoryClassName;
    }

    public String getMainClassName() {
        return layoutConfig.mianClassName;
    }

    public String getDownloadClassName() {
        return layoutConfig.downloadClassName;
    }

    public String getPhotoShowClassName() {
        return layoutConfig.photoShowClassName;
    }

    public String getEventName() {
        return layoutConfig.eventName;
    }

    public int getDownloadPageType() {
        return layoutConfig.downloadType;
    }

    /**
     * Starts from the current ZIP_CACHE_DIR. It replaces that value only when ReflectManager gives
     * a non-null object for the main class name and that object's getZipSaveUrl is non-empty. The
     * object is cast to MainInterface without a check, so the named class must implement it.
     */
    public String getZipSaveUrl() {
        String url = ConstantLayoutLib.ZIP_CACHE_DIR;
        Object object = ReflectManager.getObject(layoutConfig.mianClassName);
        if (object != null) {
            MainInterface mainInterface = (MainInterface) object;
            if (!TextUtils.isEmpty(mainInterface.getZipSaveUrl())) {
                url = mainInterface.getZipSaveUrl();
            }
        }
        return url;
    }

    /**
     * Follows the same rule as getZipSaveUrl, applied to the photo folder and PHOTO_SAVE_DIR.
     */
    public String getPhotoSaveUrl() {
        String url = ConstantLayoutLib.PHOTO_SAVE_DIR;
        Object object = ReflectManager.getObject(layoutConfig.mianClassName);
        if (object != null) {
            MainInterface mainInterface = (MainInterface) object;
            if (!TextUtils.isEmpty(mainInterface.getPhotoSaveUrl())) {
                url = mainInterface.getPhotoSaveUrl();
            }
        }
        return url;
    }
}
