/*
 * Creates the file after any missing parent folders; an existing file stays untouched.
 */
package com.example.rcplatform.myapplication;

import java.io.File;
import java.io.IOException;

public class CommonUtils {
    public static void createFile(File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
    }
}
