/*
 * Fetches, off the main thread, the templates for the given block count at the activity's
 * resolution. When the database has none, it falls back to loadTemplatesByBlocks. Back on the main
 * thread, it shows the list with the first template selected and starts an async refresh.
 */
package com.nordetix.doubleexposure.edit;

import android.os.AsyncTask;

import com.nordetix.doubleexposure.db.DatabaseHelper;

/**
 * Loads the templates for another block count, then rebuilds the collage with the first one.
 */
class LoadBlockTemplatesTask extends AsyncTask<Void, Void, Boolean> {
    private final EditActivity activity;
    private final int blocks;

    LoadBlockTemplatesTask(EditActivity activity, int blocks) {
        this.activity = activity;
        this.blocks = blocks;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        activity.templates = DatabaseHelper.getInstance(activity).getTemplateByBlocks(activity.resolution, blocks);
        if (activity.templates != null && activity.templates.size() > 0) {
            activity.currentTemplate = activity.templates.get(0);
        } else {
            // loadTemplatesByBlocks appends to the list, so it starts from none.
            activity.templates = null;
            activity.loadTemplatesByBlocks(blocks);
        }
        // True only when one of the two sources produced at least one template; with none, the
        // adapter and the collage stay unchanged.
        return activity.templates != null && activity.templates.size() > 0;
    }

    @Override
    protected void onPostExecute(Boolean found) {
        if (found) {
            activity.templateAdapter.setTemplates(activity.templates);
            activity.templateAdapter.setSelectedPosition(0);
            activity.templateAdapter.notifyDataSetChanged();
            activity.startAsyncRefresh();
        }
    }
}
