package com.nordetix.photopiplib.manager;

import android.content.Context;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.nordetix.photopiplib.Constant;
import com.nordetix.photopiplib.bean.ConfigData;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;

/** Reads an unzipped PIP pack (Constant.ZIP_CACHE_DIR/dirName) into the layers the editor draws. */
public class ConfigManager {

    /** The pack's config.json; an empty config (the photo alone) when it cannot be read. */
    public static ConfigData getData(Context context, String dirName, boolean fromFolder) {
        try (Reader reader = new FileReader(new File(new File(Constant.ZIP_CACHE_DIR, dirName), "config.json"))) {
            return new Gson().fromJson(reader, ConfigData.class);
        } catch (Exception e) {
            return new ConfigData();
        }
    }

    /** The blurred photo over the whole square, the photo in its window, the frame on top. */
    public static ArrayList<OperateBase> getListData(Context context, String dirName, ConfigData data,
                                                     String[] uris, boolean fromFolder) {
        ArrayList<OperateBase> list = new ArrayList<>();
        RectF whole = new RectF(0, 0, 1, 1);
        list.add(new OperateBase(OperateBase.TYPE_BLUR, uris[0], whole));
        float[] window = data.photo != null ? data.photo : new float[]{0, 0, 1, 1};
        list.add(new OperateBase(OperateBase.TYPE_PHOTO, uris[0], new RectF(window[0], window[1], window[2], window[3])));
        if (data.frame != null) {
            String frame = new File(new File(Constant.ZIP_CACHE_DIR, dirName), data.frame).getPath();
            list.add(new OperateBase(OperateBase.TYPE_FRAME, frame, whole));
        }
        return list;
    }
}
