/*
 * Lists downloadable filters in a three-column grid. Pages come from NetFilterDataRequest, and
 * this activity keeps both the list and the next-page marker minId. A request is sent on create,
 * when a scroll stops at the bottom, and on pull-to-refresh, and the loading flag lets only one be
 * pending at a time. Each answer drops filters whose folder already exists on disk, then appends
 * the rest and updates minId on the UI thread. Tapping a tile puts its FilterNode into GlobalData
 * and opens FilterDownloadActivity; on resume the grid redraws, and an interstitial shows if the
 * back flag is set.
 */
package com.example.rcplatform.myapplication.TestDemo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.rcplatform.myapplication.Constants;
import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.bean.NetDataStruct.FilterNode;
import com.example.rcplatform.myapplication.bus.GlobalData;
import com.example.rcplatform.myapplication.bus.NetFilterDataRequest;
import com.example.rcplatform.myapplication.util.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FilterStoreActivity extends AppCompatActivity {

    private RecyclerView filterGrid;
    private HomeAdapter adapter;
    /**
     * Together with intervalWidth, used in onBindViewHolder to size square tiles.
     */
    private int screenWidth;
    /**
     * Gap in pixels; the tile maths assumes four gaps across the three columns.
     */
    private float intervalWidth;
    /**
     * The adapter holds this same list, so appending here and then notifying the adapter is enough
     * to show new items.
     */
    private List<FilterNode> netFilterList = new ArrayList<>();
    /**
     * Page marker passed to requestInfo. It starts at 0 for the first page and is replaced by
     * getMindId from each accepted answer.
     */
    private int minId = 0;
    /** True from a page request until its callback lands, so the same page is not asked twice. */
    private boolean loading;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    private LinearLayout facebookFullNativeAdContainer;

    /**
     * Builds the ad dialog once and keeps its view; an exception is printed and leaves the fields
     * null, so onResume can try again.
     */
    private void initFacebookNativeFull() {
        try {
            if (mFacebookNativeFullDialog == null) {
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(FilterStoreActivity.this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_store);

        initFacebookNativeFull();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(R.string.font_store);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        intervalWidth = getResources().getDimension(R.dimen.font_store_item_clearance);

        filterGrid = (RecyclerView) findViewById(R.id.rc_store_content);
        // Three columns, matching the division by 3 in onBindViewHolder.
        GridLayoutManager mgr = new GridLayoutManager(this, 3);
        filterGrid.setLayoutManager(mgr);

        adapter = new HomeAdapter(netFilterList);
        filterGrid.setAdapter(adapter);

        filterGrid.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sf_refresh);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The indicator stays on while the first page loads; requestCallback turns it off.
        swipeRefreshLayout.setRefreshing(true);

        // Set before the request is sent, so a refresh arriving in the meantime returns early.
        loading = true;
        new NetFilterDataRequest(this, requestCallback).requestInfo(minId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mFacebookNativeFullDialog != null){
            mFacebookNativeFullDialog = null;
        }
    }

    // Stops the refresh indicator after a short delay without loading anything
    private void pretendNetworkRequest(){
        // Uses a new Timer on each call, and the task cancels it so its thread ends after the
        // single 2 s run. setRefreshing is posted to the UI thread because the task runs on the
        // timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                FilterStoreActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

            }
        }, 2000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }


    /**
     * When scrolling stops and the grid cannot move further down, the next page is loaded through
     * refreshListener.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("yang", "onScrollStateChanged :" + newState);
            // Checks only once scrolling has stopped, so a fling triggers at most one load when it
            // ends.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // canScrollVertically(1) is false when the grid cannot move further down, which
                // includes a list too short to scroll.
                boolean canUpScroller = recyclerView.canScrollVertically(1);
                if (!canUpScroller) {
                    // The indicator is turned on before onRefresh. If a request is already
                    // pending, onRefresh returns, and that request's answer turns the indicator
                    // off.
                    swipeRefreshLayout.setRefreshing(true);
                    refreshListener.onRefresh();
                }
            }
        }
    };

    /**
     * At the bottom, this loads the next page. At the top it reloads only when the list is empty,
     * and otherwise just stops the indicator after 2 s. A grid short enough not to scroll either
     * way takes the first branch and loads the next page. While a page request is pending it does
     * nothing, and that request's answer stops the indicator.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.e("yang", "onRefresh...");
            if (loading) {
                return;
            }
            boolean canUpScroller = filterGrid.canScrollVertically(1);
            if (!canUpScroller) {
                loading = true;
                new NetFilterDataRequest(FilterStoreActivity.this, requestCallback).requestInfo(minId);

            } else {
                // canScrollVertically(-1) is false when the grid sits at its top, the position a
                // pull-to-refresh starts from.
                boolean canDownScroller = filterGrid.canScrollVertically(-1);
                if (!canDownScroller) {
                    // An empty list means the last answer brought nothing usable, so the request
                    // is sent again from the current minId.
                    if (netFilterList.size() == 0) {
                        loading = true;
                        new NetFilterDataRequest(FilterStoreActivity.this, requestCallback).requestInfo(minId);
                    } else {
                        pretendNetworkRequest();
                    }
                }
            }
        }
    };

    /**
     * Works on netFilterList directly; each item's status decides which indicator its tile shows.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        List<FilterNode> filterList;

        /**
         * Thumbnails are cached in memory and on disk, unlike the preview screen, which keeps them
         * in memory only.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.mipmap.icon_loading)
                .showImageOnFail(R.mipmap.icon_loading)
                .showImageOnLoading(R.mipmap.icon_loading)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();

        public HomeAdapter(List<FilterNode> filterList) {
            this.filterList = filterList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(FilterStoreActivity.this).inflate(R.layout.filter_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Tile side = (screenWidth - 4 gaps) / 3. For example, a 1080 px screen and a 12 px
            // gap give (1080 - 48) / 3 = 344 px. Width and height are both set to it, so the tile
            // is square.
            int width = (int) ((screenWidth - intervalWidth * 4) / 3f);
            ViewGroup.LayoutParams params = holder.iv.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.iv.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(filterList.get(position).getImgUrl(), holder.iv, options);

            // Each known status sets both the icon and the progress bar, because holders are
            // recycled. Any other value leaves whatever the previous binding set.
            int stat = filterList.get(position).getStatus();

            // status 0: not downloaded, 1: downloading, 2: downloaded
            if (0 == stat) {
                holder.downloadIconView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }
            if (1 == stat) {
                holder.downloadIconView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            if (2 == stat) {
                holder.downloadIconView.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            Log.e("yang", position + " " + holder.progressBar + " " + holder.progressBar.getVisibility());

            // The node travels in the view tag, so one shared click listener can tell which filter
            // was tapped.
            holder.iv.setTag(filterList.get(position));
            holder.iv.setOnClickListener(filterClickListener);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return filterList == null ? 0 : filterList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            ProgressBar progressBar;
            ImageView downloadIconView;

            public MyViewHolder(View view) {
                super(view);
                iv = (ImageView) view.findViewById(R.id.imageView);
                downloadIconView = (ImageView) view.findViewById(R.id.iv_download);
                progressBar = (ProgressBar) view.findViewById(R.id.pb_waiting);
            }

        }
    }

    private View.OnClickListener filterClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            FilterNode node = (FilterNode) v.getTag();
            // The download screen reads this node from GlobalData in its initData.
            GlobalData.getInstance().setFilterNode(node);
            startActivity(new Intent(FilterStoreActivity.this, FilterDownloadActivity.class));
        }
    };

    /**
     * Runs on whichever thread delivers this callback; netFilterList and minId change on the UI
     * thread, right before the adapter is told.
     */
    private NetFilterDataRequest.RequestCallback requestCallback = new NetFilterDataRequest.RequestCallback() {
        @Override
        public void onResult(final NetFilterDataRequest.Result result) {
            Log.e("yang", "result == null: " + (result == null));
            if (result != null){
                Log.e("ayng", "result to string: " + result.toString());
                if (result.getCategoryList() != null) {
                    Log.e("yang", "categroylist: " + result.getCategoryList().size() + " " + result.getCategoryList().toString());
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a result whose stat is 10000 is used. Anything else, including null,
                    // adds nothing and keeps minId.
                    if (result != null && result.getStat() == 10000) {
                        List<FilterNode> allList = result.getCategoryList();
                        // 先剔除已经下载的滤镜，再进行之后的操作
                        removeDownloadFilter(allList);

                        netFilterList.addAll(allList);
                        // The next request continues after this page.
                        minId = result.getMindId();
                    } else {
                        Log.e("yang", "网络数据异常");
                    }
                    // Cleared on every answer, good or bad. Without this, later refreshes and
                    // scrolls could never start another request.
                    loading = false;
                    adapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    };

    /**
     * Redraws every tile from netFilterList, picking up any status values changed since the grid
     * was last bound.
     */
    @Override
    protected void onResume() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onResume();

        // Shows the interstitial once for each return from a screen that set the flag, then clears
        // the flag so later resumes skip it.
        if(Constant.isFacebookBackNativeFullNeedShow) {

            if(mFacebookNativeFullDialog == null){
                initFacebookNativeFull();
            }

            if(facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null)
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();

            RCAd.getInterstitialClient().show();

            Constant.isFacebookBackNativeFullNeedShow = false;
        }
    }

    /**
     * A filter counts as downloaded when FILTER_SAVE_PATH + MD5(url) is an existing directory with
     * at least one entry. An empty or null URL gives false.
     */
    private boolean isDownload(String httpUrl) {
        boolean result = false;
        if (!TextUtils.isEmpty(httpUrl)) {
            String filterFolderPath = Constants.FILTER_SAVE_PATH + CommonUtil.getMD5(httpUrl);
            File filterFolder = new File(filterFolderPath);
            String[] files = new File(filterFolderPath).list();
            if (filterFolder.exists() && filterFolder.isDirectory() && files != null && files.length > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Sets status 2 on each node whose folder passes isDownload; unlike removeDownloadFilter, it
     * keeps every node in the list.
     */
    private void checkDownload(List<FilterNode> filterNodeList) {
        for (FilterNode filterNode : filterNodeList) {
            if (isDownload(filterNode.getResourceUrl())) {
                filterNode.setStatus(2);
            }
        }
    }

    /**
     * Collects matches first and removes them afterwards, because removing from a list inside its
     * own for-each loop throws ConcurrentModificationException. remove(Object) drops the first
     * element equal to each match. For example, five nodes where the 2nd and 4th have folders on
     * disk leave three.
     */
    private void removeDownloadFilter(List<FilterNode> filterNodeList){
        List<FilterNode> tmpList = new ArrayList<>();
        for (FilterNode filterNode : filterNodeList){
            if (isDownload(filterNode.getResourceUrl())) {
                tmpList.add(filterNode);
            }
        }
        for (FilterNode filterNode : tmpList) {
            if (filterNodeList.contains(filterNode)) {
                filterNodeList.remove(filterNode);
            }
        }
    }
}
