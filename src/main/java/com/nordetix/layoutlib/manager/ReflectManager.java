package com.nordetix.layoutlib.manager;

public class ReflectManager {

    /** A new instance of the named class (no-argument constructor), or null. */
    public static Object getObject(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
