/*
 * Holds the photo library's static setup. initialize creates the cache folders, and the save-dir
 * methods set the zip and photo folders in the shared Constant fields. Each setter overwrites
 * whatever an earlier call stored, so the last call decides the folder for the whole process.
 */
package com.nordetix.photopiplib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PIP {

    /**
     * 初始化
     */
    public static void initialize(Context context) {
        // The context argument is not used; only the folder creation runs.
        initImageLoad();
    }

    /**
     * 设置Zip和工程文件缓存地址
     */
    public static void initSaveDir(Context context) {
        // getExternalFilesDir returns null while external storage is unavailable; the folder then
        // keeps its current value.
        File dir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            Constant.ZIP_CACHE_DIR = dir.toString();
        }
    }

    /**
     * 设置Zip和工程文件缓存地址
     */
    public static void initSaveDir(String path) {
        // The path is stored exactly as given, and the folder is not created here.
        Constant.ZIP_CACHE_DIR = path;
    }

    /**
     * 设置保存图片地址
     */
    public static void initPhotoSaveDir(String path) {
        Constant.PHOTO_SAVE_DIR = path;
    }


    /**
     * 初始化
     */
    private static void initImageLoad() {
        // mkdirs also creates any missing parent folders. Its result is not checked, so a folder
        // that cannot be made goes unreported here.
        File dir = new File(Constant.TEMP_IMAGELOAD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File afinaldir = new File(Constant.AFINAL_CACHE_DIR);
        if (!afinaldir.exists()) {
            afinaldir.mkdirs();
        }
        File downDir = new File(Constant.TEMP_PATH);
        if (!downDir.exists()) {
            downDir.mkdirs();
        }
    }


}
