/*
 * Records the tapped template as current, moves the adapter's selection to it and starts the
 * asynchronous rebuild.
 */
package com.nordetix.doubleexposure.edit;

import android.view.View;

import it.sephiroth.android.library.widget.AdapterView;

/**
 * Choosing another template rebuilds the collage with it.
 */
class TemplateItemClickListener implements AdapterView.OnItemClickListener {
    private final EditActivity activity;

    TemplateItemClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored while a rebuild runs, so a second build cannot start over the first,
        // and when the tapped template is already the current one, compared by identity.
        if (activity.isLoading || activity.templates.get(position) == activity.currentTemplate) {
            return;
        }
        activity.currentTemplate = activity.templates.get(position);
        activity.templateAdapter.setSelectedPosition(position);
        activity.templateAdapter.notifyDataSetChanged();
        activity.startAsyncRefresh();
    }
}
