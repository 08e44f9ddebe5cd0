/*
 * Holds one filter store entry as Gson builds it from the list JSON. NetFilterDataRequest then
 * calls resolve so both urls become absolute.
 */
package com.example.rcplatform.myapplication.bean;

/**
 * What the filter store server sends.
 */
public class NetDataStruct {
    /** One store filter; status 0 not downloaded, 1 downloading, 2 downloaded (kept here only). */
    public static class FilterNode {
        private int id;
        private String imgUrl;
        private String resourceUrl;
        /**
         * Transient, so Gson skips it and each parsed node starts at 0.
         */
        private transient int status;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void resolve(String baseUrl) {
            // Only urls without "://" get the base prepended, so "a.png" becomes baseUrl +
            // "a.png"; null urls stay null.
            if (imgUrl != null && !imgUrl.contains("://")) imgUrl = baseUrl + imgUrl;
            if (resourceUrl != null && !resourceUrl.contains("://")) resourceUrl = baseUrl + resourceUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
