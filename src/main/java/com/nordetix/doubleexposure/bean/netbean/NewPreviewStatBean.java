/*
 * Response wrapper with a stat code, a message, a minId value and a list of NewPreviewBean items,
 * all exposed only through getters. The list stays null until it is assigned from outside this
 * class.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;
import java.util.List;

public class NewPreviewStatBean implements Serializable {
    private int minId;
    private int stat;
    private String mess;
    private List<NewPreviewBean> list;

    public int getMinId() {
        return minId;
    }

    public int getStat() {
        return stat;
    }

    public String getMess() {
        return mess;
    }

    public List<NewPreviewBean> getList() {
        return list;
    }

    /**
     * Starts with the list, which expands into each item's own toString. A null list prints as
     * list=null.
     */
    @Override
    public String toString() {
        return "NewPreviewStatBean{" +
                "list=" + list +
                ", minId=" + minId +
                ", stat=" + stat +
                ", mess='" + mess + '\'' +
                '}';
    }
}
