/*
 * Mutable record for one downloadable sticker resource. It holds identity values (typeId, id,
 * version), source values (url, md5, size), local paths, a status code and usage bookkeeping
 * (isUse, downloadTime, updateTime). typeId, id, version and status start at -1 and the strings
 * start null, so an untouched bean is easy to tell from a filled one. setBean copies another
 * bean's values into this one, so a single instance can be refreshed in place.
 */
package com.nordetix.doubleexposure.bean;

public class StickerBean
{
	/**
	 * These are the values used for status. setStatus does not check its argument, and the initial
	 * -1 is none of them.
	 */
	public static final int STATUS_NEW = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_DOWNLOADED = 2;

	private int typeId = -1;
	private int id = -1;
	private int version = -1;
	private String url = null;
	private String md5 = null;
	private int size = 0;
	private int status = -1;
	private String path = null;
	private String thumbnailsPath = null;
	
	/**
	 * 该项资源是否正在被使用
	 */
	private boolean isUse = false;
	/**
	 * 该项资源加入的时间
	 */
	private long downloadTime = 0;
	/**
	 * 该项资源最后一次使用的时间
	 */
	private long updateTime = 0;

	public int getTypeId()
	{
		return typeId;
	}

	public int getId()
	{
		return id;
	}
	
	public int getVersion(){
	    return version;
	}

	public String getUrl()
	{
		return url;
	}

	public String getMd5()
	{
		return md5;
	}

	public int getSize()
	{
		return size;
	}

	public int getStatus()
	{
		return status;
	}

	public String getPath()
	{
		return path;
	}

	public String getThumbnailsPath()
	{
		return thumbnailsPath;
	}

	/**
	 * The getter name differs from both the field (isUse) and the setter (setUse), but all three
	 * refer to the same flag.
	 */
	public boolean isUsed()
	{
		return isUse;
	}

	public long getDownloadTime()
	{
		return downloadTime;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}
	
	public void setTypeId(int typeId)
	{
		this.typeId = typeId;
	}

	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setVersion(int version){
	    this.version = version;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public void setThumbnailsPath(String thumbnailsPath)
	{
		this.thumbnailsPath = thumbnailsPath;
	}

	public void setUse(boolean isUse)
	{
		this.isUse = isUse;
	}

	public void setDownloadTime(long downloadTime)
	{
		this.downloadTime = downloadTime;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	/**
	 * Overwrites every field with the values from bean except thumbnailsPath, which keeps its
	 * current value here. A null bean throws NullPointerException at the first getter call. The
	 * String fields end up sharing references with bean.
	 */
	public void setBean(StickerBean bean)
	{
		this.setId(bean.getId());
		this.setSize(bean.getSize());
		this.setStatus(bean.getStatus());
		this.setTypeId(bean.getTypeId());
		this.setVersion(bean.getVersion());
		this.setUrl(bean.getUrl());
		this.setMd5(bean.getMd5());
		this.setPath(bean.getPath());

		this.setUse(bean.isUsed());
		this.setDownloadTime(bean.getDownloadTime());
		this.setUpdateTime(bean.getUpdateTime());
	}
}
