/*
 * Runs after the file callback has written the zip. It unpacks the zip and deletes it, then on
 * success fills the activity's up and bottom paths and imagePaths before calling loadBlocks. A
 * failed unpack, or a finishing activity, goes through onError, which closes the progress dialog,
 * shows a toast and finishes the activity.
 */
package com.nordetix.sticker.activity;

import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.pip.template.PipTemplate;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Saves the work's zip under dir/name, unpacks it into DOWNLOAD_DIR/tag_new<id> or tag_hot<id>
 * (bg.jpg the bottom photo, cover.jpg the up photo) and loads the blocks.
 */
public class ZipDownloadCallback extends FileCallBack {
  private final UserPreviewActivity activity;

  public ZipDownloadCallback(UserPreviewActivity activity, String dir, String name) {
    super(dir, name);
    this.activity = activity;
  }

  @Override
  public void onResponse(File zip, int id) {
    File folder = new File(AppConfig.DOWNLOAD_DIR, (activity.userInfo.isNew() ? "tag_new" : "tag_hot") + activity.userInfo.getId());
    boolean unzipped = PipTemplate.unzip(zip, folder);
    // The zip is removed whether or not unpacking worked.
    zip.delete();
    if (!unzipped || activity.isFinishing()) {
      onError(null, null, id);
      return;
    }
    activity.bottomImagePath = folder.getAbsolutePath() + "/bg.jpg";
    activity.upImagePath = folder.getAbsolutePath() + "/cover.jpg";
    // Up first, bottom second: LoadBlocksTask reads index 0 as up and 1 as bottom.
    activity.imagePaths.add(activity.upImagePath);
    activity.imagePaths.add(activity.bottomImagePath);
    activity.loadBlocks();
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    Toast.makeText(activity, R.string.collage_download_failed, Toast.LENGTH_SHORT).show();
    activity.finish();
  }
}
