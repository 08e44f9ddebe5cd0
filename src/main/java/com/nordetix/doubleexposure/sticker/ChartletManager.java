/*
 * Caches two things, both built lazily on first request: per sticker type, the list of chartlet
 * paths, and per path, a half-size thumbnail bitmap. getChartlets lists the asset files under
 * chartlet/TYPE and, when the extended set is on, appends the downloaded entries of the sticker
 * table. getThumbnail decodes through open, which tells asset paths from file paths by their
 * prefix. select forwards a path to the single registered listener, and StickerController also
 * uses open to read the picked image.
 */
package com.nordetix.doubleexposure.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;

import com.nordetix.doubleexposure.bean.StickerBean;
import com.nordetix.doubleexposure.db.DatabaseHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chartlets (stickers) of each sticker type: the built-in ones in assets/chartlet/TYPE/ and,
 * with the extended set enabled, the downloaded ones of the sticker table. A chartlet is named by
 * its path; built-in ones by file:///android_asset/ paths. A chosen one goes to the listener.
 */
public class ChartletManager {
    private static final String ASSET_PREFIX = "/android_asset/";
    private static ChartletManager instance;
    private boolean extendEnabled;
    private ChartletListener listener;
    /**
     * Keyed by type id; a cached list no longer matches once the extended flag changes, so
     * setExtendEnabled and clear empty the cache.
     */
    private final SparseArray<List<String>> chartlets = new SparseArray<List<String>>();
    /**
     * Keyed by the full URI string and emptied only by release.
     */
    private final Map<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();

    public static synchronized ChartletManager getInstance() {
        if (instance == null) {
            instance = new ChartletManager();
        }
        return instance;
    }

    public void setExtendEnabled(boolean extendEnabled) {
        // Only a real change drops the cached lists, so the next getChartlets call rebuilds them
        // with or without the downloaded stickers.
        if (this.extendEnabled != extendEnabled) {
            chartlets.clear();
        }
        this.extendEnabled = extendEnabled;
    }

    public void setListener(ChartletListener listener) {
        this.listener = listener;
    }

    public List<String> getChartlets(Context context, int typeId) {
        List<String> list = chartlets.get(typeId);
        if (list == null) {
            list = new ArrayList<String>();
            try {
                String dir = "chartlet/" + typeId;
                for (String name : context.getAssets().list(dir)) {
                    list.add("file://" + ASSET_PREFIX + dir + "/" + name);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (extendEnabled) {
                for (StickerBean sticker : DatabaseHelper.getInstance(context).getStickerList(typeId)) {
                    if (sticker.getStatus() == StickerBean.STATUS_DOWNLOADED) {
                        list.add(sticker.getPath());
                    }
                }
            }
            chartlets.put(typeId, list);
        }
        return list;
    }

    public Bitmap getThumbnail(Context context, String path) {
        Bitmap bitmap = thumbnails.get(path);
        if (bitmap == null) {
            try {
                InputStream in = open(context, Uri.parse(path).getPath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at half the width and height, which is a quarter of the pixels.
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                // A null result from a failed decode is stored as well, but get returns null for
                // it, so the next call decodes again.
                thumbnails.put(path, bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void select(String path) {
        if (listener != null) {
            listener.onChartletSelected(path);
        }
    }

    /** Opens a chartlet by the path of its URI: an asset or a file. */
    public static InputStream open(Context context, String path) throws IOException {
        // Assets are opened by their path below /android_asset/; any other path is read as a file
        // on the file system.
        if (path.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        return new FileInputStream(path);
    }

    public void release() {
        thumbnails.clear();
    }

    public void clear() {
        chartlets.clear();
    }
}
