/*
 * Builds the collage for the activity's current template on a background thread and installs it on
 * the view afterwards; isLoading is raised before the build and lowered after it, and the loading
 * indicator follows it.
 */
package com.nordetix.doubleexposure.edit;

import android.os.AsyncTask;

/**
 * Rebuilds the collage from currentTemplate off the UI thread and hands it to the view.
 */
class RefreshTask extends AsyncTask<Void, Void, Boolean> {
    private final EditActivity activity;

    RefreshTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isLoading = true;
        activity.setLoadingVisible(true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Type 0 builds a point template and types 1 and 2 a shape template; any other type
        // returns false, so onPostExecute sets no template.
        switch (activity.currentTemplate.getTemplate_type()) {
            case 0:
                activity.createPointTemplate();
                return true;
            case 1:
            case 2:
                activity.createDefaultShapeTemplate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean built) {
        if (built) {
            activity.jigsawView.setJigsawTemplate(activity.jigsawTemplate);
        }
        activity.isLoading = false;
        activity.setLoadingVisible(false);
    }
}
