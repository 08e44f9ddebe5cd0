/*
 * Item record built in a single constructor call from a like count, an uploader picture and
 * nickname, a likeBy value, a user id, an item id, a new flag and a zip URL string. After
 * construction, every value is fixed except likes, which setLikes can change.
 */
package com.nordetix.doubleexposure.bean.netbean;

import java.io.Serializable;

public class HotNewCommonBean implements Serializable{
    private int likes;
    private String upic;
    private int likeBy;
    private String nick;
    private int uid;
    private int id;
    private boolean isNew;
    private String urlZip;



    public HotNewCommonBean(int likes, String upic, int likeBy, String nick, int uid, int id, boolean isNew, String urlZip) {
        this.likes = likes;
        this.upic = upic;
        this.likeBy = likeBy;
        this.nick = nick;
        this.uid = uid;
        this.id = id;
        this.isNew = isNew;
        this.urlZip = urlZip;
    }

    public int getId() {
        return id;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getLikes() {
        return likes;
    }

    public String getUpic() {
        return upic;
    }

    public int getLikeBy() {
        return likeBy;
    }

    public String getNick() {
        return nick;
    }

    public int getUid() {
        return uid;
    }

    public String getUrlZip() {
        return urlZip;
    }

    /**
     * This is the only mutator. It lets the like count be updated, for example from 7 to 8,
     * without rebuilding the item.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }
}
