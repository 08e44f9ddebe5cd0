/*
 * Image view that stays hidden until the sticker loader reports a category whose id is higher than
 * the highest id recorded as already shown. The storeType attribute, 0 when absent, selects both
 * the StickerSettings and the StickerLoader instance. The view listens to that loader for
 * categories and to the settings' SharedPreferences for changes to the shown id, and it removes
 * both listeners in onDetachedFromWindow.
 */
package com.nordetix.sticker.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordetix.filtergrid.R;
import com.nordetix.sticker.c.StickerCate;
import com.nordetix.sticker.c.StickerConfigFactory;
import com.nordetix.sticker.e.StickerSettings;
import com.nordetix.sticker.f.StickerLoadListener;
import com.nordetix.sticker.f.StickerLoader;

import java.util.List;

public class StoreNewImageView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener,StickerLoadListener {
	private StickerSettings stickerConfig;
	private StickerLoader stickerLoader;
	private int maxShownId;
	/**
	 * Running maximum over every category list received; it starts at 0, so categories with id 0
	 * or below never raise it.
	 */
	private int maxItemId;
	private SharedPreferences sharedPrefs;
	
	public StoreNewImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init runs from every constructor, so loading starts and the listeners are registered as
		// soon as the view is inflated.
		init(readTypeAttr(attrs));
	}
	
	public StoreNewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(readTypeAttr(attrs));
	}
	
	public StoreNewImageView(Context context) {
		super(context);
		init(0);
	}
	
	private int readTypeAttr(AttributeSet attrs){
		int value;
		TypedArray ta=getContext().obtainStyledAttributes(attrs, R.styleable.StoreNewImageView);
		// Without the attribute, type 0 is used, the same as in the single-argument constructor.
		if(ta.hasValue(R.styleable.StoreNewImageView_storeType)){
			value=ta.getInt(R.styleable.StoreNewImageView_storeType, 0);
		}else{
			value=0;
		}
		ta.recycle();
		return value;
	}
	
	
	@Override
	public void onItemsLoaded(List<StickerCate> list) {
		// The list must be non-null. For example, ids 3, 7 and 5 with maxShownId 6 give maxItemId
		// 7, and the view turns VISIBLE.
		for (StickerCate category : list) {
			if(category.getId()>maxItemId){
				maxItemId=category.getId();
			}
		}
		updateVisibility();
	}
	
	// visible while an item newer than the last shown one exists
	private void updateVisibility(){
		setVisibility(maxItemId>maxShownId?VISIBLE:GONE);
	}

	private void init(int type){
		stickerConfig=StickerConfigFactory.get(type);
		stickerLoader=StickerLoader.getInstance(getContext(), type);
		stickerLoader.addListener(this);
		stickerLoader.load();
		// The view starts hidden; only updateVisibility can show it again.
		setVisibility(GONE);
		maxShownId=stickerConfig.getMaxShownId(getContext());
		sharedPrefs=stickerConfig.getPreferences(getContext());
		sharedPrefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Unregistering both listeners stops preference changes and loader results from calling
		// back into a detached view.
		if(sharedPrefs!=null){
			sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}
		if(stickerLoader!=null){
			stickerLoader.removeListener(this);
			stickerLoader=null;
		}
		super.onDetachedFromWindow();
	}
	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only the max-shown-id key matters here; the new value is read back through stickerConfig
		// rather than from the preferences passed in.
		if("pref_key_max_shown_id".equals(key)){
			maxShownId=stickerConfig.getMaxShownId(getContext());
			updateVisibility();
		}
	}
	
}
