package com.bravaDex.filtergrid.activity;

/** Rebuilds the current template after the filters changed. */
class ReloadFiltersThread extends LoadFilterThread {
	ReloadFiltersThread(EditActivity activity) {
		super(activity);
	}
}
