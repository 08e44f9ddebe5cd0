package com.nordetix.filtergrid.activity;

/**
 * The actions of the share menu; OperationActivity does them, a subclass may override them.
 */
public interface ShareCallback {
	void onShareInstagram(boolean isHD);

	void onShareAnyApp(boolean isHD);

	void onAddToGallery(boolean isHD);

	void onExitClicked();

	void refreshMenu();
}
