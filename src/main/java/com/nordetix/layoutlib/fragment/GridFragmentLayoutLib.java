package com.nordetix.layoutlib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.layoutlib.R;

/** A tab of the layout library: a grid of pictures with its empty text; clicks go to the tab. */
abstract class GridFragmentLayoutLib extends Fragment implements AdapterView.OnItemClickListener {
    ImageGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_layoutlib, container, false);
        GridView grid = (GridView) view.findViewById(R.id.gv_layoutlib_grid);
        grid.setEmptyView(view.findViewById(R.id.tv_layoutlib_empty));
        adapter = new ImageGridAdapter(getActivity());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        return view;
    }
}
