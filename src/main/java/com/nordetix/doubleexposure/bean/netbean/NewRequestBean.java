/*
 * Request parameters for a page of items: a caller id and token, an app id, a minId value and a
 * count, all fixed at construction. Compared with HotRequestBean it has no lang field and is not
 * Serializable, and its toString prints all five values.
 */
package com.nordetix.doubleexposure.bean.netbean;

public class NewRequestBean {
    private int id;
    private String token;
    private int appId;
    private int minId;
    private int count;

    public NewRequestBean(int id, String token, int appId, int minId, int count) {
        this.id = id;
        this.token = token;
        this.appId = appId;
        this.minId = minId;
        this.count = count;
    }

    @Override
    public String toString() {
        return "NewRequestBean{" +
                "id=" + id +
                ", token='" + token + '\'' +
                ", appId=" + appId +
                ", minId=" + minId +
                ", count=" + count +
                '}';
    }
}
