/*
 * Read-only item record held in the list of HotPreviewStatBean. It carries counts (likes, likeBy,
 * down, size), ids (uid, sid), text fields, picture and link strings, and an md5 string. Nothing
 * in the class assigns these fields, so a plainly constructed instance reports 0 for the ints and
 * null for the strings.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class HotPreviewBean implements Serializable{
   private int likes;
   private String upic;
   private int likeBy;
   private int down;
   private String title;
   private String shareUrl;
   private String playUrl;
   private int size;
   private	String uname;
   private	String nick;
   private String pic;
   private int uid;
   private int sid;
   private String md5;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getSize() {
        return size;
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

    public int getSid() {
        return sid;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints all fifteen fields in declaration order, with the strings in quotes. A null string
     * prints as title='null', so an unset value looks the same as the literal text null.
     * HotPreviewStatBean.toString calls this for each item in its list.
     */
    @Override
    public String toString() {
        return "HotPreviewBean{" +
                "likes=" + likes +
                ", upic='" + upic + '\'' +
                ", likeBy=" + likeBy +
                ", down=" + down +
                ", title='" + title + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", size=" + size +
                ", uname='" + uname + '\'' +
                ", nick='" + nick + '\'' +
                ", pic='" + pic + '\'' +
                ", uid=" + uid +
                ", sid=" + sid +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
