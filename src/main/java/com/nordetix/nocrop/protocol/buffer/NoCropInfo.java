/*
 * Holds font catalogue entries as plain objects, filled once through the constructor and read
 * through getters.
 */
package com.nordetix.nocrop.protocol.buffer;

/**
 * Records of the font catalogue.
 */
public class NoCropInfo {

    /**
     * A downloadable font: id, version, file and preview addresses, name, checksum and size.
     */
    public static class Font {
        private int fid;
        /**
         * Version and size are kept as text; nothing here parses or compares them.
         */
        private String ver;
        private String url;
        private String name;
        private String purl;
        /**
         * The checksum is only stored; nothing here checks a file against it.
         */
        private String md5;
        private String size;

        /**
         * Values are stored as given, without checks, and with no setters a Font keeps them for
         * its lifetime.
         */
        public Font(int fid, String ver, String url, String name, String purl, String md5, String size) {
            this.fid = fid;
            this.ver = ver;
            this.url = url;
            this.name = name;
            this.purl = purl;
            this.md5 = md5;
            this.size = size;
        }

        public int getFid() {
            return fid;
        }

        public String getVer() {
            return ver;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getPurl() {
            return purl;
        }

        public String getMd5() {
            return md5;
        }

        public String getSize() {
            return size;
        }
    }
}
