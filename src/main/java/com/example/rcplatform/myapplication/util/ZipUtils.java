/*
 * Extracts a zip archive entry by entry into a folder, creating folders as needed. It reports the
 * outcome as 0 or -1 rather than throwing.
 */
package com.example.rcplatform.myapplication.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /** Unzips into dir; 0 on success, -1 on failure. */
    public static int unzip(String zipPath, String dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            File root = new File(dir).getCanonicalFile();
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(root, entry.getName()).getCanonicalFile();
                // Canonical paths collapse "..", so an entry like "../x" resolves outside root and
                // stops the unzip with -1. Entries already written stay on disk.
                if (!file.getPath().startsWith(root.getPath())) {
                    return -1;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // in.read here reads only the current entry's data and returns -1 at its end.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
