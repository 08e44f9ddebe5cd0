/*
 * Plain id and title pair with public fields; the no-argument constructor leaves id at 0 and title
 * null.
 */
package com.nordetix.doubleexposure.bean;

/**
 * fragment信息
 *
 */
public class FragmentInfo {

    public int id;

    public String title;

    public FragmentInfo(){};

    public FragmentInfo(int id, String title){
        this.id = id;
        this.title = title;
    }
}
