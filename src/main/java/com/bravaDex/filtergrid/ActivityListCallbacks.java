/*
 * Tracks live activities in a list handed in by the caller: each activity is added when created
 * and removed when destroyed, so the list holds just those between the two callbacks. The other
 * lifecycle callbacks do nothing.
 */
package com.bravaDex.filtergrid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;

/**
 * Keeps FilterGridApplication's list of open activities, so exitApp can finish them.
 */
public class ActivityListCallbacks implements Application.ActivityLifecycleCallbacks {
	/**
	 * The caller's own list, not a copy, so the caller sees every add and remove made here.
	 */
	private final List<Activity> activities;

	public ActivityListCallbacks(List<Activity> activities) {
		this.activities = activities;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}
}
