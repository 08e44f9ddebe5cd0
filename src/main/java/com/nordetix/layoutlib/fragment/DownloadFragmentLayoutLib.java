package com.nordetix.layoutlib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.support.v4.app.Fragment;

import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/** The downloaded tab: the packs of the kept catalogue whose folders are there. */
public class DownloadFragmentLayoutLib extends Fragment implements AdapterView.OnItemClickListener {
    private ImageGridAdapter adapter;
    private final List<WPDataResponse.WPDataDetail> details = new ArrayList<>();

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

    @Override
    public void onResume() {
        super.onResume();
        details.clear();
        List<String> urls = new ArrayList<>();
        for (WPDataResponse.WPDataDetail detail : MainFragmentLayoutLib.readCatalogue(SharePrefUtil.getInt(getActivity(), "requesttype"))) {
            if (FileUtil.isResourceDownload(detail.getLocalUrl())) {
                details.add(detail);
                urls.add(detail.getPreviewUrl());
            }
        }
        adapter.setUrls(urls);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainFragmentLayoutLib.openPack(getActivity(), details.get(position));
    }
}
