/*
 * Request parameters for fetching a page of items: a caller id and token, a language, an app id, a
 * minId value and a count. All six are fixed at construction, and the class has no getters.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class HotRequestBean implements Serializable{
    private int id;
    private String token;
    private String lang;
    private int appId;
    private int minId;
    private int count;

    public HotRequestBean(int id, String token, String lang, int appId, int minId, int count) {
        this.id = id;
        this.token = token;
        this.lang = lang;
        this.appId = appId;
        this.minId = minId;
        this.count = count;
    }

    /**
     * This is the only way the class exposes its values. It prints all six fields, the token
     * included, in declaration order.
     */
    @Override
    public String
    toString() {
        return "HotRequestBean{" +
                "id=" + id +
                ", token='" + token + '\'' +
                ", lang='" + lang + '\'' +
                ", appId=" + appId +
                ", minId=" + minId +
                ", count=" + count +
                '}';
    }
}
