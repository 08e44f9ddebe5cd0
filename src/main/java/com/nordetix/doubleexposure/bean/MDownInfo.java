/*
 * Public-field record of one download's key, status, progress, byte counts and file path. Its
 * constructors cover a progress update, a status-only update and a finished download with a path.
 */
package com.nordetix.doubleexposure.bean;

public class MDownInfo {
	public String downloadKey;
	public int downStatus;
	public int progress;
	public int bytesWritten;
	public int totalSize;
	public String filePath;

	public MDownInfo(String downloadKey, int downStatus, int progress,
			int bytesWritten, int totalSize) {
		super();
		this.downloadKey = downloadKey;
		this.downStatus = downStatus;
		this.progress = progress;
		this.bytesWritten = bytesWritten;
		this.totalSize = totalSize;
	}
	/**
	 * Fields not passed to a constructor keep the Java defaults: 0 for the numbers and null for
	 * filePath.
	 */
	public MDownInfo(String downloadKey, int downStatus) {
		super();
		this.downloadKey = downloadKey;
		this.downStatus = downStatus;
	}
	public MDownInfo(String downloadKey, int downStatus, String filePath) {
		super();
		this.downloadKey = downloadKey;
		this.downStatus = downStatus;
		this.filePath = filePath;
	}

	/**
	 * downStatus takes one of these four codes, 10000 to 10003.
	 */
	public static final int STATUS_DOWNING = 10000;
	public static final int STATUS_SUCCESS = 10001;
	public static final int STATUS_DOWN_FAIL = 10002;
	public static final int STATUS_TASK_ALREADY_DELETE = 10003;
}
