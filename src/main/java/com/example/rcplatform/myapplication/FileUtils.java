/*
 * Names a fresh JPEG in the JVM temp folder without creating it.
 */
package com.example.rcplatform.myapplication;

import java.io.File;

public class FileUtils {
    public static File getTempFile() {
        return new File(System.getProperty("java.io.tmpdir"), "filter_" + System.nanoTime() + ".jpg");
    }
}
