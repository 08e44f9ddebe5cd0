/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.task;

import android.content.Context;
import android.os.AsyncTask;

/** Loads the promoted app list: there is none, so it finishes at once with nothing. */
public class AppsLoadTask extends AsyncTask<Void, Void, Void> {

    public AppsLoadTask(Context context, LoadMode mode) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
