/*
 * Sets up shared services when the process starts and tracks live activities. attachBaseContext
 * installs MultiDex first. onCreate then configures logging, the HTTP client, a file cache, the
 * app-wide singletons and GCM registration. Last, it wraps the default uncaught-exception handler
 * with an analytics reporter. Activities add and remove themselves through registerActivity and
 * unregisterActivity so finishAllActivities can close every one still running. Analytics trackers
 * are built on first request and cached per TrackerName.
 */
package com.nordetix.doubleexposure.imagespick;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gcm.ServerUtilities;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nordetix.doubleexposure.ad.GcmOperationHandler;
import com.nordetix.doubleexposure.init.AppInitializer;
import com.nordetix.doubleexposure.utils.AppContextHolder;
import com.nordetix.doubleexposure.utils.cache.FileCache;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private final String logTag = "MyApplication";
    /**
     * One shared loader; finishAllActivities clears its memory cache.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    public boolean initialized = false;
    public FileCache fileCache;
    /**
     * Kept in registration order; remove drops only the first match of an activity.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    /**
     * Null until initServices runs in onCreate.
     */
    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before any class from a secondary dex file is loaded.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        initServices();

    }

    private void initServices() {
        Logger.init("PipCollage").logLevel(LogLevel.FULL);
        // Both connect and read time out after 15 seconds, and requests are logged under the
        // "PipCollage" tag.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new LoggerInterceptor("PipCollage"))
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .build());
        // If the cache cannot be created the error is printed and fileCache stays null.
        try {
            fileCache = new FileCache(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        instance = this;
        AppContextHolder.getInstance().init(this);
        AppInitializer.getInstance().init(this);
        // Registration errors are caught so the remaining startup steps still run.
        try {
            ServerUtilities.register(this);
            ServerUtilities.setRCGcmOperation(new GcmOperationHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Loads AsyncTask on the main thread during startup; any error is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable error) {
        }
        setupExceptionReporter();
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        // Finishes every registered activity not already finishing; entries stay listed until each
        // one unregisters.
        for (int index = 0; index < activities.size(); index++) {
            Activity activity = activities.get(index);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        imageLoader.clearMemoryCache();
        System.gc();

    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 解绑定activity
     */
    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    /**
     * Gets the {@link Tracker} for the given id, creating it on first use.
     *
     * @return tracker
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        // Synchronized, so concurrent first calls build one tracker per name. Only APP_TRACKER
        // gets a 300-second session timeout and automatic activity, advertising-id and exception
        // tracking.
        if (!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = analytics.newTracker("UA-00000000-0");
            if (trackerId == TrackerName.APP_TRACKER) {
                tracker.setSessionTimeout(300);
                tracker.enableAutoActivityTracking(true);
                tracker.enableAdvertisingIdCollection(true);
                tracker.enableExceptionReporting(true);
            }
            trackers.put(trackerId, tracker);
        }
        return trackers.get(trackerId);
    }


    /**
     * The reporter is built with the previous default handler, which still receives each uncaught
     * exception after the report.
     */
    private void setupExceptionReporter() {
        //获取系统默认的未处理异常处理器
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        //GoogleAnalytics自带的异常捕获处理器ExceptionReporter
        ExceptionReporter reporter = new ExceptionReporter(
                getTracker(TrackerName.APP_TRACKER),
                defaultUncaughtExceptionHandler,
                this);
        Thread.setDefaultUncaughtExceptionHandler(reporter);
    }
}
