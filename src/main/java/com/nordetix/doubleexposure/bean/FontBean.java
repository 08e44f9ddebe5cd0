/*
 * Mutable record of one font's identity, version, URLs, flags, file state and metadata. It can be
 * filled by copying another FontBean or by mapping a NoCropInfo.Font or a TextFont. Two beans are
 * equal exactly when their ids match.
 */
package com.nordetix.doubleexposure.bean;

import com.nordetix.doubleexposure.sticker.text.TextFont;
import com.nordetix.nocrop.protocol.buffer.NoCropInfo;

public class FontBean {

	/** Id */
	private int id;
	
	/** 文件名 */
	private String name;
	
	/** 字体名字 */
	private String displayName;
	
	/** 版本号 */
	private int version;
	
	/** 下载URL */
	private String downloadUrl;
	
	/** 预览URL */
	private String previewUrl;
	
	/** 标志水印字体 */
	private boolean isWatermarkFont;
	
	/** 标志文字字体 */
	private boolean isTextFont;
	
	/** 字体授权的状态 */
	private int status;
	
	/** 是否已经下载  */
	private boolean isDownload;
	
	/** 文件路径 */
	private String filePath;
	
	/** 展示的语种 */
	private String lang;
	
	/** 文件MD5信息 */
	private String md5;
	
	/** 字体文件大小 */
	private int size;
	
	/** 下载时间 */
	private long downloadTime;
	
	/**
	 * Copies every field from another bean, lang included; bean must be non-null.
	 */
	public void setFontBean(FontBean bean) {
		this.id = bean.id;
		this.name = bean.name;
		this.displayName = bean.displayName;
		this.version = bean.version;
		this.downloadUrl = bean.downloadUrl;
		this.previewUrl = bean.previewUrl;
		this.isWatermarkFont = bean.isWatermarkFont;
		this.isTextFont = bean.isTextFont;
		this.status = bean.status;
		this.isDownload = bean.isDownload;
		this.filePath = bean.filePath;
		this.md5 = bean.md5;
		this.size = bean.size;
		this.downloadTime = bean.downloadTime;
		this.lang = bean.lang;
	}
	
	/**
	 * Maps the protocol font. Version and size arrive as strings and fall back to 0 when they are
	 * not numeric, so "1a" gives 0. Fields with no source here (the two flags, status, isDownload,
	 * filePath, lang and downloadTime) keep their current values.
	 */
	public void setFontBean(NoCropInfo.Font font) {
		this.id = font.getFid();
		try {
			this.version = Integer.parseInt(font.getVer());
		} catch (NumberFormatException e) {
			setVersion(0);
		}
		this.downloadUrl = font.getUrl();
		// The file name is the text after the last slash, so "fonts/abc.ttf" yields "abc.ttf", and
		// a URL with no slash is kept whole. downloadUrl must be non-null.
		this.name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		this.displayName = font.getName();
		this.previewUrl = font.getPurl();
		this.md5 = font.getMd5();
		
		try {
			this.size = Integer.parseInt(font.getSize());
		} catch (NumberFormatException e) {
			this.size = 0;
		}
	}
	
	public void setNewFont() {
	}
	
	/**
	 * Uses the same mapping as the protocol variant but reads version and size as ints from
	 * TextFont. The same fields are left untouched.
	 */
	public void setFontBean(TextFont textFont) {
		this.id = textFont.getId();
		try {
			this.version = textFont.getVersion();
		} catch (NumberFormatException e) {
			setVersion(0);
		}
		this.downloadUrl = textFont.getUrl();
		this.name = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		this.displayName = textFont.getName();
		this.previewUrl = textFont.getPreviewUrl();
		this.md5 = textFont.getMd5();
		
		try {
			this.size = textFont.getSize();
		} catch (NumberFormatException e) {
			this.size = 0;
		}
	}
	
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public boolean isWatermarkFont() {
		return isWatermarkFont;
	}

	public void setWatermarkFont(boolean isWatermarkFont) {
		this.isWatermarkFont = isWatermarkFont;
	}

	public boolean isTextFont() {
		return isTextFont;
	}

	public void setTextFont(boolean isTextFont) {
		this.isTextFont = isTextFont;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
	public long getDownloadTime() {
		return downloadTime;
	}

	public void setDownloadTime(long downloadTime) {
		this.downloadTime = downloadTime;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Equality and hashCode use only id, and hashCode is the id itself. Beans with the same id
	 * therefore count as one in sets and maps even if their other fields differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof FontBean) {
			FontBean bean = (FontBean) o;
			return id == bean.id;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return id;
	}
}
