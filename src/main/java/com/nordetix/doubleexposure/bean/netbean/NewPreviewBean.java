/*
 * Read-only item record held in the list of NewPreviewStatBean. It has the same fields as
 * HotPreviewBean, except that it carries a did id instead of sid and has no shareUrl or playUrl.
 * Only size and likes have setters. The other fields keep whatever values were filled in from
 * outside, or 0 and null for a plainly constructed instance.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class NewPreviewBean implements Serializable {
    private int likes;
    private String upic;
    private int likeBy;
    private int down;
    private String title;
    private int size;
    private String uname;
    private String nick;
    private String pic;
    private int uid;
    private String md5;
    private int did;
    private String url;

    public int getLikes() {
        return likes;
    }

    public String getUpic() {
        return upic;
    }

    public int getLikeBy() {
        return likeBy;
    }

    public int getDown() {
        return down;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    /**
     * One of the two mutators. It overwrites size without checking the value, so a negative or
     * zero size is accepted.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public String getUname() {
        return uname;
    }

    public String getNick() {
        return nick;
    }

    public String getPic() {
        return pic;
    }

    public int getUid() {
        return uid;
    }

    public String getMd5() {
        return md5;
    }

    public int getDid() {
        return did;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints all thirteen fields with the strings quoted. NewPreviewStatBean.toString relies on
     * this when it prints its list.
     */
    @Override
    public String toString() {
        return "NewPreviewBean{" +
                "likes=" + likes +
                ", upic='" + upic + '\'' +
                ", likeBy=" + likeBy +
                ", down=" + down +
                ", title='" + title + '\'' +
                ", size=" + size +
                ", uname='" + uname + '\'' +
                ", nick='" + nick + '\'' +
                ", pic='" + pic + '\'' +
                ", uid=" + uid +
                ", md5='" + md5 + '\'' +
                ", did=" + did +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Lets a caller adjust the count in place, for example from 4 to 5 after a like, without
     * rebuilding the item.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }
}
