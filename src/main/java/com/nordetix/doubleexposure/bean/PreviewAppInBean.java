/*
 * Holds one locally recommended app entry: a name, an int color value, an int resource id and a
 * bottom flag, all set only by the constructor and read back through getters, since the class has
 * no setters.
 */
package com.nordetix.doubleexposure.bean;

import java.io.Serializable;

/**
 * 本地APP推荐实体类
 */
public class PreviewAppInBean implements Serializable {
	private String name;
	private int colorBg;
	private int resId;
	private boolean isBottom;

	public PreviewAppInBean(String name, int colorBg, int resId, boolean isBottom) {
		super();
		this.name = name;
		this.colorBg = colorBg;
		this.resId = resId;
		this.isBottom = isBottom;
	}

	public String getName() {
		return name;
	}

	public int getColorBg() {
		return colorBg;
	}

	public int getResId() {
		return resId;
	}

	public boolean isBottom() {
		return isBottom;
	}

}
