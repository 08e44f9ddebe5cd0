package com.nordetix.layoutlib.utils;

import java.io.File;

public class FileUtil {

    /** A pack is downloaded when its folder holds files. */
    public static boolean isResourceDownload(String localDir) {
        String[] files = localDir == null ? null : new File(localDir).list();
        return files != null && files.length > 0;
    }
}
