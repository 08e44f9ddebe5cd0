package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

/**
 * Description of a jigsaw layout that builds a JigsawTemplate for a list of photos.
 */
public abstract class AbsJigsawData implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;

	public AbsJigsawData(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public abstract Drawable getPreviewDrawable(Context context);

	public abstract JigsawTemplate createJigsawTemplate(Context context, List<String> imgPaths, int width, int height);

	public abstract int getImageCount();
}
