package com.nordetix.doubleexposure.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordetix.doubleexposure.bean.StickerPluginTemplate;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the sticker templates a sticker plugin app ships in its resources: the integer array
 * "sticker_template_index" lists its template indexes; template i is the xml resource
 * "sticker_template_i" of {@code <sticker name="drawable" x="0..1" y="0..1"/>} elements.
 */
public class PluginInfoUtils {

    public static int[] loadStickerTemplateIndexArray(Context context, String packageName) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            return res.getIntArray(res.getIdentifier("sticker_template_index", "array", packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return new int[0];
        }
    }

    /**
     * The template of that index, null when the plugin has none.
     */
    public static StickerPluginTemplate loadStickerPluginTemplate(Context context, String packageName, int index) {
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(packageName);
            int id = res.getIdentifier("sticker_template_" + index, "xml", packageName);
            if (id == 0) {
                return null;
            }
            List<StickerPluginTemplate.Sticker> stickers = new ArrayList<StickerPluginTemplate.Sticker>();
            XmlResourceParser parser = res.getXml(id);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "sticker".equals(parser.getName())) {
                    stickers.add(new StickerPluginTemplate.Sticker(parser.getAttributeValue(null, "name"),
                            Float.parseFloat(parser.getAttributeValue(null, "x")),
                            Float.parseFloat(parser.getAttributeValue(null, "y"))));
                }
            }
            parser.close();
            return new StickerPluginTemplate(packageName, stickers);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The top-left corner, in canvas pixels, that centres the sticker's image on its place. The
     * canvas is resolution wide and as high as the container's shape makes it.
     */
    public static int[] getStickerLocation(ImageView imageView, FrameLayout container, StickerPluginTemplate.Sticker sticker, int resolution) {
        int height = container.getWidth() > 0 ? resolution * container.getHeight() / container.getWidth() : resolution;
        int w = imageView.getDrawable().getIntrinsicWidth();
        int h = imageView.getDrawable().getIntrinsicHeight();
        return new int[]{(int) (sticker.getX() * resolution) - w / 2, (int) (sticker.getY() * height) - h / 2};
    }
}
