// Stands in for the Dropbox Core SDK v1 (com.dropbox.client2), a retired cloud service that can't be had: the API
// lists, thumbnails and reads a local folder named by the system property "dropbox.root" (default: the Dropbox
// folder of the external storage), with Dropbox paths ("/", "/a/b.jpg") relative to it.
package com.dropbox.client2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropboxAPI<SESS_T> {
    public enum ThumbSize { ICON_128x128 }

    public enum ThumbFormat { JPEG }

    private final SESS_T session;

    public DropboxAPI(SESS_T session) {
        this.session = session;
    }

    public SESS_T getSession() {
        return session;
    }

    private static File local(String path) throws DropboxException {
        String root = System.getProperty("dropbox.root",
                new File(Environment.getExternalStorageDirectory(), "Dropbox").getPath());
        File file = new File(root, path);
        if (!file.exists()) {
            throw new DropboxException("Not found: " + path);
        }
        return file;
    }

    /**
     * fileLimit, hash and rev are ignored in this stub, and the listing is always rebuilt from the
     * local folder. The hash is the hex hashCode of each child's name, modification time and size.
     */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        Entry entry = new Entry(path, local(path));
        if (entry.isDir && list) {
            File[] files = local(path).listFiles();
            Arrays.sort(files);
            entry.contents = new ArrayList<Entry>();
            StringBuilder state = new StringBuilder();
            for (File file : files) {
                entry.contents.add(new Entry((path.endsWith("/") ? path : path + "/") + file.getName(), file));
                state.append(file.getName()).append(file.lastModified()).append(file.length());
            }
            entry.hash = Integer.toHexString(state.toString().hashCode());
        }
        return entry;
    }

    public void getThumbnail(String path, OutputStream os, ThumbSize size, ThumbFormat format,
            ProgressListener listener) throws DropboxException {
        String file = local(path).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        // Unlike the SDK, this stub ignores size, format and listener and always cuts the longer
        // side to about 128 pixels. For example, 1024x768 decodes with sample size 8 to 128x96.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 128);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            throw new DropboxException("No thumbnail: " + path);
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        bitmap.recycle();
    }

    /**
     * rev is ignored in this stub, and the local file is copied as it is now.
     */
    public void getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
        File file = local(path);
        try {
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; done += n) {
                os.write(buffer, 0, n);
                if (listener != null) {
                    listener.onProgress(done + n, file.length());
                }
            }
            in.close();
        } catch (IOException e) {
            throw new DropboxException(e.toString());
        }
    }

    public static class Entry {
        public String path;
        public boolean isDir;
        public boolean thumbExists;
        public long bytes;
        public String hash;
        public List<Entry> contents;

        Entry(String path, File file) {
            this.path = path;
            isDir = file.isDirectory();
            bytes = file.length();
            thumbExists = !isDir && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)");
        }

        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }
}
