package com.nordetix.doubleexposure.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.doubleexposure.bean.NoCropFilter;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * Filters only the selected block.
 */
class FilterTaskBlock extends AsyncTask<NoCropFilter, Void, Bitmap> {
    private final EditActivity activity;
    private AbsJigsawBlock block;

    FilterTaskBlock(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        block = activity.jigsawView.getJigsawTemplate().getSelectedJigsawBlock();
        activity.isLoading = true;
        activity.setLoadingVisible(true);
    }

    @Override
    protected Bitmap doInBackground(NoCropFilter... filters) {
        return FilterTask.filter(activity, block, filters[0]);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            block.setImageBitmapOnly(result);
        }
        activity.jigsawView.postInvalidate();
        activity.isLoading = false;
        activity.setLoadingVisible(false);
    }
}
