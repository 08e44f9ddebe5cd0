package com.nordetix.doubleexposure.edit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nordetix.doubleexposure.bean.NoCropFilter;
import com.nordetix.doubleexposure.utils.BitmapUtils;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;

/**
 * Filters every filled block from its original photo, so filters never stack.
 */
class FilterTask extends AsyncTask<NoCropFilter, Void, Bitmap[]> {
    private final EditActivity activity;

    FilterTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.isLoading = true;
        activity.setLoadingVisible(true);
    }

    @Override
    protected Bitmap[] doInBackground(NoCropFilter... filters) {
        activity.currentFilter = filters[0];
        AbsJigsawBlock[] blocks = activity.jigsawTemplate.getBlocks();
        Bitmap[] results = new Bitmap[blocks.length];
        for (int i = 0; i < blocks.length; i++) {
            results[i] = filter(activity, blocks[i], filters[0]);
        }
        return results;
    }

    /**
     * The block's photo is decoded again at its size, flipped as the block shows it, then
     * filtered. Empty blocks and failures give null.
     */
    static Bitmap filter(EditActivity activity, AbsJigsawBlock block, NoCropFilter filter) {
        if (block == null || block.isEmpty()) {
            return null;
        }
        Bitmap bitmap = BitmapUtils.decodeBitmap(block.getImagePath(), block.getExpectImageWidth(), block.getExpectImageHeight());
        if (bitmap == null) {
            return null;
        }
        if (block.isImageHorizontalReverse()) {
            bitmap = activity.bitmapUtils.flipBitmap(bitmap, 0);
        }
        if (block.isImageVerticalReverse()) {
            bitmap = activity.bitmapUtils.flipBitmap(bitmap, 1);
        }
        try {
            return filter.filterBitmap(activity, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap[] results) {
        AbsJigsawBlock[] blocks = activity.jigsawTemplate.getBlocks();
        for (int i = 0; i < blocks.length && i < results.length; i++) {
            if (results[i] != null) {
                blocks[i].setImageBitmapOnly(results[i]);
            }
        }
        activity.jigsawView.postInvalidate();
        activity.isLoading = false;
        activity.setLoadingVisible(false);
    }
}
