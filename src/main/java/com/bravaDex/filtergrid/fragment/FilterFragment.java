/*
 * Shows every filter-grid layout as a button, grid layouts before round ones, and hands the tapped
 * layout to the hosting activity through FilterSelectListener.
 */
package com.bravaDex.filtergrid.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bravaDex.filtergrid.data.FilterDataManager;
import com.bravaDex.filtergrid.model.Filter;
import com.nordetix.filtergridlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's row of filter-grid layouts; a tap hands the layout to the FilterSelectListener host.
 */
public class FilterFragment extends Fragment implements View.OnClickListener {

    /**
     * Stores the given filter, which may be null, under "filter" in the arguments.
     */
    public static FilterFragment newInstance(Filter selected) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter", selected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_list, container, false);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.ll_filters);
        // Group 1 then group 2 gives the order Duo, Quad, Trio, Nine, Dots, Pair.
        List<Filter> filters = new ArrayList<>(FilterDataManager.getInstance(getActivity()).getFilters(1));
        filters.addAll(FilterDataManager.getInstance(getActivity()).getFilters(2));
        for (Filter filter : filters) {
            Button button = new Button(getActivity());
            button.setText(filter.getName());
            // The tag carries the Filter, so one listener serves every button.
            button.setTag(filter);
            button.setOnClickListener(this);
            list.addView(button);
        }
        return view;
    }

    /**
     * The activity, not a parent fragment, must implement FilterSelectListener, also when this
     * fragment sits inside MenuFragment; otherwise the cast throws.
     */
    @Override
    public void onClick(View v) {
        ((FilterSelectListener) getActivity()).onFilterSelected((Filter) v.getTag());
    }
}
