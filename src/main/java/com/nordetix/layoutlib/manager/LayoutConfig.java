package com.nordetix.layoutlib.manager;

import com.nordetix.layoutlib.bean.PipType;

import java.io.Serializable;
import java.util.List;

/**
 * One plug-in set: the class names of its four roles, read by reflection, and the host's texts,
 * colours and catalogue address (requestJson: the URL the catalogue files &lt;requesttype&gt;.json
 * are under). downloadType 0 opens DownloadActivityLayoutLib, 1 DownloadActivityForFontLayoutLib.
 */
public class LayoutConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String categoryClassName;
    public String downloadClassName;
    public String mianClassName;
    public String photoShowClassName;
    public String eventName;
    public String requestJson;
    public String titleName;
    public String intentAction;
    public String intentCategory;
    public int downloadType;
    public int[] toolbarColors;
    public int tabIndicatorColor = -1;
    public String[] tabNames;
    public List<PipType> categoryList;
}
