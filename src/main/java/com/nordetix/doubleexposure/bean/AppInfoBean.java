/*
 * Immutable, serializable holder of a package name, an int resource id and an app name, set once
 * through the constructor and read through getters.
 */
package com.nordetix.doubleexposure.bean;

import java.io.Serializable;

/***
 * 应用信息bean
 *
 */
public class AppInfoBean implements Serializable {
    private String packName;//包名

    private int resId;//预览图id

    private String appName;//推荐app名称

    public AppInfoBean(String packName, int resId, String appName) {
        this.packName = packName;
        this.resId = resId;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackName() {
        return packName;
    }

    public int getResId() {
        return resId;
    }
}
