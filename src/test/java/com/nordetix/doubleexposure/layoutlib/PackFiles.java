package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Pictures, a pack catalogue for the stand-in server, and waiting on background work. */
final class PackFiles {

    static File image(File dir, String name, int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** layoutlib/&lt;type&gt;.json listing one pack, its preview and its zip (one picture), URLs relative. */
    static void catalogue(File data, int type, String pack) throws Exception {
        File dir = new File(data, "layoutlib");
        File picture = image(dir, pack + ".jpg", 300, 300, 0x2060a0);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, pack + ".zip")))) {
            zip.putNextEntry(new ZipEntry("underlay.jpg"));
            zip.write(Files.readAllBytes(picture.toPath()));
        }
        String json = "{\"list\":[{\"id\":7,\"wpNmae\":\"" + pack + "\",\"zipUrl\":\"" + pack + ".zip\",\"previewUrl\":\"" + pack + ".jpg\"}]}";
        Files.write(new File(dir, type + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }
}
