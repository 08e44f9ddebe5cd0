package com.nordetix.doubleexposure.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.model.ShapeBlock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Shape templates (1080x1080) kept as assets, of this app or of a template plugin app: template
 * id is "shape_templates/id.json", {"blocks":[{"left","top","width","height","mask"}], "cover",
 * "background"}, masks, cover and background image being assets of the same folder.
 */
public class TemplateLoader {
    private static final String FOLDER = "shape_templates/";

    /**
     * A template of this app; null when there is none of that id.
     */
    public static JigsawTemplate2 loadTemplate(Context context, int id) {
        return load(context, null, id);
    }

    /**
     * A template of an installed template plugin; null when it has none of that id.
     */
    public static JigsawTemplate2 loadTemplateFromPackage(Context context, String packageName, int id) {
        try {
            return load(context.createPackageContext(packageName, 0), packageName, id);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static JigsawTemplate2 load(Context context, String source, int id) {
        try {
            InputStream in = context.getAssets().open(FOLDER + id + ".json");
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
            JigsawTemplate2 template = new JigsawTemplate2(id);
            template.setSource(source);
            JSONArray blocks = json.getJSONArray("blocks");
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject b = blocks.getJSONObject(i);
                String mask = b.optString("mask", null);
                template.addBlock(new ShapeBlock(b.getInt("left"), b.getInt("top"), b.getInt("width"),
                        b.getInt("height"), mask == null ? null : FOLDER + mask));
            }
            if (json.has("cover")) {
                template.setCoverUrl(FOLDER + json.getString("cover"));
            }
            if (json.has("background")) {
                template.setPattern(FOLDER + json.getString("background"), true);
            }
            return template;
        } catch (Exception e) {
            return null;
        }
    }
}
