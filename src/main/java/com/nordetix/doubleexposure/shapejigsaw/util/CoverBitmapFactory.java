package com.nordetix.doubleexposure.shapejigsaw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Decodes template images (covers, masks, patterns): a file path, an asset of this app, or an
 * asset of the package that serves the template. Each returns null when the image can't be read.
 */
public class CoverBitmapFactory {

  public static Bitmap create(Context context, String source, String url) {
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    if (new File(url).isFile()) {
      return BitmapFactory.decodeFile(url);
    }
    if (!TextUtils.isEmpty(source)) {
      return decodeBitmap(context, source, url);
    }
    return decodeAssetBitmap(context, url);
  }

  /** An asset of another installed package (a template plugin). */
  public static Bitmap decodeBitmap(Context context, String packageName, String name) {
    try {
      Context packageContext = context.createPackageContext(packageName, 0);
      return decodeAssetBitmap(packageContext, name);
    } catch (Exception e) {
      return null;
    }
  }

  public static Bitmap decodeAssetBitmap(Context context, String name) {
    InputStream in = null;
    try {
      in = context.getAssets().open(name);
      return BitmapFactory.decodeStream(in);
    } catch (Exception e) {
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception ignored) {
        }
      }
    }
  }
}
