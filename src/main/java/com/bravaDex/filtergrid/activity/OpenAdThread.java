package com.bravaDex.filtergrid.activity;

/** Rebuilds the current template, dropping the blocks' own filters (the menu's reset). */
class OpenAdThread extends LoadFilterThread {
	OpenAdThread(EditActivity activity) {
		super(activity);
	}
}
