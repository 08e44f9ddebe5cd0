package com.example.rcplatform.myapplication.bus;

import com.example.rcplatform.myapplication.bean.NetDataStruct.FilterNode;

/** The store filter being looked at, handed from the store to the download screen. */
public class GlobalData {
    private static final GlobalData instance = new GlobalData();
    private FilterNode filterNode;

    public static GlobalData getInstance() {
        return instance;
    }

    public FilterNode getFilterNode() {
        return filterNode;
    }

    public void setFilterNode(FilterNode filterNode) {
        this.filterNode = filterNode;
    }
}
