/*
 * Shows the category list for whichever category implementation the layout manager names, and
 * routes tile taps. init loads that class by reflection. It resolves the toolbar title, toolbar
 * colour and status bar colour from the class's theme attributes, then fills a full-width list of
 * image tiles. A tap first goes to the implementation's onTypeSelected. If that returns false,
 * MainActivityLayoutLib opens with the tile's request type, name and toolbar colour. Back and
 * toolbar-home set a global flag. The next onResume here that sees it set shows an interstitial ad
 * and clears the flag.
 */
package com.nordetix.layoutlib.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.manager.ThemeManager;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Category页面，分类页面
 */
public class CategoryActivityLayoutLib extends BaseActivity {
    /**
     * Assigned during construction, so the adapter and click listener can use it as their context.
     */
    private Context context = this;

    private Toolbar toolbar;
    private ListView listView;
    private AbsListView.LayoutParams layoutParams;
    private MyAdapter adapter;
    private CategoryInterface categoryInterface;

    /**
     * Created lazily; may stay null if construction throws, and onResume retries.
     */
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    private LinearLayout facebookFullNativeAdContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_category_layoutlib);
        super.onCreate(savedInstanceState);
        initFacebookNativeFull();
    }

    /**
     * 初始化facebook全屏广告
     */
    private void initFacebookNativeFull() {
        try {
            // Creates the dialog and caches its view only once. Any exception is printed and
            // swallowed, leaving both fields null.
            if (null == mFacebookNativeFullDialog) {
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog reference when the screen is destroyed.
        if (null != mFacebookNativeFullDialog) {
            mFacebookNativeFullDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared, so one back press anywhere arms it for the next resume
        // check here.
        if (Constant.isFacebookBackNativeFullNeedShow) {
            if (null == mFacebookNativeFullDialog) {
                initFacebookNativeFull();
            }
            // Covers the case where the dialog exists but its view was never cached.
            if (null == facebookFullNativeAdContainer && null != mFacebookNativeFullDialog) {
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
            RCAd.getInterstitialClient().show();
            // Cleared after showing, so each back press yields at most one interstitial.
            Constant.isFacebookBackNativeFullNeedShow = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity, so the flag is already armed when a later resume
        // reads it.
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Toolbar home goes through the same path as the back key, so it also arms the ad
            // flag.
            onBackPressed();// 返回目录
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        listView = (ListView) findViewById(R.id.lv_pip_list);
    }

    @Override
    protected void init() {
        // The implementation class comes from the layout manager and is instantiated by
        // reflection.
        String className = LAYOUT.getLayoutManager(this).getCategoryClassName();
        Object obj = ReflectManager.getObject(className);
        // With no object, the toolbar, adapter and categoryInterface stay unset; the click
        // listener's null check then ignores taps.
        if (null == obj) {
            return;
        }
        categoryInterface = (CategoryInterface) obj;
        List<PipType> list = categoryInterface.getCategoryList();
        // Each theme attribute resolves to a resource id: a string for the title, a colour for the
        // toolbar, and a colour for the status bar.
        int titleId = ThemeManager.getThemeAttrId(this, categoryInterface.getTheme(), R.attr.LayoutLib_toolbarName);
        initToolBar(getString(titleId));
        int color = ThemeManager.getThemeAttrId(this, categoryInterface.getTheme(), R.attr.LayoutLib_toolbarBg);
        toolbar.setBackgroundColor(getResources().getColor(color));
        int stateColor = ThemeManager.getThemeAttrId(this, categoryInterface.getTheme(), R.attr.LayoutLib_StatusBarBg);
        StatusBarUtils.setStatusBarColor(this, stateColor);
        int windowWidth = DensityUtil.getWindowWidth(this);
        // Each row is full window width, with height at 0.47517732 of that width; for 1080 px this
        // gives 513.19, truncated to 513.
        layoutParams = new AbsListView.LayoutParams(windowWidth,
                (int) (windowWidth * 0.47517732f));// 设置列表项布局参数

        adapter = new MyAdapter();
        // Zero divider height keeps tiles flush against each other.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // A null list leaves the adapter with its empty initial list, so the screen shows no rows.
        if (null != list) {
            adapter.initData(list);
        }
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != categoryInterface) {
                    // Position maps straight into the adapter list because the list has no header
                    // rows.
                    PipType pipType = adapter.getList().get(position);
                    boolean isDouleE = categoryInterface.onTypeSelected(context, pipType);
                    // True means the implementation has already opened its own screen, as
                    // Dp1CategoryImpl does for DIY, so nothing more happens here.
                    if (isDouleE) {
                        // true 当前类型，已完成跳转
                    } else {
                        // Logs the chosen request type before opening the generic list.
                        EventUtil.PIPCategory.Category(context, pipType.getRequestType());
                        /*基本类型*/
                        Intent intent = new Intent(context, MainActivityLayoutLib.class);
                        // The receiving screen reads these three extras under exactly these keys.
                        intent.putExtra("requesttype", pipType.getRequestType());
                        intent.putExtra("TITLENAME", pipType.getName());
                        intent.putExtra("TITLECOLOR", pipType.getToolbarColor());
                        startActivity(intent);
                        // Applies the custom enter and exit animations to this transition.
                        overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
                    }
                }
            }
        });
    }

    // adapter
    class MyAdapter extends BaseAdapter{

        /**
         * Starts empty so getCount returns 0 before initData runs.
         */
        List<PipType> adapterList = new ArrayList<>();

        @Override
        public int getCount() {
            return adapterList.size();
        }

        /**
         * Keeps the caller's list object rather than a copy, and ignores null.
         */
        public void initData(List<PipType> list) {
            if (null != list) {
                adapterList = list;
                notifyDataSetChanged();
            }
        }

        public List<PipType> getList() {
            return adapterList;
        }

        /**
         * Returns no item and a zero id; the click listener reads getList() directly instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new row view on every call, with no parent attached.
            View view = View.inflate(context, R.layout.listitem_category_layoutlib,
                    null);
            View root = view.findViewById(R.id.rl_pipitem_root);
            ImageView pipitem_img = (ImageView) view
                    .findViewById(R.id.iv_pipitem_img);
            TextView pipitem_des = (TextView) view
                    .findViewById(R.id.tv_pipitem_des);

            // Shares the precomputed layout params so every row gets the same width and height.
            root.setLayoutParams(layoutParams);
            PipType pipType = adapterList.get(position);
            // getId holds the drawable resource passed first to the PipType constructor in each
            // category implementation.
            pipitem_img.setImageResource(pipType.getId());
            pipitem_des.setText(pipType.getName());
            return view;
        }
    }

}
