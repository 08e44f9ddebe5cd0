package com.example.rcplatform.myapplication.bus;

import com.example.rcplatform.myapplication.bean.CameraFilter;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A filter of the strip with its click count. configPath is "builtin://name" or "file://folder",
 * a downloaded filter's unzipped folder holding filter.json: {"name": "..", "matrix": [20 floats]}.
 */
public class FilterInfo {
    public static final String CONFIG = "filter.json";
    public static final String[] BUILTIN = {"Normal", "Mono", "Sepia", "Warm", "Cool", "Vivid", "Fade", "Invert"};
    /**
     * Row i belongs to BUILTIN[i]. Each row is a 4x5 colour matrix with red, green, blue and alpha
     * rows, each four channel weights then an offset, so Invert's red row gives 255 - R.
     */
    private static final float[][] MATRICES = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {.3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 1, 0},
            {.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0},
            {1.1f, 0, 0, 0, 15, 0, 1, 0, 0, 5, 0, 0, .85f, 0, -10, 0, 0, 0, 1, 0},
            {.9f, 0, 0, 0, -10, 0, 1, 0, 0, 0, 0, 0, 1.15f, 0, 15, 0, 0, 0, 1, 0},
            {1.6f, -.3f, -.3f, 0, 0, -.3f, 1.6f, -.3f, 0, 0, -.3f, -.3f, 1.6f, 0, 0, 0, 0, 0, 1, 0},
            {.8f, 0, 0, 0, 40, 0, .8f, 0, 0, 40, 0, 0, .8f, 0, 40, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    private final String configPath;
    private final CameraFilter filter;
    private int clickTime;
    private boolean selected;

    public FilterInfo(String configPath) {
        this.configPath = configPath;
        // Loading happens in the constructor, so a missing or broken config throws
        // IllegalArgumentException out of new FilterInfo.
        this.filter = load(configPath);
    }

    private static CameraFilter load(String configPath) {
        if (configPath.startsWith("builtin://")) {
            String name = configPath.substring("builtin://".length());
            for (int i = 0; i < BUILTIN.length; i++) {
                if (BUILTIN[i].equals(name)) {
                    return new CameraFilter(name, MATRICES[i]);
                }
            }
        }
        try (Reader reader = new FileReader(configPath.replaceFirst("^file://", "") + "/" + CONFIG)) {
            Config config = new Gson().fromJson(reader, Config.class);
            return new CameraFilter(config.name, config.matrix);
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("no filter at " + configPath, e);
        }
    }

    private static class Config {
        String name;
        float[] matrix;
    }

    public CameraFilter getFilter() {
        return filter;
    }

    public String getConfigPath() {
        return configPath;
    }

    public int getClickTime() {
        return clickTime;
    }

    public void setClickTime(int clickTime) {
        this.clickTime = clickTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
