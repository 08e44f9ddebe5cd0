package com.nordetix.filtergrid.activity;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes the rendered image as a JPEG, remembers it for its quality, then hands it to the UI
 * thread for the action (no file when the write failed).
 */
class ImageSaveThread extends Thread {
	private final OperationActivity activity;
	private final Bitmap bitmap;
	private final File file;
	private final int action;
	private final boolean isHD;

	ImageSaveThread(OperationActivity activity, Bitmap bitmap, File file, int action, boolean isHD) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.file = file;
		this.action = action;
		this.isHD = isHD;
	}

	@Override
	public void run() {
		File saved = null;
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, isHD ? 100 : 85, out);
			activity.rememberSavedFile(file, isHD);
			saved = file;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.obtainMessage(action, saved).sendToTarget();
	}
}
