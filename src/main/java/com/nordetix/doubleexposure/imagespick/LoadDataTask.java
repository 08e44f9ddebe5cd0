/*
 * Decodes each selected photo, sampled toward 300×300, on a background thread and hands the
 * drawables, keyed by path, to TabFrameActivity.notifyDataLoaded on the main thread. The path list
 * is copied when the task is built, so later changes to the activity's selection don't reach a
 * running load.
 */
package com.nordetix.doubleexposure.imagespick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.nordetix.doubleexposure.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads a thumbnail-sized bitmap of each selected photo off the main thread, then hands them to the screen.
 * Photos that don't decode are left out.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Map<String, BitmapDrawable>> {
    private final TabFrameActivity activity;
    /**
     * Not used here; passed through unchanged to notifyDataLoaded.
     */
    private final boolean refresh;
    private final ArrayList<String> paths;

    public LoadDataTask(TabFrameActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
        this.paths = new ArrayList<String>(activity.selectedPaths);
    }

    @Override
    protected Map<String, BitmapDrawable> doInBackground(Void... params) {
        // LinkedHashMap keeps the selection order, and the map may end up smaller than paths or
        // empty.
        Map<String, BitmapDrawable> cache = new LinkedHashMap<String, BitmapDrawable>();
        for (String path : paths) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, BitmapUtils.getSampledOptions(path, 300, 300));
            if (bitmap != null) {
                cache.put(path, new BitmapDrawable(activity.getResources(), bitmap));
            }
        }
        return cache;
    }

    @Override
    protected void onPostExecute(Map<String, BitmapDrawable> cache) {
        activity.notifyDataLoaded(refresh, cache);
    }
}
