/*
 * Serializable description of a sticker category: preview name, category name, id, file count,
 * image list and an id string. There is no constructor or setter, so the fields can only be set by
 * means outside the class's own methods, such as deserialization. toString leaves out idArray.
 */
package com.nordetix.doubleexposure.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 贴纸树 bean
 *
 */
public class GridBean implements Serializable {

    private String preview;//预览图名称

    private String name;//类别名称

    private int id;//ID

    private int imgSize;//文件数

    private List<String> imgList;

    private String idArray;

    public String getPreview() {
        return preview;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getImgSize() {
        return imgSize;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIdArray() {
        return idArray;
    }

    @Override
    public String toString() {
        return "GridBean{" +
                "preview='" + preview + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", imgSize=" + imgSize +
                ", imgList=" + imgList +
                '}';
    }
}
