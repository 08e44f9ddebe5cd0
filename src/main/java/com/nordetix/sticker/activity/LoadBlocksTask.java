/*
 * Works in three steps: the paths are read on the UI thread, both photos are sampled toward
 * 1080x1080 in the background with the up one also processed, and the results go back to the
 * activity's views on the UI thread.
 */
package com.nordetix.sticker.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;

/**
 * Decodes the work's photos off the UI thread: the bottom one (imagePaths[1]) goes in the first
 * blockCount blocks, the up one (imagePaths[0]) becomes the blended cover; the previews show both.
 */
public class LoadBlocksTask extends AsyncTask<Void, Void, Bitmap[]> {
  private final UserPreviewActivity activity;
  private final int blockCount;
  private String upPath;
  private String bottomPath;

  public LoadBlocksTask(UserPreviewActivity activity, int blockCount) {
    this.activity = activity;
    this.blockCount = blockCount;
  }

  @Override
  protected void onPreExecute() {
    // imagePaths must already hold at least two entries, with the up photo first;
    // ZipDownloadCallback adds them in that order.
    upPath = activity.imagePaths.get(0);
    bottomPath = activity.imagePaths.get(1);
  }

  @Override
  protected Bitmap[] doInBackground(Void... params) {
    Bitmap bottom = BitmapUtils.decodeSampledBitmap(bottomPath, 1080, 1080);
    Bitmap up = BitmapUtils.processBitmap(BitmapUtils.decodeSampledBitmap(upPath, 1080, 1080));
    return new Bitmap[]{up, bottom};
  }

  @Override
  protected void onPostExecute(Bitmap[] bitmaps) {
    // The dialog is closed even when the activity is finishing, so it does not outlive the screen.
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }
    if (activity.isFinishing() || activity.mShapeJigsawView == null) {
      return;
    }
    for (int i = 0; i < blockCount; i++) {
      activity.mShapeJigsawView.getBlockViewAt(i).setImage(bottomPath, bitmaps[1], true);
    }
    activity.stitchedBitmap = bitmaps[0];
    activity.mCover.setImageBitmap(bitmaps[0]);
    activity.mIvPreUp.setImageBitmap(bitmaps[0]);
    activity.mIvPreBottom.setImageBitmap(bitmaps[1]);
    // Set last, once every view shows the decoded photos.
    activity.loaded = true;
  }
}
