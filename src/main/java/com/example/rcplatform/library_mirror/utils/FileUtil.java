package com.example.rcplatform.library_mirror.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads config files named "file://path" or "assets://path".
 */
public class FileUtil {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static InputStream readFileDataStream(String path) {
        try {
            if (path.startsWith("assets://")) {
                return context.getAssets().open(path.substring("assets://".length()));
            }
            return new FileInputStream(path.startsWith("file://") ? path.substring("file://".length()) : path);
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    public static String readJsonFile(String path) {
        try (InputStream in = readFileDataStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until the stream reports its end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    public static <T> T jsonToBean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
