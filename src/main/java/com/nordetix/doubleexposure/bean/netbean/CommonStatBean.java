/*
 * Status reply holding a numeric stat and a message. Nothing in this class assigns its fields, so
 * a plainly constructed instance reports 0 and null.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class CommonStatBean implements Serializable{
    private int stat;
    private String mess;

    public int getStat() {
        return stat;
    }

    public String getMess() {
        return mess;
    }

    @Override
    public String toString() {
        return "CommonStatBean{" +
                "stat=" + stat +
                ", mess='" + mess + '\'' +
                '}';
    }
}
