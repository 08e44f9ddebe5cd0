/*
 * Helpers for the pack tests. catalogue writes a pack listing and its files into a data folder,
 * and waitFor polls a condition while advancing the main looper. Each catalogue call rewrites the
 * files for its type and pack.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nordetix.doubleexposure.TestFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Pictures, a pack catalogue for the stand-in server, and waiting on background work. */
final class PackFiles {

    /** layoutlib/&lt;type&gt;.json listing one pack, its preview and its zip (one picture), URLs relative. */
    static void catalogue(File data, int type, String pack) throws Exception {
        File dir = new File(data, "layoutlib");
        File picture = TestFiles.image(dir, pack + ".jpg", 300, 300, 0x2060a0);
        // Try-with-resources closes the zip, which writes its central directory; without the close
        // the archive could not be read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, pack + ".zip")))) {
            zip.putNextEntry(new ZipEntry("underlay.jpg"));
            zip.write(Files.readAllBytes(picture.toPath()));
        }
        // The key "wpNmae" is kept as it stands; the URLs are bare file names, so they resolve
        // relative to wherever the catalogue is read from.
        String json = "{\"list\":[{\"id\":7,\"wpNmae\":\"" + pack + "\",\"zipUrl\":\"" + pack + ".zip\",\"previewUrl\":\"" + pack + ".jpg\"}]}";
        // The listing is named after the type number, for example type 3 gives layoutlib/3.json.
        Files.write(new File(dir, type + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 100 rounds of a 30 ms sleep plus 100 ms of looper time, about 3 seconds
        // of wall time and 10 seconds of looper time.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // One last call decides; if the condition is still false, the assertion fails with no
        // message.
        assertTrue(condition.call());
    }
}
