package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

/**
 * The plugin server's plugin records.
 */
public class CommonPluginBean {

    /**
     * A downloadable plugin: its id and the url of its zip.
     */
    public static class PluginBean implements Serializable {
        private int id;
        private String zipPath;

        public PluginBean(int id, String zipPath) {
            this.id = id;
            this.zipPath = zipPath;
        }

        public int getId() {
            return id;
        }

        public String getZipPath() {
            return zipPath;
        }
    }
}
