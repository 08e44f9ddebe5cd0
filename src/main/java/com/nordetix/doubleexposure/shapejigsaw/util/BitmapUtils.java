package com.nordetix.doubleexposure.shapejigsaw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

  /**
   * Writes the bitmap as a JPEG under the app's files folder and returns its path, or null when
   * it can't be written.
   */
  public static String saveBitmap(Context context, Bitmap bitmap, String name) {
    if (bitmap == null) {
      return null;
    }
    File file = new File(context.getFilesDir(), name);
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
      return file.getAbsolutePath();
    } catch (Exception e) {
      return null;
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /** Decodes the file at the largest power-of-two sample that keeps it at least w x h. */
  public static Bitmap decodeSampledBitmap(String path, int width, int height) {
    return BitmapFactory.decodeFile(path, com.nordetix.doubleexposure.utils.BitmapUtils.getSampledOptions(path, width, height));
  }

  /**
   * Turns the up photo into the double-exposure layer: white whose alpha is the pixel's
   * brightness. Drawn over the bottom photo this is a screen blend of the two: light parts of the
   * up photo wash out, dark parts let the bottom photo through.
   */
  public static Bitmap processBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    for (int i = 0; i < pixels.length; i++) {
      int p = pixels[i];
      int lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
      pixels[i] = Color.argb(lum * Color.alpha(p) / 255, 255, 255, 255);
    }
    return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
  }
}
