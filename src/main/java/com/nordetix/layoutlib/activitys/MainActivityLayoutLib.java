/*
 * Hosts a three-tab pager of library fragments under a toolbar themed from an object created by
 * reflection, and shows an interstitial ad on entry and on return. The shared
 * Constant.isFacebookBackNativeFullNeedShow flag drives the ads: initEnterAd raises it during
 * onCreate, onBackPressed raises it on the way out, and onResume consumes it by showing the
 * interstitial and clearing it. The tab pager is built only when the reflected MainInterface
 * object exists. That object's theme supplies the toolbar, status bar and tab colours, and its
 * title array labels the tabs.
 */
package com.nordetix.layoutlib.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.TabInfo;
import com.nordetix.layoutlib.fragment.DownloadFragmentLayoutLib;
import com.nordetix.layoutlib.fragment.MainFragmentLayoutLib;
import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;
import com.nordetix.layoutlib.libinterface.MainInterface;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.manager.ThemeManager;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.utils.StatusBarUtils;

import java.util.ArrayList;

public class MainActivityLayoutLib extends BaseActivity {

    private Context context = this;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab indices that also serve as list positions when init inserts the tabs, so they must stay
     * 0, 1, 2 in that order.
     */
    public static final int FRAGMENT_MAIN = 0;
    public static final int FRAGMENT_DOWNLOAD = 1;
    public static final int FRAGMENT_PHOTO = 2;


    /**
     * Built by initFacebookNativeFull, and built again by showInterstitialAd or onResume whenever
     * it is null.
     */
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    /**
     * True from onCreate until the first onResume consumes it; after that every resume takes the
     * else branch.
     */
    private boolean isEnter;
    private LinearLayout facebookFullNativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_main_layoutlib);
        super.onCreate(savedInstanceState);
        initFacebookNativeFull();
        // Runs during creation so the onResume that follows sees the raised flag and shows the
        // entry ad.
        initEnterAd();
    }

    private void initFacebookNativeFull() {
        // Any exception while building the dialog is printed and swallowed, which leaves both
        // fields null; callers check for null and try again.
        try {
            if (mFacebookNativeFullDialog == null) {
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFacebookNativeFullDialog != null)
            mFacebookNativeFullDialog = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the toolbar home button through onBackPressed so it also raises the ad flag;
            // the super call still runs afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Raised before leaving, so an activity resumed next that checks this shared flag shows
        // its interstitial.
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }

    private void showInterstitialAd() {
        if (mFacebookNativeFullDialog == null) {
            initFacebookNativeFull();
        }
        if (facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null) {
            facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
        }
        // Shown whether or not the dialog could be built; the steps above only prepare its view.
        RCAd.getInterstitialClient().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches show the interstitial once and clear the flag, because the dialog is
        // prepared before the branch in either case; isEnter only decides whether it is reset.
        if (Constant.isFacebookBackNativeFullNeedShow) {
            if (mFacebookNativeFullDialog == null) {
                initFacebookNativeFull();
            }
            if (facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null) {
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
            if (isEnter) {
                showInterstitialAd();
                isEnter = false;
            } else {
                RCAd.getInterstitialClient().show();
                Constant.isFacebookBackNativeFullNeedShow = false;
            }
            Constant.isFacebookBackNativeFullNeedShow = false;
        }
    }

    private void initEnterAd() {
        Constant.isFacebookBackNativeFullNeedShow = true;
        isEnter = true;
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) this.findViewById(R.id.tb_toolbar);
        viewPager = (ViewPager) this.findViewById(R.id.vp_main_viewpager);
        tabLayout = (TabLayout) this.findViewById(R.id.tl_main_tablayout);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // requesttype defaults to 0 and is persisted to shared preferences under the same key.
        int requesttype = intent.getIntExtra("requesttype", 0);
        int color = (intent.getIntExtra("TITLECOLOR", 0));
        String titleName = intent.getStringExtra("TITLENAME");
        SharePrefUtil.setInt(this, "requesttype", requesttype);

        initToolBar(titleName);
        // If ReflectManager.getObject returns null, only the toolbar title is set: no colours, no
        // tabs and no permission check.
        String className = LAYOUT.getLayoutManager(this).getMainClassName();
        Object object = ReflectManager.getObject(className);
        if (object != null) {
            MainInterface mainInterface = (MainInterface) object;
            // Each getThemeAttrId call resolves a theme attribute to a colour resource id, which
            // getColor turns into a colour value; the status bar helper takes the id itself.
            int toolbarColor = ThemeManager.getThemeAttrId(this, mainInterface.getTheme(), R.attr.LayoutLib_toolbarBg);
            toolbar.setBackgroundColor(getResources().getColor(toolbarColor));
            int statusBarColor = ThemeManager.getThemeAttrId(this, mainInterface.getTheme(), R.attr.LayoutLib_StatusBarBg);
            StatusBarUtils.setStatusBarColor(this, statusBarColor);
            int tabIndicatorColor = ThemeManager.getThemeAttrId(this, mainInterface.getTheme(), R.attr.LayoutLib_TabIndicatorColor);
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(tabIndicatorColor));
            int tabLayoutColor = ThemeManager.getThemeAttrId(this, mainInterface.getTheme(), R.attr.LayoutLib_TabLayoutColor);
            tabLayout.setBackgroundColor(getResources().getColor(tabLayoutColor));

            ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
            // ArrayList.add(index, element) requires index <= size, so these inserts must stay in
            // ascending constant order.
            tabs.add(FRAGMENT_MAIN, new TabInfo(FRAGMENT_MAIN, "", MainFragmentLayoutLib.class));
            tabs.add(FRAGMENT_DOWNLOAD, new TabInfo(FRAGMENT_DOWNLOAD, "", DownloadFragmentLayoutLib.class));
            tabs.add(FRAGMENT_PHOTO, new TabInfo(FRAGMENT_PHOTO, "", PhotoFragmentLayoutlib.class));
            // getPageTitle indexes this array by tab position, so it needs at least three entries
            // or the tab setup throws ArrayIndexOutOfBoundsException.
            MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), tabs, mainInterface.getTileArray());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            new PermissionsManager(this).checkPermission();
        }
    }	

    @Override
    protected void setListener() {

    }

    /**
     * Builds each page from its TabInfo and keeps TabInfo.fragment pointing at the live fragment
     * for that position.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        ArrayList<TabInfo> tabs = null;
        String[] titles = null;

        public MyAdapter(FragmentManager fm, ArrayList<TabInfo> tabs, String[] titles) {
            super(fm);
            this.tabs = tabs;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            // An out-of-range position yields null instead of throwing.
            if (tabs != null && pos < tabs.size()) {
                TabInfo tab = tabs.get(pos);
                fragment = tab.createFragment();
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of keeping
            // the existing fragments.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabs != null && tabs.size() > 0 ? tabs.size() : 0;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // TabInfo releases its fragment before the base class removes it and saves its state.
            TabInfo tab = tabs.get(position);
            tab.destroyFragment();
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return an existing or state-restored fragment without calling
            // getItem, so the reference is stored here and not in getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            TabInfo tab = tabs.get(position);
            tab.fragment = fragment;
            return fragment;
        }

    }
}
