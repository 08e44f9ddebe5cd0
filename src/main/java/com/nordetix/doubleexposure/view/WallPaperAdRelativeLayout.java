/*
 * Shows one app advertisement: the constructor inflates an ad layout with cover, icon, title,
 * action and description views, and bindAd fills them from an AppAd. Rendering picks one of the
 * ad's images at random and loads the icon and that image's cover into this layout. It also loads
 * the preview into an outside view if one was passed, each load going through ImageLoader with a
 * listener. Three flags record finished loads, and checkAllLoaded reports the chosen index to the
 * listener once the required ones are set. Clicks on the ad views carry a title for onItemClick,
 * which opens the ad, logs a stat and tells the listener.
 */
package com.nordetix.doubleexposure.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetix.apps.bean.AppAd;
import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.utils.StatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

public class WallPaperAdRelativeLayout extends RelativeLayout {

	private ImageView coverView;
	private ImageView iconView;
	private TextView titleView;
	private ImageView actionView;
	private TextView descView;
	private ImageView previewView = null;

	AppAd adItem;
	String positionTag;

	/**
	 * Package-visible load flags read by checkAllLoaded; actionLoaded stands for the preview
	 * image, which is loaded with the action load listener.
	 */
	boolean coverLoaded = false;
	boolean iconLoaded = false;
	boolean actionLoaded = false;

	/**
	 * Index into the ad's image list chosen by renderAd; it is 0 when the list is empty.
	 */
	int selectedIndex;
	private OnAllLoadCompletedListener loadListener = null;

	private View rootView;

	final Context context;

	public WallPaperAdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflated without a parent and added below with MATCH_PARENT, so the ad layout fills this
		// view.
		rootView = inflate(context, R.layout.layout_wallpaper_ad, null);
		this.context = context;
		initViews();
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WallPaperAdRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WallPaperAdRelativeLayout(Context context) {
		this(context, null);
	}

	private void initViews() {
		coverView = (ImageView) rootView.findViewById(R.id.cover_view);
		iconView = (ImageView) rootView.findViewById(R.id.icon_view);
		titleView = (TextView) rootView.findViewById(R.id.title_view);
		actionView = (ImageView) rootView.findViewById(R.id.action_view);
		descView = (TextView) rootView.findViewById(R.id.desc_view);

		AssetManager manager = getContext().getAssets();
		// Both typefaces are read from the app's assets on every construction.
		Typeface desTypeFace = Typeface.createFromAsset(manager, "fonts/native.ttf");
		descView.setTypeface(desTypeFace);
		Typeface titleTypeFace = Typeface.createFromAsset(manager, "fonts/net.ttf");
		titleView.setTypeface(titleTypeFace);
	}

	public void bindAd(AppAd adItem, ImageView iconView, String sourcePostionTag) {
		this.adItem = adItem;
		// The passed view is kept as the preview target, not as this layout's own icon view, which
		// the field of that name holds.
		this.previewView = iconView;
		this.positionTag = sourcePostionTag;
		renderAd();
	}

	private void renderAd() {
		if (null != adItem) {

			final String title = adItem.getTitle();
			titleView.setText(title);
			final String icon = adItem.getIconUrl();
			// A random choice is made only when there are images, since randomIndex cannot take
			// zero; for three images the index is 0, 1 or 2.
			selectedIndex = adItem.getImages().size() > 0 ? randomIndex(adItem.getImages().size()) : 0;
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
			// With no images nothing is loaded and no click listeners are set, so only the title
			// shows.
			if (adItem.getImages().size() > 0) {
				String preivewUrl = adItem.getImages().get(selectedIndex).getPreviewUrl();
				String coverUrl = adItem.getImages().get(selectedIndex).getCoverUrl();

				ImageLoader.getInstance().displayImage(icon, iconView, options, new AdIconLoadListener(this));
				ImageLoader.getInstance().displayImage(coverUrl, coverView, options, new AdCoverLoadListener(this));
				// Without a preview view, checkAllLoaded waits only for the icon and the cover.
				if (previewView != null) {
					ImageLoader.getInstance().displayImage(preivewUrl, previewView, options, new AdActionLoadListener(this));
				}
				iconView.setOnClickListener(new AdIconClickListener(this, title));
				actionView.setOnClickListener(new AdActionClickListener(this, title));
				coverView.setOnClickListener(new AdCoverClickListener(this, title));
				titleView.setOnClickListener(new AdTitleClickListener(this, title));
				descView.setOnClickListener(new AdDescClickListener(this, title));
			}
		}

	}

	final void onItemClick(String title, int index) {
		Log.i("jdoe", "wallpaper_click");
		// Needs adItem bound and index inside its image list, since the stat below reads that
		// image's id.
		AppConfigUtil.handleAdClick(context, adItem.getPackageName(), adItem.getDownloadUrl());
		// The event name joins title, image id and a suffix: title Sky with image id 7 gives
		// Sky_7_click, logged under the position tag.
		StatUtils.logEvent(context, positionTag,
				title + "_" + adItem.getImages().get(index).getId() + "_click");
		if (loadListener != null) {
			loadListener.onAdClick(index);
		}

	}

	public int randomIndex(int size) {
		Random random = new Random();
		// Returns 0 to size-1; size must be positive or nextInt throws.
		return random.nextInt(size);
	}

	final void checkAllLoaded() {
		// Fires on every call made while the conditions hold, and does nothing without a listener.
		if (loadListener != null && coverLoaded && iconLoaded) {
			if (previewView == null) {
				loadListener.onAllLoadCompleted(selectedIndex);
			} else {
				if (actionLoaded) {
					loadListener.onAllLoadCompleted(selectedIndex);
				}
			}
		}
	}

	public void setOnAllLoadCompletedListener(OnAllLoadCompletedListener listener) {
		this.loadListener = listener;
	}

}
