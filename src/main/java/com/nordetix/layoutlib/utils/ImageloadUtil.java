package com.nordetix.layoutlib.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** Shows pictures through the app's image loader. */
public class ImageloadUtil {

    /** A picture by URL (http://, file://...). */
    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /** A picture file, decoded for the given size. */
    public static void displayLocalImage(String path, ImageView imageView, ImageSize size) {
        ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), null, size, null, null);
    }
}
