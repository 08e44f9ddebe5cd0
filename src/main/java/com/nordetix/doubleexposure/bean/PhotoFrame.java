/*
 * Describes one photo frame by kind, name, icon resource and frame resource, and builds the frame
 * list from the string array resource photo_frames.
 */
package com.nordetix.doubleexposure.bean;

import android.content.Context;

import com.nordetix.doubleexposure.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 边框bean
 */
public class PhotoFrame {

    public static final int PHOTOFRAME_DEFAULT = -1;

    public static final int PHOTOFRAME_COLOR = 0;

    public static final int PHOTOFRAME_IMAGE = 1;

    private static final String TAG = "PhotoFrame";

    private int frameCategory;

    private String frameName;

    private int frameIconResId;

    private int frameResId;

    public PhotoFrame(int frameCategory, String frameName, int frameIconResId, int frameResId){
        this.frameCategory = frameCategory;
        this.frameName = frameName;
        this.frameIconResId = frameIconResId;
        this.frameResId = frameResId;
    }

    public int getFrameCategory() {
        return frameCategory;
    }

    public String getFrameName() {
        return frameName;
    }

    public int getFrameIconResId() {
        return frameIconResId;
    }

    public int getFrameResId() {
        return frameResId;
    }

    /**
     * The list starts with a default entry that uses frame_default for both icon and frame. It
     * then holds one image-kind entry per name in photo_frames, in array order.
     */
    public static List<PhotoFrame> getFrameList(Context context) {
        List<PhotoFrame> frameList = new ArrayList<PhotoFrame>();
        // 默认边框
        frameList.add(new PhotoFrame(PHOTOFRAME_DEFAULT, context.getString(R.string.app_name), R.drawable.frame_default,
                R.drawable.frame_default));
        String[] frames = getFrameArray(context);

        final String packageName = context.getPackageName();
        for (String name : frames) {
            // Resources are found by name at run time: a name "frame_a" looks up the drawables
            // "frame_a_icon" and "frame_a". getIdentifier returns 0 when a drawable is missing, so
            // that entry then holds id 0.
            frameList.add(new PhotoFrame(PHOTOFRAME_IMAGE, name, context.getResources().getIdentifier(name + "_icon", "drawable", packageName), context.getResources().getIdentifier(name, "drawable",
                    packageName)));
        }
        return frameList;
    }

    private static String[] getFrameArray(Context context) {
        return context.getResources().getStringArray(R.array.photo_frames);
    }
}
