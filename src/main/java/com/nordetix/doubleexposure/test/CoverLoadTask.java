package com.nordetix.doubleexposure.test;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawBlock;

/**
 * Decodes the picked image at the size of the largest block, off the UI thread, and puts it in
 * each of the first blockCount blocks, with the processing layer shown meanwhile.
 */
public class CoverLoadTask extends AsyncTask<Void, Void, Bitmap> {
  private final PipTestActivity activity;
  private final int blockCount;
  private String imageUrl;
  private int width;
  private int height;

  public CoverLoadTask(PipTestActivity activity, int blockCount) {
    this.activity = activity;
    this.blockCount = blockCount;
  }

  @Override
  protected void onPreExecute() {
    activity.showProcessing();
    imageUrl = activity.imageUrls.isEmpty() ? null : activity.imageUrls.get(0);
    width = Math.max(1, activity.mShapeJigsawView.getMaxBlockWidth());
    height = Math.max(1, activity.mShapeJigsawView.getMaxBlockHeight());
  }

  @Override
  protected Bitmap doInBackground(Void... params) {
    return imageUrl == null ? null : BitmapUtils.decodeSampledBitmap(imageUrl, width, height);
  }

  @Override
  protected void onPostExecute(Bitmap bitmap) {
    activity.hideProcessing();
    if (bitmap == null || activity.mShapeJigsawView == null) {
      return;
    }
    for (int i = 0; i < blockCount; i++) {
      JigsawBlock block = activity.mShapeJigsawView.getBlockViewAt(i);
      if (block != null) {
        block.setImage(imageUrl, bitmap, true);
      }
    }
  }
}
