/*
 * Request parameters for a like action: a caller id and token, an app id, a type, fuid, sid and
 * classType. All are set once by the constructor, and the class has no getters, setters or
 * toString.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class LikeRequestBean implements Serializable {
    private int id;
    private String token;
    private int appId;
    private int type;
    private int fuid;
    private int sid;
    private int classType;

    public LikeRequestBean(int id, String token, int appId, int type, int fuid, int sid, int classType) {
        this.id = id;
        this.token = token;
        this.appId = appId;
        this.type = type;
        this.fuid = fuid;
        this.sid = sid;
        this.classType = classType;
    }
}
