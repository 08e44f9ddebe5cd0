package com.example.rcplatform.myapplication;

/**
 * What the host app tells the filter module: where saved photos go (null: the app's own folder).
 */
public class FilterConfig {
    private final String saveFolderPath;

    public FilterConfig(String saveFolderPath) {
        this.saveFolderPath = saveFolderPath;
    }

    public String getSaveFolderPath() {
        return saveFolderPath;
    }
}
