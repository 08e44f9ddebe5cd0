/*
 * Base template data: where the template came from, defaulting to TemplateSource.EMBED, and the
 * path its contents were unzipped to, which stays null until setUnZipPath is called. Both fields
 * are protected, so subclasses can read them directly.
 */
package com.nordetix.doubleexposure.bean;

import com.nordetix.doubleexposure.template.source.TemplateSource;

import java.io.Serializable;

/**
 * 模板数据
 */
@SuppressWarnings("serial")
public class StickerTemplate implements Serializable
{
    /**模板来源*/
	protected TemplateSource mTemplateSource = TemplateSource.EMBED;
	protected String unZipPath;

	public void setTemplateSource(TemplateSource mTemplateSource)
	{
		this.mTemplateSource = mTemplateSource;
	}

	public TemplateSource getTemplateSource()
	{
		return mTemplateSource;
	}

	public void setUnZipPath(String unZipPath)
	{
		this.unZipPath = unZipPath;
	}

	public String getUnZipPath()
	{
		return unZipPath;
	}
}
