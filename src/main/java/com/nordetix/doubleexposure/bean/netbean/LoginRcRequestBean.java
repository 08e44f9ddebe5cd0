/*
 * Request object that gathers a third-party uid and platform, profile data, locale, a push key and
 * credentials. All fourteen values are passed positionally to one constructor in the same order as
 * the fields, and the class has no accessors afterwards. Several neighbouring parameters share a
 * type, such as name, token and pic, all Strings. Swapping them by mistake still compiles, so
 * callers must keep the argument order exactly.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class LoginRcRequestBean implements Serializable {
    /**
     * uid is a String here, while the uid and id fields in the other beans are ints.
     */
    private String uid;
    private int appId;                    //	app id
    private int tplat;                    //	第三方平台
    private String name;                    //	用户名称
    private String token;                    //	token
    private String pic;                    //	用户头像
    private String country;                    //	国家
    private String lang;                    //	语言区域码
    private int timeZone;                    //	时区
    private String pushKey;                 //	推送key
    private String pass;                //	密码
    private String email;                //	邮箱
    private int gender;                    //	性别
    private long birth;                    //	生日

    public LoginRcRequestBean(String uid, int appId, int tplat, String name, String token, String pic, String country, String lang, int timeZone, String pushKey, String pass, String email, int gender, long birth) {
        this.uid = uid;
        this.appId = appId;
        this.tplat = tplat;
        this.name = name;
        this.token = token;
        this.pic = pic;
        this.country = country;
        this.lang = lang;
        this.timeZone = timeZone;
        this.pushKey = pushKey;
        this.pass = pass;
        this.email = email;
        this.gender = gender;
        this.birth = birth;
    }
}
