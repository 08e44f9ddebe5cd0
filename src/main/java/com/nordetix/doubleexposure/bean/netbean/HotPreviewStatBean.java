/*
 * Response wrapper pairing a stat code and a message with a minId value and a list of
 * HotPreviewBean items. The three scalar fields have setters, but list only has a getter. list
 * stays null until it is assigned from outside this class, so callers should check it before
 * iterating.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;
import java.util.List;

public class HotPreviewStatBean implements Serializable {
    private int minId;
    private int stat;
    private String mess;
    private List<HotPreviewBean> list;

    public int getMinId() {
        return minId;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public List<HotPreviewBean> getList() {
        return list;
    }

    /**
     * Prints the list first. List.toString expands into each HotPreviewBean's own toString, and a
     * null list prints as list=null.
     */
    @Override
    public String toString() {
        return "HotPreviewStatBean{" +
                "list=" + list +
                ", minId=" + minId +
                ", stat=" + stat +
                ", mess='" + mess + '\'' +
                '}';
    }
}
