/*
 * Shows filters in a two-column RecyclerView grid. onCreate fills the fragment's filter list from
 * FilterDataManager. onCreateView then inflates the layout, sets the grid layout, computes a cell
 * size from screen width and spacing, and hands that same list to the adapter, so loading must
 * happen before the view is built.
 */
package com.bravaDex.filtergrid.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.filtergridlibrary.R;
import com.bravaDex.filtergrid.adapter.GridAdapter;
import com.bravaDex.filtergrid.model.Filter;
import com.bravaDex.filtergrid.data.FilterDataManager;
import com.bravaDex.filtergrid.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterGridFragment extends Fragment {

    /**
     * Holds a full-width size whose height equals the computed column width; it is built in
     * onCreateView.
     */
    AbsListView.LayoutParams layoutParams;

    private RecyclerView recyclerView;

    private GridAdapter adapter;

    ImageSize thumbSize = new ImageSize(200, 200);

    /**
     * Owned by the fragment and passed by reference to the adapter, so its contents are what the
     * grid shows.
     */
    private List<Filter> filters = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){

        }
        loadFilters();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_filter, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.id_main_grid_rv);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        int spacing = getActivity().getResources().getDimensionPixelSize(R.dimen.main_filter_spacing);

        // Two columns: each cell is half of the screen width minus the spacing
        int width = (ScreenUtil.getScreenWidth(getActivity()) - spacing * 2) / 2;
        // With a 1080 px screen and 20 px spacing, width = (1080 - 40) / 2 = 520, which is used
        // here as the height.
        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        adapter = new FilterGridAdapter(this, getActivity(), R.layout.item_main_grid_filter, filters);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Appends groups 1 and 2 in that order without clearing first, so a second call would add
     * every filter again. It needs an attached activity for the manager lookup.
     */
    public void loadFilters(){
        filters.addAll(FilterDataManager.getInstance(getActivity()).getFilters(1));
        filters.addAll(FilterDataManager.getInstance(getActivity()).getFilters(2));
    }
}
