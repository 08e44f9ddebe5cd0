/*
 * Shows a two-item row for one background category: a close item that returns the host to its
 * default panel, and the category's pattern. Tapping the pattern decodes it into a bitmap drawable
 * repeated on both axes and hands that to the host. The category's icon resource id is also the
 * pattern resource, stored in the arguments under "pattern".
 */
package com.nordetix.doubleexposure.fragment;

import com.nordetix.doubleexposure.R;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.nordetix.doubleexposure.bean.BackgroundCategory;

/**
 * The patterns of one background category, tiled over the canvas; the first item goes back to
 * the categories.
 */
public class BackgroundCategoryFragment extends RowFragment {

    public static BackgroundCategoryFragment newInstance(BackgroundCategory category) {
        BackgroundCategoryFragment fragment = new BackgroundCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("pattern", category.getCateIconResId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getCount() {
        return 2;
    }

    @Override
    protected void bindItem(ImageView item, int position) {
        if (position == 0) {
            item.setImageResource(R.drawable.edit_ic_close);
            item.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            item.setImageResource(getArguments().getInt("pattern"));
        }
    }

    @Override
    protected void onItemClick(int position) {
        // The host activity must implement OnBackgroundSelectedListener; otherwise this cast
        // throws ClassCastException on the first tap.
        OnBackgroundSelectedListener listener = (OnBackgroundSelectedListener) getActivity();
        if (position == 0) {
            listener.showDefaultFragment();
        } else {
            BitmapDrawable pattern = new BitmapDrawable(getResources(),
                    BitmapFactory.decodeResource(getResources(), getArguments().getInt("pattern")));
            pattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Passes false for usePremiumFeature.
            listener.onBackgroundDrawableChanged(false, pattern);
        }
    }
}
