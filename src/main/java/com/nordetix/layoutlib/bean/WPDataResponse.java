package com.nordetix.layoutlib.bean;

import com.nordetix.layoutlib.ConstantLayoutLib;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * A catalogue file as the server sends it: {"list":[{"id":1,"wpNmae":"city1","zipUrl":"...",
 * "zipMd5":"...","previewUrl":"..."}]}. URLs may be relative to the catalogue file.
 */
public class WPDataResponse {
    /** Where the downloaded zips are kept. */
    public static String CATCHPATH = ConstantLayoutLib.ROOT + "/catch";

    public List<WPDataDetail> list;

    /** Makes the pack URLs absolute against the catalogue file's own URL. */
    public void resolve(String catalogueUrl) throws MalformedURLException {
        URL base = new URL(catalogueUrl);
        for (WPDataDetail detail : list) {
            detail.zipUrl = new URL(base, detail.zipUrl).toString();
            detail.previewUrl = new URL(base, detail.previewUrl).toString();
        }
    }

    public static class WPDataDetail implements Serializable {
        private static final long serialVersionUID = 1L;

        int id;
        String wpNmae;
        String zipUrl;
        String zipMd5;
        String previewUrl;

        public int getId() {
            return id;
        }

        public String getWpNmae() {
            return wpNmae;
        }

        public String getZipUrl() {
            return zipUrl;
        }

        public String getZipMd5() {
            return zipMd5;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        /** The folder the pack unzips to. */
        public String getLocalUrl() {
            return new File(ConstantLayoutLib.ZIP_CACHE_DIR, wpNmae).getPath();
        }
    }
}
