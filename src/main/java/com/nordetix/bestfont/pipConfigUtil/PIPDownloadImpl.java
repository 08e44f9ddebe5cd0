/*
 * Launches the photo edit screen for an image and supplies the theme and rate prompt text
 * requested through DownloadInterface. startEditActivity packs the image path, folder name and
 * both save roots into intent extras, logs the two roots, then starts EditActivity from the given
 * context.
 */
package com.nordetix.bestfont.pipConfigUtil;

import android.content.Context;
import android.content.Intent;

import com.finnalwin.bestfont.R;
import com.nordetix.layoutlib.libinterface.DownloadInterface;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.photopiplib.activitys.EditActivity;

public class PIPDownloadImpl implements DownloadInterface {
    @Override
    public int getTheme() {
        return R.style.PIPAllImplTheme;
    }

    @Override
    public void startEditActivity(Context context, String path, String dirName, String zipSaveUrl, String photoSaveUrl) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("imagepath", path);
        intent.putExtra("zipSaveRoot", zipSaveUrl);
        intent.putExtra("dirName", dirName);
        intent.putExtra("photoSaveRoot", photoSaveUrl);
        LogUtil.e("zipSaveUrl====" + zipSaveUrl);
        LogUtil.e("photoSaveUrl====" + photoSaveUrl);
        context.startActivity(intent);
    }

    @Override
    public String getRateName(Context context) {
        return "Love FilterGrid?";
    }
}
