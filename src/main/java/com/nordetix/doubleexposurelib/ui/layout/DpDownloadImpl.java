/*
 * After a download, opens the double-exposure editor with two images. The chosen image path is the
 * overlay. The first entry found in the unpacked folder under the zip cache directory is the
 * underlay. If that folder is missing or empty, no screen is started. Its theme and rate title
 * come from this library's resources.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.ui.DoubleExposureActivity;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.libinterface.DownloadInterface;

import java.io.File;

public class DpDownloadImpl implements DownloadInterface {
    /**
     * 主题 id
     */
    @Override
    public int getTheme() {
        return R.style.DownloadImTheme;
    }

    /**
     * 评论
     */
    @Override
    public String getRateName(Context context) {
        return context.getString(R.string.dp_rate_title);
    }

    /**
     * 启动编辑页面
     *
     * @param context        上下文
     * @param dirName        解压的单独的目录
     */
    @Override
    public void startEditActivity(Context context, String imagepath, String dirName, String zipSaveRootUrl, String photoSaveRootUrl) {
        // The intent is built first but only used if an underlay path is found below.
        Intent intent = new Intent(context, DoubleExposureActivity.class);
        String overlayImage = imagepath;
        String underlayImage = getUnderlayImagePath(dirName);
        // With no unpacked file there is nothing to pair with the overlay, so the call returns
        // without starting anything or reporting back.
        if (!TextUtils.isEmpty(underlayImage)) {
            intent.putExtra("EXTRA_EXPOSURE_UNDERLAY_PATH", underlayImage);
            intent.putExtra("EXTRA_EXPOSURE_OVERLAY_PATH", overlayImage);
            System.out.println("imagePath:" + overlayImage);
            System.out.println("zipImage:" + underlayImage);
            context.startActivity(intent);
        }
    }

    /**
     * Resolves ZIP_CACHE_DIR/fileName and returns the absolute path of its first listed entry. It
     * returns null when the folder does not exist or lists nothing.
     */
    private String getUnderlayImagePath(String fileName) {
        File cacheDir = new File(ConstantLayoutLib.ZIP_CACHE_DIR);
        File folder = new File(cacheDir, fileName);
        if (!folder.exists()) {
            return null;
        }
        File[] files = folder.listFiles();
        // listFiles returns null if the path is not a directory or cannot be read, so both null
        // and zero length mean no underlay.
        if (files == null || files.length == 0) {
            return null;
        }
        // The File API does not fix listing order, so with several entries the one picked is not
        // guaranteed.
        return files[0].getAbsolutePath();
    }
}
