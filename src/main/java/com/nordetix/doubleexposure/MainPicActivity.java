/*
 * Main screen that hosts tabbed pages in a view pager under a navigation drawer, and also accepts
 * an image shared in through the stream extra, which it forwards to the crop screen. onCreate
 * either opens the crop screen or requests ads, builds the views, then applies intent extras that
 * can show an interstitial or reload the home and inspire pages. onNewIntent repeats this for
 * later intents. The drawer and options menu lead to follow, market, feedback, sharing and an app
 * list. Package receivers, a filter listener and an apps load task are set up here and released in
 * onStop or onDestroy.
 */
package com.nordetix.doubleexposure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nordetix.adnew.AdConfig;
import com.nordetix.adnew.loader.AdLoader;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.apps.task.AppsLoadTask;
import com.nordetix.apps.task.LoadMode;
import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.doubleexposure.init.AppInitializer;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.doubleexposure.utils.ActivityUtils;
import com.nordetix.doubleexposure.utils.DialogUtils;
import com.nordetix.doubleexposure.utils.FileUtils;
import com.nordetix.doubleexposure.utils.PrefsUtils;
import com.nordetix.doubleexposure.utils.ResourceUtils;
import com.nordetix.doubleexposure.utils.ToastUtils;
import com.nordetix.sticker.activity.BaseActivityAppCompat;
import com.nordetix.sticker.adapter.MainPagerAdapter;
import com.nordetix.sticker.fragment.HomeFragment;
import com.nordetix.sticker.fragment.MainInspireFragment;
import com.nordetix.sticker.fragment.RefreshablePage;
import com.bravaDex.filtergrid.activity.ImageCropActivity;
import com.bravaDex.filtergrid.filter.FilterLoadListener;
import com.bravaDex.filtergrid.filter.FilterManager;
import com.bravaDex.filtergrid.stats.StatsHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MainPicActivity extends BaseActivityAppCompat implements NavigationView.OnNavigationItemSelectedListener {
    public static String TAG_GRID = "TAG_GRID";
    public static String TAG_EXPOSURE = "TAG_EXPOSURE";
    public static String TAG_LIVE_PAPER = "TAG_LIVE_PAPER";

    /**
     * Intent extra keys read by handleIntent: a save flag that triggers an interstitial ad, and an
     * update flag that refreshes the inspire and home pages.
     */
    public static String EXTRA_NEW_PHOTO_PATH = "new_photo_path";
    public static String EXTRA_IS_FROM_SAVE = "is_from_save";
    public static String EXTRA_NEED_UPDATE = "key_is_need_update";

    private Toolbar toolbar;
    private DrawerLayout drawerLayout;

    TabLayout tabLayout;
    ViewPager viewPager;
    MainPagerAdapter pagerAdapter;

    private AppsLoadTask loadTask;
    private IntentFilter intentFilter;

    /**
     * Read in onResume to decide whether the first tab's page should refresh.
     */
    boolean needRefresh;

    private boolean templateReady = false;

    boolean adShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A shared image skips the ad request and goes straight to cropping; with no stream extra,
        // ads are loaded instead.
        Uri imageUri = this.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            Log.e("dev", "enter iamgeuri: ");
            new ThreadChain(this).start();
            startCropActivity(imageUri);
        } else {
            loadAd();
        }

        // The layout must be set before initViews, which looks up the toolbar, drawer, tabs and
        // pager by id.
        setContentView(R.layout.activity_pic);

        initViews();

        // Must run after initViews, because handleIntent reads menuTitles and pagerAdapter, which
        // initViews fills in.
        handleIntent(getIntent());

        registerPackageReceivers();
        // Paired with removeListener in onDestroy, so the manager does not keep this activity
        // alive.
        FilterManager.getInstance().addListener(filterListener);

        new MainPageHelper().attach(this);
    }


    private void startCropActivity(Uri uri) {
        Intent startEdit = new Intent(this, ImageCropActivity.class);
        startEdit.setAction(Intent.ACTION_SEND);
        startEdit.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(startEdit);
    }

    /**
     * Posts the toast to the UI thread, so this can be called from any thread.
     */
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(MainPicActivity.this, message);
            }
        });
    }


    /**
     * When ads are already ready, both global load and show switches are turned off and only the
     * loader instance is fetched; otherwise a fresh ad request is made.
     */
    private void loadAd() {
        if (AdLoader.isReady()) {
            AdConfig.loadEnabled = false;
            AdConfig.showEnabled = false;
            AdLoader.getInstance(MainPicActivity.this);
        } else {
            AdLoader.getInstance(this).requestAds(this, true, 0);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are applied before setIntent. The stream check below reads getIntent, which by
        // then returns the new intent.
        handleIntent(intent);
        setIntent(intent);

        Uri imageUri = this.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            startCropActivity(imageUri);
        }
    }

    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLoader.getInstance(MainPicActivity.this).showAd(MainPicActivity.this);
            }
        });
    }

    /**
     * Tab positions are found by looking up the localized titles in menuTitles. indexOf gives -1
     * when a title is absent, and that value is passed on to getFragment as it is.
     */
    public void handleIntent(Intent intent) {
        boolean isFromSave = intent.getBooleanExtra(EXTRA_IS_FROM_SAVE, false);
        boolean needUpdate = intent.getBooleanExtra(EXTRA_NEED_UPDATE, false);
        int homeIndex = menuTitles.indexOf(getResources().getString(R.string.title_home));
        if (isFromSave) {
            showInterstitialAd();
            if (PrefsUtils.getBoolean(getApplicationContext(), "prefs", "prefs_is_need_show_ad", false)) {
            }
        }

        int inspireIndex = menuTitles.indexOf(getResources().getString(R.string.title_inspire));

        // Refreshes both the inspire and the home page. Each fragment is null-checked, because the
        // adapter may not have created it yet.
        if (needUpdate) {
            MainInspireFragment inspireFragment = (MainInspireFragment) pagerAdapter.getFragment(inspireIndex);
            if (null != inspireFragment)
                inspireFragment.refreshNew();

            HomeFragment homeFragment = (HomeFragment) pagerAdapter.getFragment(homeIndex);
            if (null != homeFragment) {
                homeFragment.reload(false);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);
        return true;
    }

    /**
     * Taps closer than 500 ms to the last accepted one are swallowed but still reported as
     * handled, and the drawer is left open. About and rate both open the store page for this
     * package.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (isFastClick()) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.navigation_item_follow) {
            DialogUtils.showFollowDialog(this);

        } else if (id == R.id.navigation_item_about) {
            AppConfigUtil.openMarket(this, getPackageName());

        } else if (id == R.id.navigation_item_rate) {
            AppConfigUtil.openMarket(this, getPackageName());

        } else if (id == R.id.navigation_item_feedback) {
            sendFeedback();

        } else if (id == R.id.navigation_item_share) {
            shareApp();
        }
        // Closes the drawer after any item that got past the debounce, whether or not it matched a
        // branch.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Builds the share text from the share_body_apps string formatted with the app name, followed
     * by a store link ending in this package name. It is then offered through a chooser titled
     * with the activity title.
     */
    private void shareApp() {
        String subject = getResources().getString(R.string.app_name);
        String body = String.format(getResources().getString(R.string.share_body_apps, subject))+
                "http://play.google.com/store/apps/details?id=" + getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);

        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started for a result with request code 20.
        startActivityForResult(Intent.createChooser(shareIntent, getTitle()), 20);
    }

    /**
     * Opens a mail chooser with the app name plus " Feedback" as subject.
     */
    private void sendFeedback() {

        // 发送email给指定用户
        Uri uri = Uri.parse("mailto:feedback@app.example");
        String subject = getString(R.string.app_name) + " Feedback";

        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra(Intent.EXTRA_SUBJECT, subject);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Body is version:model+sdk:width*height:language:code, with no separator between model
        // and SDK. For example, version 2.1, model X1, SDK 23, a 1080 by 1920 screen and English
        // give 2.1:X123:1080*1920:language:en.
        it.putExtra(
                Intent.EXTRA_TEXT,
                getAppVersion() + ":" + Build.MODEL + Build.VERSION.SDK_INT + ":" + width + "*" + height
                        + ":language:" + getLanguage());
        startActivity(Intent.createChooser(it, getString(R.string.app_name)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's home button opens the drawer from the start edge.
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            // Opens the app list, records the click through both the tracking helper and the stats
            // helper, and uses a zoom transition.
            case R.id.menu_item_all_apps:
                Intent intent = new Intent(this, RCAppListActivity.class);
                startActivity(intent);
                ActivityUtils.trackAppListClick(this);
                StatsHelper.onAppListOpened(this);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Replaced in initViews by the fixed-size list from the main_menu_title array. Tab order and
     * all title-based index lookups follow that array.
     */
    List<String> menuTitles = new ArrayList<>();

    private void initViews() {
        toolbar = setupToolbar(getString(R.string.app_name));
        menuTitles = Arrays.asList(getResources().getStringArray(R.array.main_menu_title));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's home icon. syncState draws the icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), menuTitles);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, rather than the pager's
        // default of one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        AppInitializer.getInstance().init(getApplicationContext());

        // The apps list is fetched only when a network is available. onStop cancels the task if it
        // is still running.
        if (ResourceUtils.isNetworkAvailable(MainPicActivity.this)) {
            loadTask = new AppsLoadTask(this, LoadMode.AUTO);
            loadTask.execute();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On the very first display, page 0 is selected once. The flag is then stored as false, so
        // later launches skip this.
        if (PrefsUtils.getBoolean(this, "prefs", "isFirst_show", true)) {
            selectPage(0);
            PrefsUtils.putBoolean(this, "prefs", "isFirst_show", false);
        }
    }

    public void selectPage(int pageIndex) {
    }

    private boolean pendingCheck = false;


    /**
     * Back first lets the home fragment leave its select mode; only when it was not in select mode
     * does the double-press exit logic run.
     */
    @Override
    public void onBackPressed() {
        int homeIndex = menuTitles.indexOf(getResources().getString(R.string.title_home));
        int currentIndex = viewPager.getCurrentItem();
        if (currentIndex == homeIndex) {
            Fragment fragment = pagerAdapter.getFragment(homeIndex);
            if (null != fragment) {
                if (fragment instanceof HomeFragment) {
                    boolean isExitSelectMode = ((HomeFragment) fragment).exitSelectMode();
                    if (isExitSelectMode) {
                        return;
                    }
                }
            }
        }

        // Two presses within 2000 ms exit the app. Since lastBackPressTime starts at 0, the first
        // press always shows the hint. Example: presses at 10000 and 11500 differ by 1500, so
        // every activity is finished. A press at 12500 instead differs by 2500, so the hint is
        // shown again and the timer restarts.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(this, R.string.left_to_exit);
        } else {
            ((MyApplication) getApplication()).finishAllActivities();
        }
    }

    Long lastBackPressTime = 0L;

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
        // Only a task still in the RUNNING state is cancelled and dropped. A pending or finished
        // task is left as it is.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Clears the image loader's memory cache, deletes the temp file if it exists, unregisters the
     * package receivers, cancels HTTP requests carrying the API tag, and detaches the filter
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.imageLoader.clearMemoryCache();
        File tempFile = new File(AppConfig.tempFilePath);
        if (tempFile.exists()) {
            FileUtils.deleteFile(tempFile);
        }

        if (packageAddedReceiver != null || packageRemovedReceiver != null) {
            unregisterReceiver(packageAddedReceiver);
            unregisterReceiver(packageRemovedReceiver);
        }
        OkHttpUtils.getInstance().cancelTag(ApiConstants.TAG);
        FilterManager.getInstance().removeListener(filterListener);
    }

    private boolean isActive = true;
    private FilterLoadListener filterListener = new FilterLoadListener() {
        @Override
        public void onFilterLoading(boolean isset) {
        }
    };
    private boolean initialized = false;


    Long lastClickTime = 0L;//最短间隔500ms

    /**
     * Debounce with a 500 ms window that is measured only from the last accepted click. Example:
     * clicks at 1000, 1300 and 1600 give false, true, false, because 1300 is 300 ms after 1000,
     * while 1600 is 600 ms after 1000.
     */
    public boolean isFastClick() {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            result = true;
        } else {
            lastClickTime = currentTime;
        }
        return result;
    }


    /**
     * Returns the language code of the current configuration's locale, for example en.
     */
    private String getLanguage() {
        Locale locale = getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Returns an empty string if this package's info cannot be found.
     */
    private String getAppVersion() {
        PackageManager pm = getPackageManager();
        String version = "";
        try {
            PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshFirstPage();
        }
    }

    /**
     * Refreshes only when the first tab is showing and its fragment implements RefreshablePage.
     */
    private void refreshFirstPage() {
        int index = viewPager.getCurrentItem();
        if (index == 0) {
            Fragment fragment = pagerAdapter.getFragment(index);
            if (null != fragment && fragment instanceof RefreshablePage) {
                ((RefreshablePage) fragment).refresh();
            }
        }
    }

    /**
     * Package broadcasts carry package-scheme data, so each filter declares that scheme in order
     * to match. Removal gets its own filter and receiver.
     */
    private void registerPackageReceivers() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        intentFilter.addDataScheme("package");
        registerReceiver(packageAddedReceiver, intentFilter);

        IntentFilter uninstallFilter = new IntentFilter();
        uninstallFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        uninstallFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, uninstallFilter);
    }

    private BroadcastReceiver packageAddedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };
    private BroadcastReceiver packageRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
