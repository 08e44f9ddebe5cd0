/*
 * Holds an app id, a language and a country for one request, set in the constructor. Unlike most
 * request beans here, it is not Serializable.
 */
package com.nordetix.doubleexposure.bean.netbean;

public class LivePaperRequestBean {
    private int appId;
    private String lang;
    private String country;

    public LivePaperRequestBean(int appId, String lang, String country) {
        this.appId = appId;
        this.lang = lang;
        this.country = country;
    }
}
