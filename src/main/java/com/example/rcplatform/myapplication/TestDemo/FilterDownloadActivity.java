/*
 * Shows one filter taken from GlobalData, with its preview image and a circular button that
 * downloads it. Pressing the button shows an interstitial ad. For a filter with status 0 it also
 * queues a download to a zip named by the MD5 of the filter's URL, sets status 1 and starts a
 * timer. The timer polls IDownloader for progress and pushes it to the button on the UI thread. On
 * success the zip is unpacked into a folder beside it, the path is broadcast, the status becomes 2
 * and the button is hidden.
 */
package com.example.rcplatform.myapplication.TestDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.rcplatform.myapplication.Constants;
import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.bean.NetDataStruct.FilterNode;
import com.example.rcplatform.myapplication.bus.GlobalData;
import com.example.rcplatform.myapplication.download.DownloadListener;
import com.example.rcplatform.myapplication.download.IDownloader;
import com.example.rcplatform.myapplication.util.CommonUtil;
import com.example.rcplatform.myapplication.util.FilterEventUtil;
import com.example.rcplatform.myapplication.util.MessageDeliverHelper;
import com.example.rcplatform.myapplication.util.ZipUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.layoutlib.progress.CircularProgressButton;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FilterDownloadActivity extends AppCompatActivity implements View.OnClickListener {

    private CircularProgressButton circularProgressButton;
    private FilterNode filterNode;
    private DisplayImageOptions options;
    /**
     * One timer for the activity's whole life; it is cancelled when the download succeeds and in
     * onDestroy.
     */
    private Timer timer = new Timer();
    private Context mContext;
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    private LinearLayout facebookFullNativeAdContainer;

    /**
     * Builds the ad dialog once and keeps its view. An exception is printed and leaves the fields
     * null, so showInterstitialAd can try again later.
     */
    private void initFacebookNativeFull() {
        try {
            if (mFacebookNativeFullDialog == null) {
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(FilterDownloadActivity.this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_download);

        initFacebookNativeFull();


        mContext = this;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle("");

        // The button must be found before initData, which calls hideProcess or setProgress on it.
        circularProgressButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
        circularProgressButton.setOnClickListener(this);

        // initData sets filterNode and options, so it must run before the displayImage call below.
        initData();

        ImageView imageView = (ImageView) findViewById(R.id.iv_preview);
        ImageLoader.getInstance().displayImage(filterNode.getImgUrl(), imageView, options);
    }

    private void initData() {
        // Expects the store screen to have put a node into GlobalData before starting this
        // activity, since getStatus is called on it right away.
        filterNode = GlobalData.getInstance().getFilterNode();

        // status 2: already downloaded
        if (filterNode.getStatus() == 2){
            hideProcess();
        }else{
            circularProgressButton.setProgress(0);
        }
        // Preview images are cached in memory only, not on disk. The loading icon shows while
        // loading, for an empty URL and on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.icon_loading)
                .showImageOnFail(R.mipmap.icon_loading)
                .showImageOnLoading(R.mipmap.icon_loading)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    /**
     * Makes sure the ad dialog and its view exist, then shows the interstitial through RCAd; the
     * dialog fields are only prepared here.
     */
    private void showInterstitialAd(){
        if(mFacebookNativeFullDialog == null){
            initFacebookNativeFull();
        }

        if(facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null)
            facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();

        RCAd.getInterstitialClient().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(R.id.cpb_circularButton == id){


            showInterstitialAd();

            FilterEventUtil.FilterGrid.eventClick(this,"FilterDownload");

            // For status 0 the path is FILTER_SAVE_PATH + MD5(url) + ".zip". Dropping the last
            // four characters gives the unzip folder FILTER_SAVE_PATH + MD5(url), which is the
            // folder isDownload looks for.
            final String downloadUrl = filterNode.getResourceUrl();
            // status 0: not downloaded, 1: downloading, 2: downloaded
            if (filterNode.getStatus() == 0) {
                final String savePath = Constants.FILTER_SAVE_PATH + CommonUtil.getMD5(downloadUrl) + ".zip";
                IDownloader.getInstance().addDownloadTask(downloadUrl, savePath,new DownloadListener() {
                    @Override
                    public void onSuccess() {
                        // Unzipped here, so the filter counts as downloaded even with no
                        // post-production screen open. The saved path is broadcast under
                        // FILTER_DOWNLOAD before the status becomes 2. hideProcess posts to the UI
                        // thread, so this listener does not need to run there.
                        ZipUtils.unzip(savePath, savePath.substring(0, savePath.length() - 4));
                        MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.LabelTag.FILTER_DOWNLOAD, savePath);
                        filterNode.setStatus(2);
                        timer.cancel();
                        hideProcess();
                    }
                });

                // Set after queuing, so a second click while the download runs skips the status-0
                // branch and does not queue it again.
                filterNode.setStatus(1);

                // Polls immediately and then every 500 ms until onSuccess or onDestroy cancels the
                // timer.
                timer.schedule(timerTask, 0, 500);

            }else if(filterNode.getStatus() == 2){
            }

        }
    }

    /**
     * Called from the timer's own thread, so the new percentage is posted to the UI thread before
     * it touches the button.
     */
    private void updateProcessRate(final int rate){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circularProgressButton.setProgress(rate);
            }
        });
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space in the layout.
     */
    private void hideProcess(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                circularProgressButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Turns the downloader's fraction into a percent: 0.375 becomes 37. A value below 0.01
     * truncates to 0 and is raised to 1, so the button never shows 0 while polling.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            float downloadRate = IDownloader.getInstance().getDownloadRate(filterNode.getResourceUrl());
            int rate = (int) (downloadRate*100);
            if (rate == 0) rate =1;
            updateProcessRate(rate);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the shared flag that makes FilterStoreActivity.onResume show an interstitial when the
     * user returns there.
     */
    @Override
    public void  onBackPressed() {
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }

    /**
     * Cancels the timer so polling stops once the screen is gone; nothing here cancels the queued
     * download itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mFacebookNativeFullDialog != null){
            mFacebookNativeFullDialog = null;
        }
        timer.cancel();
    }


    /**
     * A filter counts as downloaded when the folder FILTER_SAVE_PATH + MD5(url) exists, is a
     * directory and has at least one entry. An empty or null URL gives false.
     */
    private boolean isDownload(String httpUrl){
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
     * Sets status 2 on each node whose folder passes isDownload and leaves the others unchanged.
     */
    private void checkDownload(List<FilterNode> filterNodeList) {
        for (FilterNode filterNode : filterNodeList) {
            if (isDownload(filterNode.getResourceUrl())) {
                filterNode.setStatus(2);
            }
        }
    }

}
