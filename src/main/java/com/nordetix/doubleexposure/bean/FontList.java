/*
 * Pairs a list of FontBean with a flag for showing a "new" marker. The list reference is stored as
 * given, so later changes to that list are seen through getList.
 */
package com.nordetix.doubleexposure.bean;

import java.util.ArrayList;

public class FontList {
	
	private ArrayList<FontBean> mList;
	
	/** 显示new标记 */
	private boolean showNew;

	public FontList(ArrayList<FontBean> mList, boolean showNew) {
		super();
		this.mList = mList;
		this.showNew = showNew;
	}

	public ArrayList<FontBean> getList() {
		return mList;
	}

	public void setList(ArrayList<FontBean> mList) {
		this.mList = mList;
	}

	public boolean isShowNew() {
		return showNew;
	}

	public void setShowNew(boolean showNew) {
		this.showNew = showNew;
	}
}
