/*
 * Reply holding a stat code, a message, an id and a token. Each is set by the constructor and read
 * through getters, and nothing in the class changes them afterwards.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class LoginReultBean implements Serializable{
    private int stat;
    private String mess;
    private int id;
    private String token;

    public int getStat() {
        return stat;
    }

    public String getMess() {
        return mess;
    }

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    /**
     * Prints all four fields, the token included as it is.
     */
    @Override
    public String toString() {
        return "LoginReultBean{" +
                "stat=" + stat +
                ", mess='" + mess + '\'' +
                ", id=" + id +
                ", token='" + token + '\'' +
                '}';
    }

    public LoginReultBean(int stat, String mess, int id, String token) {
        this.stat = stat;
        this.mess = mess;
        this.id = id;
        this.token = token;
    }
}
