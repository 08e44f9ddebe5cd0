/*
 * Wraps one private preferences file: ints and booleans go in directly, while objects are
 * serialised to bytes, Base64-encoded and stored as strings, then read back the reverse way.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The library's settings (one preferences file); objects are stored Java-serialised. */
public class SharePrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("layoutlib", Context.MODE_PRIVATE);
    }

    public static void setObjectData(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The object graph must be Serializable; otherwise this throws, the catch prints it,
            // and the key keeps its old value.
            out.writeObject(object);
            out.close();
            // apply updates the in-memory values at once and writes the file in the background.
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored object, or null when there is none or it no longer reads. */
    public static Object getObjectData(Context context, String key) {
        String data = prefs(context).getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Missing keys read 0 here and false in getBoolean, so callers cannot tell an unset key
        // from a stored zero or false.
        return prefs(context).getInt(key, 0);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
