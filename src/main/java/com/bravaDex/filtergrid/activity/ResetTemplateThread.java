package com.bravaDex.filtergrid.activity;

/** Rebuilds the current template, dropping the blocks' own filters (the menu's reset). */
class ResetTemplateThread extends LoadFilterThread {
	ResetTemplateThread(EditActivity activity) {
		super(activity);
	}
}
