/*
 * The request starts as soon as the view is built. On success the JSON is parsed, its URLs are
 * resolved against the catalogue URL and the result is written to the cache file. Only then is it
 * shown, so a failed write shows nothing. readCatalogue and openPack are static so the downloaded
 * tab reuses the same cache file and the same launch logic.
 */
package com.nordetix.layoutlib.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.DownloadActivityForFontLayoutLib;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * The online tab: the packs of the chosen category ("requesttype") from the catalogue at
 * requestJson + requesttype + ".json". The catalogue is kept in WPDataResponse.CATCHPATH for the
 * downloaded tab. A pack opens the download screen the config names.
 */
public class MainFragmentLayoutLib extends GridFragmentLayoutLib {
    /**
     * Replaced by show with the parsed list; its positions match the order of the adapter's urls.
     */
    List<WPDataResponse.WPDataDetail> details = new ArrayList<>();
    private HttpHandler<String> request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The request type is read once here, so a later change in preferences needs a new view to
        // fetch again.
        load(getActivity().getApplicationContext());
        return view;
    }

    private void load(Context context) {
        final int requestType = SharePrefUtil.getInt(context, "requesttype");
        // No separator is added: a requestJson of base/ with type 3 gives base/3.json.
        final String url = LAYOUT.getLayoutManager(context).getRequestJson() + requestType + ".json";
        request = new FinalHttp().get(url, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    WPDataResponse response = new Gson().fromJson(json, WPDataResponse.class);
                    // Resolving before saving means the kept file holds absolute URLs, which
                    // readCatalogue can return without the base URL.
                    response.resolve(url);
                    File catalogue = catalogueFile(requestType);
                    // Creates the cache folder on the first save; a failure here shows up as the
                    // write's exception.
                    catalogue.getParentFile().mkdirs();
                    Okio.buffer(Okio.sink(catalogue)).writeUtf8(new Gson().toJson(response)).close();
                    show(response.list);
                } catch (Exception e) {
                    LogUtil.e("catalogue " + url + ": " + e);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                LogUtil.e("catalogue " + url + ": " + strMsg);
            }
        });
    }

    void show(List<WPDataResponse.WPDataDetail> list) {
        details = list;
        List<String> urls = new ArrayList<>();
        for (WPDataResponse.WPDataDetail detail : list) {
            urls.add(detail.getPreviewUrl());
        }
        adapter.setUrls(urls);
    }

    static File catalogueFile(int requestType) {
        return new File(WPDataResponse.CATCHPATH, requestType + ".json");
    }

    /** The kept catalogue of a category; empty before it was fetched once. */
    static List<WPDataResponse.WPDataDetail> readCatalogue(int requestType) {
        // A missing or unreadable file, or text Gson cannot parse, gives an empty list instead of
        // an exception.
        try (BufferedSource source = Okio.buffer(Okio.source(catalogueFile(requestType)))) {
            return new Gson().fromJson(source.readUtf8(), WPDataResponse.class).list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openPack(getActivity(), details.get(position));
    }

    static void openPack(Context context, WPDataResponse.WPDataDetail detail) {
        // Download page type 1 opens DownloadActivityForFontLayoutLib; any other value opens
        // DownloadActivityLayoutLib.
        Class<?> screen = LAYOUT.getLayoutManager(context).getDownloadPageType() == 1
                ? DownloadActivityForFontLayoutLib.class : DownloadActivityLayoutLib.class;
        // The pack travels as a Serializable extra under dataDetail.
        context.startActivity(new Intent(context, screen).putExtra("dataDetail", detail));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the catalogue request started with this view.
        request.stop();
    }
}
