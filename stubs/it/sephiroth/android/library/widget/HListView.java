// Stand-in for the hlistview library's HListView (it.sephiroth, not served): a horizontal list
// that lays out one view per adapter item in a scrolling row, rebuilt when the data changes.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, row);
            if (!child.hasOnClickListeners()) { // an item view that handles its own clicks keeps them
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performItemClick(child, position, adapter.getItemId(position));
                    }
                });
            }
            row.addView(child);
        }
    }

    /**
     * As in the library's list, only the arrow keys move along the row; a scroll view that cannot
     * scroll would otherwise take any key (back too) to move the focus.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        return (code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_RIGHT) && super.executeKeyEvent(event);
    }

    public void setSelection(int position) {
        if (position >= 0 && position < row.getChildCount()) {
            smoothScrollTo(row.getChildAt(position).getLeft(), 0);
        }
    }
}
