/*
 * Answers small environment checks (storage mounted, network connected, dp to pixels, resource ids
 * by name) and parses bundled data. It reads a raw JSON template list into Template objects and a
 * layout xml into Block objects, and can also feed each block, with its scale, into a PointBean.
 * Parsing stops at the first error, prints it and returns whatever was read up to then, so a
 * broken entry shortens the result rather than throwing.
 */
package com.nordetix.doubleexposure.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.TypedValue;

import com.nordetix.doubleexposure.bean.Block;
import com.nordetix.doubleexposure.bean.PointBean;
import com.nordetix.doubleexposure.bean.Template;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage and network state, and the bundled template data.
 * <p>
 * A template list (raw resource) is a JSON array of {"name", "type", "blocks", "order"}; each
 * template's preview is the drawable and its layout the xml resource of that name. A layout is
 * {@code <template><block type="1|2" shape="" scaleType="" scale="" centerX="" centerY="">
 * <point x="" y=""/>...</block>...</template>}, points in pixels of the canvas resolution.
 */
public class ResourceUtils {

    /**
     * True only when external storage is mounted read-write; a read-only mount gives false.
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dp2px(Context context, int dp) {
        // The result is truncated: 10 dp at density 1.5 gives 15, and at 1.33 gives 13.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The id of a resource by name, 0 when there is none.
     */
    public static int getResourceId(String packageName, String type, String name) {
        // Uses the context kept by AppContextHolder, so its init must have run first.
        return AppContextHolder.getInstance().getContext().getResources().getIdentifier(name, type, packageName);
    }

    /**
     * The text of every element of an xml resource, in order.
     */
    public static List<String> getStringList(Context context, int xmlId) {
        List<String> list = new ArrayList<String>();
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only text events count, and they are trimmed; whitespace between tags is
                // skipped.
                if (event == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                    list.add(parser.getText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The parser is closed even when a read fails midway.
            parser.close();
        }
        return list;
    }

    public static List<Template> readTemplates(Context context, int rawId) {
        List<Template> templates = new ArrayList<Template>();
        try {
            InputStream in = context.getResources().openRawResource(rawId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            String packageName = context.getPackageName();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Template template = new Template();
                template.setTemplate_name(item.getString("name"));
                // A missing type gives 0, and a missing order gives the entry's position, so the
                // third entry gets order 2; name and blocks are required.
                template.setTemplate_type(item.optInt("type"));
                template.setBlocks(item.getInt("blocks"));
                template.setOrder(item.optInt("order", i));
                // Preview and layout are looked up by the template's name; either id is 0 when no
                // such resource exists.
                template.setTemplate_img_id(context.getResources().getIdentifier(template.getTemplate_name(), "drawable", packageName));
                template.setTemplate_point_id(context.getResources().getIdentifier(template.getTemplate_name(), "xml", packageName));
                templates.add(template);
            }
        } catch (Exception e) {
            // Templates parsed before the error are kept and returned.
            e.printStackTrace();
        }
        return templates;
    }

    /**
     * The list of the large (1660) canvas; same format.
     */
    public static List<Template> readLargeTemplates(Context context, int rawId) {
        return readTemplates(context, rawId);
    }

    public static List<Block> loadBlocks(Context context, int xmlId) {
        return parseLayout(context, xmlId, null);
    }

    public static PointBean loadPointBean(Context context, int xmlId) {
        PointBean bean = new PointBean();
        parseLayout(context, xmlId, bean);
        return bean;
    }

    /**
     * Shared by loadBlocks and loadPointBean: with a null bean only the block list is built;
     * otherwise each block is also added to the bean with its scale.
     */
    private static List<Block> parseLayout(Context context, int xmlId, PointBean bean) {
        List<Block> blocks = new ArrayList<Block>();
        XmlResourceParser parser = context.getResources().getXml(xmlId);
        try {
            List<Point> points = null;
            // A block's attributes are held until its end tag, when the block is built from them
            // and from its points.
            String type = null, shape = null, scaleType = null, centerX = null, centerY = null, scale = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "block".equals(parser.getName())) {
                    points = new ArrayList<Point>();
                    type = parser.getAttributeValue(null, "type");
                    shape = parser.getAttributeValue(null, "shape");
                    scaleType = parser.getAttributeValue(null, "scaleType");
                    centerX = parser.getAttributeValue(null, "centerX");
                    centerY = parser.getAttributeValue(null, "centerY");
                    scale = parser.getAttributeValue(null, "scale");
                } else if (event == XmlPullParser.START_TAG && "point".equals(parser.getName())) {
                    points.add(new Point(Integer.parseInt(parser.getAttributeValue(null, "x")),
                            Integer.parseInt(parser.getAttributeValue(null, "y"))));
                } else if (event == XmlPullParser.END_TAG && "block".equals(parser.getName())) {
                    // Missing attributes default to type 1 and to scaleType, centerX and centerY
                    // 0; for example, <block shape="s"> with two points gives a type 1 block
                    // centred at 0,0.
                    Block block = new Block(toInt(type, 1), shape, toInt(scaleType, 0), toInt(centerX, 0), toInt(centerY, 0), points);
                    blocks.add(block);
                    if (bean != null) {
                        // A block without a scale goes into the bean at scale 1.
                        bean.addBlock(block, scale == null ? 1f : Float.parseFloat(scale));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
        return blocks;
    }

    private static int toInt(String value, int defValue) {
        // A value that is not an integer throws here, which ends parseLayout at that block.
        return value == null ? defValue : Integer.parseInt(value);
    }
}
