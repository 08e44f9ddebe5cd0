/*
 * Opened by open after an editor's saveImage. The intent's path and from-save flag are kept in
 * fields and sent back unchanged by goHome. Back, home and a missing file all leave through
 * goHome. share sends the same path through a chooser.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bravaDex.filtergrid.config.FeatureChecker;
import com.bravaDex.filtergrid.util.WatermarkDrawer;
import com.nordetix.common.utils.ImgUtils;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;
import com.nordetix.sticker.fragment.ShareExposureFragment;
import com.nordetix.sticker.fragment.ShareExposureListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The photo an editor just saved (MainPicActivity.EXTRA_NEW_PHOTO_PATH), with a share button
 * (ShareExposureFragment). Back or home leaves for the main screen with the same extras, which
 * MainPicActivity.handleIntent reads.
 */
public class PhotoEditActivity extends BaseActivityAppCompat implements ShareExposureListener {

  private String photoPath;
  private boolean isFromSave;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_edit);
    photoPath = getIntent().getStringExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH);
    isFromSave = getIntent().getBooleanExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, false);
    // A missing or non-file path skips the rest of setup and returns to the main screen at once.
    if (photoPath == null || !new File(photoPath).isFile()) {
      goHome();
      return;
    }
    ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(BitmapUtils.decodeSampledBitmap(photoPath, 1080, 1080));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // On recreation the fragment manager restores the share fragment itself, so adding it again
    // would stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.share_container, ShareExposureFragment.newInstance(photoPath)).commit();
    }
  }

  @Override
  public void onShareClicked() {
    share(this, photoPath);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      goHome();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    goHome();
  }

  private void goHome() {
    Intent intent = new Intent(this, MainPicActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses a main screen already in the stack, closes what sits above
    // it and hands it these extras through onNewIntent instead of creating a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, isFromSave);
    intent.putExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH, photoPath);
    startActivity(intent);
    finish();
  }

  /**
   * Saves a rendered picture as the editors do: watermark unless it is switched off, a
   * yyMMddhhmmss.jpg in AppConfig.SAVE_PATH, then a media scan. Returns the path, or null.
   */
  public static String saveImage(Context context, Bitmap bitmap) {
    // The watermark is drawn straight onto the given bitmap, so the caller's bitmap is changed
    // even if the save then fails.
    if (FeatureChecker.shouldAddWatermark(context)) {
      WatermarkDrawer.draw(context, new Canvas(bitmap));
    }
    File folder = new File(AppConfig.SAVE_PATH);
    folder.mkdirs();
    File file = new File(folder, DateFormat.format("yyMMddhhmmss", Calendar.getInstance()) + ".jpg");
    try {
      FileOutputStream out = new FileOutputStream(file);
      // Quality 100 JPEG; a false result from compress counts as a failed save.
      boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.close();
      if (!saved) {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
    // The media scan runs only after a successful write, so galleries see the finished file.
    ImgUtils.scanFile(context, file);
    return file.getAbsolutePath();
  }

  /** After a save: this screen with the saved photo; with nothing saved, the main screen. */
  public static void open(Activity activity, String savedPath) {
    // Example: a null savedPath goes to MainPicActivity with the from-save flag false and a null
    // path extra; any other path opens this screen with the flag true.
    Intent intent = new Intent(activity, savedPath != null ? PhotoEditActivity.class : MainPicActivity.class);
    intent.putExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, savedPath != null);
    intent.putExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH, savedPath);
    activity.startActivity(intent);
    // The calling editor is closed either way.
    activity.finish();
  }

  /** Sends the file to any app that takes an image, as the editors' share does. */
  public static void share(Activity activity, String path) {
    if (path == null) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/*");
    // The file goes out as a file URI with a share text from resources, and the chooser is titled
    // with the activity's title.
    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
    intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_photo_text));
    activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
  }
}
