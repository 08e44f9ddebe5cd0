/*
 * Builds the block menu from its arguments: one button for each filter id, three seek bars set
 * from a three-value array, a reset button and an embedded FilterFragment. Taps and bar moves go
 * straight to the hosting activity as an EditMenuListener, and the fragment keeps no state of its
 * own.
 */
package com.bravaDex.filtergrid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nordetix.filter.builtin.BuiltinFilter;
import com.nordetix.filter.core.Filter;
import com.nordetix.filter.core.FilterOptionsBuilder;
import com.nordetix.filter.model.FilterResult;
import com.nordetix.filtergridlibrary.R;

/**
 * The selected block's menu: the row of filter-grid layouts (FilterFragment), the block's filter
 * (a com.nordetix.filter id), three adjustment bars and a reset; everything goes to the
 * EditMenuListener host.
 */
public class MenuFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Index 0 is the untouched original; a button's position in this array is the index passed to
     * setIndex.
     */
    static final int[] FILTER_IDS = {0, 1001, 1002, 1003, 2001, 2002, 2003, 7, 24, 50};

    /**
     * params needs at least three values, read in order by the brightness, contrast and saturation
     * bars.
     */
    public static MenuFragment newInstance(int[] filterParams, int index) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putIntArray("params", filterParams);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private EditMenuListener listener() {
        return (EditMenuListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_menu, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_block_filters);
        for (int i = 0; i < FILTER_IDS.length; i++) {
            Button button = new Button(getActivity());
            // Buttons read "Original" for index 0 and, for example, "F1001" for the others.
            button.setText(i == 0 ? "Original" : "F" + FILTER_IDS[i]);
            button.setTag(i);
            button.setSelected(i == getArguments().getInt("index"));
            button.setOnClickListener(this);
            list.addView(button);
        }
        int[] params = getArguments().getIntArray("params");
        int[] bars = {R.id.sb_adjust1, R.id.sb_adjust2, R.id.sb_adjust3};
        for (int i = 0; i < bars.length; i++) {
            SeekBar bar = (SeekBar) view.findViewById(bars[i]);
            bar.setProgress(params[i]);
            // The listener is set after the progress, so the starting values aren't sent back to
            // the host.
            bar.setOnSeekBarChangeListener(this);
        }
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        // Passes null as the selected layout; taps in it reach the activity's
        // FilterSelectListener, not this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_filter_layouts, FilterFragment.newInstance(null)).commit();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Checked first because the reset button carries no Integer tag to unbox.
        if (v.getId() == R.id.btn_reset) {
            listener().resetBlocks();
            return;
        }
        int index = (Integer) v.getTag();
        int id = FILTER_IDS[index];
        // Ids 1 to 999 (here 7, 24 and 50) load through Filter.load, while 0 and the 1000s and
        // 2000s become BuiltinFilter instances.
        Filter filter = id > 0 && id < 1000
                ? Filter.load(getActivity(), id, new FilterOptionsBuilder().build()) : new BuiltinFilter(id);
        listener().setIndex(index);
        // The result carries no bitmap, so the editor has to run the filter itself, as
        // ApplyFilterThread does when getBitmap is null.
        listener().onFilterResult(new FilterResult(filter, null));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user and code changes alike; any bar other than the first two counts as
        // saturation.
        if (seekBar.getId() == R.id.sb_adjust1) {
            listener().onBlockBrightness(progress);
        } else if (seekBar.getId() == R.id.sb_adjust2) {
            listener().onBlockContrast(progress);
        } else {
            listener().onBlockSaturation(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
