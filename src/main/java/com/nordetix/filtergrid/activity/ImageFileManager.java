package com.nordetix.filtergrid.activity;

import java.io.File;

/**
 * The files already saved for the current edit, one per quality.
 */
class ImageFileManager {
	private File hdFile;
	private File normalFile;

	ImageFileManager(OperationActivity activity) {
	}

	File getSavedFile(boolean isHD) {
		return isHD ? hdFile : normalFile;
	}

	void setSavedFile(File file, boolean isHD) {
		if (isHD) {
			hdFile = file;
		} else {
			normalFile = file;
		}
	}

	void clear() {
		hdFile = null;
		normalFile = null;
	}
}
