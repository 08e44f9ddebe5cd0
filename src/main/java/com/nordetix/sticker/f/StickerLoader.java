/*
 * Keeps one loader per sticker type and, on load, reads that type's stickers from the database,
 * wraps each sticker's id in a StickerCate and hands the same list to every listener registered at
 * that moment. Loaders are obtained only through getInstance; listeners are added before load and
 * removed when no longer wanted.
 */
package com.nordetix.sticker.f;

import android.content.Context;
import android.util.SparseArray;

import com.nordetix.doubleexposure.bean.StickerBean;
import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.sticker.c.StickerCate;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the categories of one sticker type from the sticker table (one per sticker there) and
 * tells its listeners.
 */
public class StickerLoader {
    /**
     * Loaders shared across callers, keyed by type; getInstance is synchronized, so two threads
     * cannot create two loaders for one type.
     */
    private static final SparseArray<StickerLoader> loaders = new SparseArray<StickerLoader>();
    private final Context context;
    private final int type;
    private final List<StickerLoadListener> listeners = new ArrayList<StickerLoadListener>();

    private StickerLoader(Context context, int type) {
        // The application context is stored because the loader outlives callers in the static
        // cache.
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public static synchronized StickerLoader getInstance(Context context, int type) {
        StickerLoader loader = loaders.get(type);
        if (loader == null) {
            loader = new StickerLoader(context, type);
            loaders.put(type, loader);
        }
        return loader;
    }

    public void addListener(StickerLoadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StickerLoadListener listener) {
        listeners.remove(listener);
    }

    public void load() {
        List<StickerCate> list = new ArrayList<StickerCate>();
        for (StickerBean sticker : DatabaseHelper.getInstance(context).getStickerList(type)) {
            list.add(new StickerCate(sticker.getId()));
        }
        // Iterates over a copy, so a listener may remove itself inside onItemsLoaded without
        // breaking the loop.
        for (StickerLoadListener listener : new ArrayList<StickerLoadListener>(listeners)) {
            listener.onItemsLoaded(list);
        }
    }
}
