/*
 * Keeps one shared list of FilterInfo entries that both the static getters and the instance
 * methods read. init empties it, initFilterData appends the built-in names and
 * initDownloadedFilterData appends each unzipped store folder. Calling them in that order rebuilds
 * the list, and calling either append twice adds duplicates.
 */
package com.example.rcplatform.myapplication.bean;

import android.content.Context;

import com.example.rcplatform.myapplication.Constants;
import com.example.rcplatform.myapplication.bus.FilterInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The module's filters: the built-in ones, then those downloaded from the store and unzipped
 * under Constants.FILTER_SAVE_PATH.
 */
public class CameraFilterFactory {
    private static final CameraFilterFactory instance = new CameraFilterFactory();
    /**
     * An identity colour matrix: each channel copies itself, so the Normal filter leaves colours
     * unchanged.
     */
    private static final CameraFilter NORMAL = new CameraFilter("Normal", new float[]{
            1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
    private final List<FilterInfo> filterInfoList = new ArrayList<>();

    public static CameraFilterFactory getInstance() {
        return instance;
    }

    public static CameraFilter getNormalFilter() {
        return NORMAL;
    }

    public static List<CameraFilter> getAllFilters() {
        List<CameraFilter> filters = new ArrayList<>();
        for (FilterInfo info : instance.filterInfoList) {
            filters.add(info.getFilter());
        }
        return filters;
    }

    public void init(Context context) {
        filterInfoList.clear();
    }

    /** The built-in filters (FilterInfo.BUILTIN names). */
    public void initFilterData(Context context) {
        for (String name : FilterInfo.BUILTIN) {
            filterInfoList.add(new FilterInfo("builtin://" + name));
        }
    }

    /** The store filters downloaded and unzipped before. */
    public void initDownloadedFilterData(Context context) {
        // If no save path is set, or the folder cannot be listed, the list is left as it was.
        File[] dirs = Constants.FILTER_SAVE_PATH == null ? null : new File(Constants.FILTER_SAVE_PATH).listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Only folders that hold the FilterInfo.CONFIG file count, so loose files such as
            // downloaded zips are skipped.
            if (dir.isDirectory() && new File(dir, FilterInfo.CONFIG).isFile()) {
                filterInfoList.add(new FilterInfo("file://" + dir.getAbsolutePath()));
            }
        }
    }

    public List<FilterInfo> getFilterInfoList() {
        return filterInfoList;
    }

    public List<String> getFilterNameList() {
        List<String> names = new ArrayList<>();
        for (FilterInfo info : filterInfoList) {
            names.add(info.getFilter().getName());
        }
        return names;
    }
}
