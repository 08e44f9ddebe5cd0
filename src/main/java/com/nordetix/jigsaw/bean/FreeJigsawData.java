/*
 * Describes the free-form collage option: it shows the shared preview drawable, reports room for
 * nine images, and returns null instead of a block template, so callers get no blocks from it.
 */
package com.nordetix.jigsaw.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nordetix.doubleexposure.R;

import java.util.List;

public class FreeJigsawData extends AbsJigsawData {
	private static final long serialVersionUID = 1L;

	public FreeJigsawData(int tag) {
		super(tag);
	}

	@Override
	public Drawable getPreviewDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.jigsaw_preview);
	}

	@Override
	public JigsawTemplate createJigsawTemplate(Context context, List<String> imgPaths, int imgWidth, int imgHeight) {
		return null;
	}

	@Override
	public int getImageCount() {
		return 9;
	}
}
