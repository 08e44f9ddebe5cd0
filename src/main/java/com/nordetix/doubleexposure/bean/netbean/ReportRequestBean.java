/*
 * Serializable request holding an app id, a did value and a type. All three are set once by the
 * constructor, and the class has no getters.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class ReportRequestBean implements Serializable {
    private int appId;
    private int did;
    private int type;

    public ReportRequestBean(int appId, int did, int type) {
        this.appId = appId;
        this.did = did;
        this.type = type;
    }
}
