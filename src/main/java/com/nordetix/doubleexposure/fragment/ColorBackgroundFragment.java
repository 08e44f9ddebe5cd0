/*
 * Shows a close item followed by one swatch for each entry in COLORS. A swatch tap passes the
 * "type" argument and its colour to the host; the close item returns the host to its default
 * panel.
 */
package com.nordetix.doubleexposure.fragment;

import com.nordetix.doubleexposure.R;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Plain colour backgrounds; the first item goes back to the categories.
 */
public class ColorBackgroundFragment extends RowFragment {

    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, 0xFFE53935, 0xFFFB8C00,
            0xFFFDD835, 0xFF43A047, 0xFF00ACC1, 0xFF1E88E5, 0xFF5E35B1, 0xFFD81B60, 0xFF6D4C41};

    public static ColorBackgroundFragment newInstance(int type) {
        ColorBackgroundFragment fragment = new ColorBackgroundFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getCount() {
        // Position 0 holds the close item, so each colour sits one place later: position 1 shows
        // COLORS[0] (white) and position 12 shows COLORS[11].
        return COLORS.length + 1;
    }

    @Override
    protected void bindItem(ImageView item, int position) {
        if (position == 0) {
            item.setImageResource(R.drawable.edit_ic_close);
            item.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            item.setImageDrawable(new ColorDrawable(COLORS[position - 1]));
        }
    }

    @Override
    protected void onItemClick(int position) {
        OnBackgroundSelectedListener listener = (OnBackgroundSelectedListener) getActivity();
        if (position == 0) {
            listener.showDefaultFragment();
        } else {
            // The type given to newInstance is passed back unchanged with each colour.
            listener.onBackgroundColorChanged(getArguments().getInt("type"), COLORS[position - 1]);
        }
    }
}
