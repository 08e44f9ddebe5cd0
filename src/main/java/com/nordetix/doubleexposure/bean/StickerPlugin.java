/*
 * Represents a sticker plugin identified by its package name. The constructor loads the plugin's
 * template index array right away through PluginInfoUtils. Individual templates are loaded only on
 * first request and cached in a map keyed by index. release drops both the array and the cache.
 */
package com.nordetix.doubleexposure.bean;

import android.content.Context;

import com.nordetix.doubleexposure.utils.PluginInfoUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 贴纸三方插件
 */
public class StickerPlugin implements Serializable
{
	private String packageName;

	/**贴纸模板ID列表*/
	private int[] stickerTemplateIndexArray;

	private Map<Integer, StickerPluginTemplate> stickerPluginTemplateMap = new HashMap<>();
	
	public StickerPlugin(Context context, String packageName)
	{
		this.packageName = packageName;
		initStickerTemplate(context);
	}
	
	private void initStickerTemplate(Context context)
	{
		stickerTemplateIndexArray = PluginInfoUtils.loadStickerTemplateIndexArray(context, packageName);
	}
	
	public int[] getStickerTemplateIndexArray()
	{
		return stickerTemplateIndexArray;
	}

	public StickerPluginTemplate getStickerPluginTemplate(Context context, int index){
		StickerPluginTemplate template;
		// A cached null counts as a miss. An index whose load returned null is therefore loaded
		// again on every call.
		if(stickerPluginTemplateMap.get(index)!=null){
			template=stickerPluginTemplateMap.get(index);
		}
		else{
			template = PluginInfoUtils.loadStickerPluginTemplate(context, packageName, index);
			stickerPluginTemplateMap.put(index,template);
		}
		return template;
	}

	public String getPackageName()
	{
		return packageName;
	}
	
	/**
	 * After this call, getStickerTemplateIndexArray returns null. getStickerPluginTemplate still
	 * works by loading again into the emptied map.
	 */
	public void release(){
		stickerTemplateIndexArray=null;
		stickerPluginTemplateMap.clear();
	}
}
