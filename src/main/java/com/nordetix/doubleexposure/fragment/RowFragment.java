/*
 * Builds a horizontally scrolling row of square image items whose number, content and tap handling
 * come from a subclass. onCreateView asks getCount for the item count, creates one ImageView per
 * position, tags it with that position and lets bindItem fill it. onClick reads the tag back and
 * passes the position to onItemClick.
 */
package com.nordetix.doubleexposure.fragment;

import com.nordetix.doubleexposure.R;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A panel of the editor: one scrolling row of pictures; a tap hands the item's position on.
 */
public abstract class RowFragment extends Fragment implements View.OnClickListener {

    protected abstract int getCount();

    protected abstract void bindItem(ImageView item, int position);

    protected abstract void onItemClick(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 64 dp converted to pixels and truncated; at density 2.0 each item is 128 px square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getActivity());
        row.setId(R.id.edit_row);
        // getCount is called again on each loop check, so its value must not change while the row
        // is built.
        for (int i = 0; i < getCount(); i++) {
            ImageView item = new ImageView(getActivity());
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setPadding(4, 4, 4, 4);
            // onClick unboxes this tag as an Integer, so bindItem, which runs afterwards, must
            // leave the tag alone.
            item.setTag(i);
            item.setOnClickListener(this);
            bindItem(item, i);
            row.addView(item, new LinearLayout.LayoutParams(size, size));
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        scrollView.addView(row);
        return scrollView;
    }

    @Override
    public void onClick(View v) {
        onItemClick((Integer) v.getTag());
    }
}
