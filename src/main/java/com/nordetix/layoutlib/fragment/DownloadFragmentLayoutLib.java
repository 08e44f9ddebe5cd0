/*
 * Rebuilds its list on every resume from the locally kept catalogue of the current category. Only
 * packs whose unzip folder FileUtil reports as downloaded are kept.
 */
package com.nordetix.layoutlib.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/** The downloaded tab: the packs of the kept catalogue whose folders are there. */
public class DownloadFragmentLayoutLib extends GridFragmentLayoutLib {
    private final List<WPDataResponse.WPDataDetail> details = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // details and urls are filled in the same order, so a grid position picks the matching
        // pack on click.
        details.clear();
        List<String> urls = new ArrayList<>();
        // Reads nothing from the network; until the online tab has saved a catalogue, this gives
        // an empty grid.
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
