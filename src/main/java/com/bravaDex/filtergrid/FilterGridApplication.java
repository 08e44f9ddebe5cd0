/*
 * Application subclass that, at process start, keeps a static reference to itself and passes its
 * activities list to ActivityListCallbacks. It then registers with the GCM server, installs a
 * GcmOperation handler, initialises AspectRatios and builds the image loader configuration.
 * exitApp relies on that same list: it calls g_2.a().c(), finishes each non-null activity in it,
 * runs FileUtil.cleanUp and then requests garbage collection.
 */
package com.bravaDex.filtergrid;

import android.app.Activity;
import android.app.Application;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.b.a.a.a.a.b_2;
import com.b.a.a.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.b.a.b.j;
import com.google.android.gcm.ServerUtilities;
import com.bravaDex.filtergrid.f.FileUtil;
import com.bravaDex.filtergrid.f.GcmOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilterGridApplication extends MultiDexApplication {
	/**
	 * The same list object is handed to ActivityListCallbacks in onCreate and walked by exitApp,
	 * so both share its contents.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private static Application instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(new ActivityListCallbacks(activities));
		Log.e("smaato", "FilterGridApplication...onCreate ");

		/**
		 * Register to gcm server
		 */
		try {
			// A registration failure is only printed, so startup continues; the GcmOperation
			// handler on the next line is set either way.
			ServerUtilities.register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServerUtilities.setRCGcmOperation(new GcmOperation());

		AspectRatios.init();
		initImageLoader(); // init common image loader

		// Loading AsyncTask here runs its class initialisation on the main thread during startup;
		// any failure is ignored.
		try {
			// for AsyncTask
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}

	}

	public void exitApp() {
		g_2.a().c();
		// Indexed walk over the shared list; null entries are skipped, not removed.
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = activities.get(i);
			if (activity != null)
				activity.finish();
		}
		// A cleanup failure is only printed, so exitApp still reaches System.gc.
		try {
			FileUtil.cleanUp();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
	}

	private void initImageLoader() {
		h.a(this);
		// This directory is later passed to the b_2 instance in the builder chain below.
		File file = com.b.a.c.h.a(this, "/FilterGrid//imageloader/Cache");

		// Worked values in the chain: 2048 * 1024 = 2,097,152 and 50 * 1024 * 1024 = 52,428,800,
		// alongside 480 and 800, 3, 100, LIFO, and 5000 and 30000 passed with the context to a_2.
		h config = new j(this).a(480, 800)
				.a(3).b(3).a()
				.a(new com.b.a.a.b.a.c_2(2048 * 1024)).c(2048 * 1024)
				.d(50 * 1024 * 1024).a(new c_2())
				.a(com.b.a.b.a.h.LIFO).f(100)
				.a(new b_2(file)).a(d_2.t())
				.a(new com.b.a.b.d.a_2(this, 5000, 30000)).b()
				.c();
		Log.e("path", "imageLoader的缓存路径为：" + file.getPath());
		// The built configuration goes to g_2.a(), the same object that exitApp calls c() on.
		g_2.a().a(config);
	}
}
