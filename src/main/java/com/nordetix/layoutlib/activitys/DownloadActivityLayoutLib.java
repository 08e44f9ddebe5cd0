/*
 * Shows a preview of one downloadable item passed in by the launching intent, downloads its zip
 * package, and then lets the user take or pick a photo to hand to an editor. Pressing the round
 * download button starts ZipDownloadUtils with two channels back: mDownloadCallback drives the
 * button's progress and reports failure, and zipHandler receives the final status messages and
 * swaps the button for the camera/album row. The isClickDownload flag is set when a download
 * starts and cleared on success, failure or the other handler message, so overlapping downloads
 * are refused. Photo actions store the tapped view's id in buttonId, ask for a permission, and
 * route the result through onActivityResult to a DownloadInterface loaded by reflection. An
 * interstitial ad is shown when a download starts and on the first resume after a back press.
 */
package com.nordetix.layoutlib.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.commenratedialoglib.CommentRateDialogLib;
import com.nordetix.commenratedialoglib.SendPreferenceLib;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.libinterface.DownloadInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.manager.ThemeManager;
import com.nordetix.layoutlib.progress.CircularProgressButton;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.FileSystemUtil;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.HttpTools;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.layoutlib.utils.RCImageUtils;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.StatusBarUtils;
import com.nordetix.layoutlib.utils.ZipDownloadUtils;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

/**
 * Handles clicks for the camera, album and download views itself. The three views are wired in
 * setListener.
 */
public class DownloadActivityLayoutLib extends BaseActivity implements View.OnClickListener {
    /**
     * Camera access is checked before the camera; storage access is checked before
     * the gallery.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * A new instance is created for each download start in onClick.
     */
    private FinalHttp mFinalHttp;
    /**
     * Read from the "dataDetail" intent extra in init. While it is null, the download button does
     * nothing.
     */
    private WPDataResponse.WPDataDetail dataDetail;
    /**
     * Copied from dataDetail in init. dirName is later passed to the editor as the resource's
     * directory name.
     */
    private String mDownloadUrl, mZipMd5, dirName;
    /**
     * Row holding the camera and album buttons. setProgressState shows either this row or the
     * download button, never both.
     */
    private LinearLayout mActionLayout;
    private ImageView mPreview, mLock, iv_camera, iv_album;

    /**
     * Sent with the download analytics event in onClick.
     */
    private int dataId;
    private Context mContext = this;
    /**
     * Created by reflection in init. If it stays null, startEditActivity quietly does nothing.
     */
    private DownloadInterface downloadInterface;
    /**
     * Set in onClick before the permission check, so the shared permission listener knows which
     * action was asked for.
     */
    private int buttonId;
    private final int CAMERA_REQUEST_CODE = 100;
    private Toolbar toolbar;
    /**
     * True from the start of a download until a terminal handler message or onFailure clears it.
     * While true, further download clicks return at once.
     */
    private boolean isClickDownload = false;
    /**
     * Handle of the running download, kept so onDestroy can stop it.
     */
    private HttpHandler mHttpHandler;
    /**
     * One listener serves both permission checks. On grant it launches the gallery or camera
     * according to buttonId.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            if (R.id.id_plugin_pre_iv_album == buttonId) {
                startAlbum();
            }
            if (R.id.id_plugin_pre_iv_camera == buttonId) {
                startCamera();
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };

    /**
     * File Uri the camera writes to. It is saved and restored with the instance state, so a camera
     * result that arrives after the activity is recreated can still find the photo.
     */
    private Uri mImageUri;
    private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";

    /**
     * Request codes matched in onActivityResult to tell a camera result from a gallery result.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLERY = 2;

    private CircularProgressButton cpb_circularButton;

    /**
     * View of the full-screen native ad dialog. It is filled lazily and re-fetched wherever it is
     * found null.
     */
    private LinearLayout facebookFullNativeAdContainer;
    private FacebookNativeFullDialog mFacebookNativeFullDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed over before super.onCreate, so it is already in place when the base
        // class's creation steps run.
        setParentContentView(R.layout.activity_download_layoutlib);
        super.onCreate(savedInstanceState);

        initFacebookNativeFull();
    }

    private void initFacebookNativeFull() {
        // Any exception while building the ad dialog is only printed. The fields then stay null,
        // and onResume and showInterstitialAd try again.
        try {
            if (mFacebookNativeFullDialog == null) {
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the up arrow, and it behaves like a back press, which also arms the ad
        // flag.
        if (id == android.R.id.home) {//返回
            onBackPressed();

        } else if (id == R.id.overflow_low) {
            // Each resolution item logs its choice and stores the matching save size. The event is
            // not consumed here, so super still receives it.
            EventUtil.PIPInside.C_resolution(this, "low");
            SaveSizeUtil.setLowSize(this);
        } else if (id == R.id.overflow_medium) {
            EventUtil.PIPInside.C_resolution(this, "medium");
            SaveSizeUtil.setMediumSize(this);
        } else if (id == R.id.overflow_high) {
            EventUtil.PIPInside.C_resolution(this, "high");
            SaveSizeUtil.setHighSize(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // The flag is a shared static. When it is set, for instance by onBackPressed, the
        // interstitial shows on this resume and the flag is cleared, so later resumes do not show
        // it again.
        if (Constant.isFacebookBackNativeFullNeedShow) {
            if (mFacebookNativeFullDialog == null) {
                initFacebookNativeFull();
            }
            if (facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null) {
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
            RCAd.getInterstitialClient().show();

            Constant.isFacebookBackNativeFullNeedShow = false;
        }
    }

    @Override
    public void onBackPressed() {

        // The flag is set before super.onBackPressed, so it is already set when the activity is
        // left.
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        // Only looks up views. Listeners are attached later in setListener.
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);

        iv_camera = (ImageView) findViewById(R.id.id_plugin_pre_iv_camera);
        iv_album = (ImageView) findViewById(R.id.id_plugin_pre_iv_album);

        mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        mLock = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview_lock);
        mActionLayout = (LinearLayout) findViewById(R.id.id_plugin_pre_layout_ll);
        cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
    }

    /**
     * Makes the toolbar the action bar with a title and an up arrow, and no home icon or logo.
     */
    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void init() {
        initToolBar(getString(R.string.preview_title_name));

        // The class name comes from the layout manager. If reflection gives null, the rest of init
        // is skipped, so no theme colours, preview or item data are set.
        String className = LAYOUT.getLayoutManager(this).getDownloadClassName();
        Object obj = ReflectManager.getObject(className);
        if (obj != null) {
            downloadInterface = (DownloadInterface) obj;

            //set   toolbar'  bg
            int color = ThemeManager.getThemeAttrId(this, downloadInterface.getTheme(), R.attr.LayoutLib_toolbarBg);
            toolbar.setBackgroundColor(getResources().getColor(color));

            int stateColor = ThemeManager.getThemeAttrId(this, downloadInterface.getTheme(), R.attr.LayoutLib_StatusBarBg);
            StatusBarUtils.setStatusBarColor(this, stateColor);


            // Without this extra the preview stays empty and the download button does nothing,
            // because onClick returns on a null dataDetail.
            dataDetail = (WPDataResponse.WPDataDetail) getIntent().getSerializableExtra("dataDetail");
            if (dataDetail != null) {

                dataId = dataDetail.getId();
                mZipMd5 = dataDetail.getZipMd5();
                mDownloadUrl = dataDetail.getZipUrl();
                dirName = dataDetail.getWpNmae();
                String localDir = dataDetail.getLocalUrl();

                ImageloadUtil.loadImage(dataDetail.getPreviewUrl(), mPreview);


                // If the resource is already on disk, the camera/album row shows. Otherwise the
                // download button shows.
                setProgressState(FileUtil.isResourceDownload(localDir));

                int windowWidth = DensityUtil.getWindowWidth(this);

                // The preview is made square at the window width, so a 1080-pixel-wide window
                // gives a 1080×1080 preview.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(windowWidth, windowWidth);
                mPreview.setLayoutParams(layoutParams);

                SaveSizeUtil.initSaveSize(this);

                // A fresh screen starts with no download in progress.
                isClickDownload = false;
                showRateDialog();
            }
        }
    }

    @Override
    protected void setListener() {
        iv_camera.setOnClickListener(this);
        iv_album.setOnClickListener(this);
        cpb_circularButton.setOnClickListener(this);

    }

    private void showRateDialog() {
        // Records a start time every time, then shows the rating dialog only when the preference
        // helper allows it.
        SendPreferenceLib.addStartTime(this);

        if (SendPreferenceLib.isCoundShowDialog(this)) {
            CommentRateDialogLib commentRateDialog = new CommentRateDialogLib(this, true, downloadInterface.getRateName(this));
            commentRateDialog.show();

        }


    }


    //请求相机权限
    private void checkCameraPermission() {

        // Runs the permission library's check. On grant the shared listener opens the camera, and
        // the denied message is shown if access is refused.
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to camera\n\nYou won't be able to take photo without giving access to your device's camera. You can always change your permissions by going to Settings/Apps/FontStudio/Permission.\n")
                .setPermissions(CAMERA_PERMISSIONS)
                .check();
    }

    //添加内存卡/相册读取权限
    private void checkGalleryPermission() {

        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to storage\n\nYou won't be able to edit photos without giving access to your device's storage. You can always change your permissions by going to Settings/Apps/FontStudio/Permission.\n")
                .setPermissions(STORAGE_PERMISSIONS)
                .check();
    }


    /**
     * true shows the photo actions (resource present). false shows the download button again.
     */
    private void setProgressState(boolean isDownload) {
        if (isDownload) {
            mActionLayout.setVisibility(View.VISIBLE);
            cpb_circularButton.setVisibility(View.GONE);
        } else {
            mActionLayout.setVisibility(View.GONE);
            cpb_circularButton.setVisibility(View.VISIBLE);
        }
    }

    private void startEditActivity(String path) {
        if (downloadInterface != null) {
            // Both root paths come from the layout manager and go to the editor with the chosen
            // photo path and dirName.
            String photoRootSave = LAYOUT.getLayoutManager(this).getPhotoSaveUrl();
            String zipSaveRootUrl = LAYOUT.getLayoutManager(this).getZipSaveUrl();
            downloadInterface.startEditActivity(this, path, dirName, zipSaveRootUrl, photoRootSave);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns the returned content Uri into a file path. An empty path or any exception ends in
        // the "cancelled image" toast instead of opening the editor.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && null != data) {
            try {
                Uri selectedImage = data.getData();
                if (null == selectedImage) {
                    return;
                }
                String picturePath = RCImageUtils.getRealPath(DownloadActivityLayoutLib.this, selectedImage);
                if (!TextUtils.isEmpty(picturePath)) {
                    startEditActivity(picturePath);

                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // The camera writes its photo to mImageUri, so the result intent is ignored and the file
        // Uri's path is used.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && null != mImageUri) {
            String    picturePath = mImageUri.getPath();
            startEditActivity(picturePath);
        }


    }

    /**
     * Returns null when external storage is not mounted. Otherwise it makes sure TEMP_PATH exists
     * and names the file after the current time in milliseconds.
     */
    public static String getTempFilePath() {
        String path = null;
        if (FileSystemUtil.isExternalStorageMounted()) {

            File tempDir = new File(ConstantLayoutLib.TEMP_PATH);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            path = tempDir.getAbsolutePath() + File.separator + System.currentTimeMillis();
        }
        return path;
    }

    /**
     * 开启相机获取相片
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = getTempFilePath();
        // With no usable path, for example when storage is unmounted, the camera is not launched
        // at all.
        if (!TextUtils.isEmpty(path)) {
            mImageUri = Uri.fromFile(new File(path));
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 开启相册获取相片
     */
    private void startAlbum() {
        // Asks any app that can return an image for a single item. The reply arrives under
        // REQUEST_CODE_GALLERY.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output Uri across recreation. onRestoreInstanceState reads it back
        // under the same key.
        outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
    }


    // Receives the download result messages
    Handler zipHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // download succeeded
            if (msg.what == ZipDownloadUtils.DOWNLOAD_SUCCESS) {
                isClickDownload = false;
                delayDismiss();
                // notify that the downloaded items need refreshing
                sendBroadcast(new Intent("download_reflesh_action"));
                Toast.makeText(DownloadActivityLayoutLib.this, getString(R.string.download_success), Toast.LENGTH_SHORT).show();
            } else if (msg.what == ZipDownloadUtils.DOWNLOAD_FAILED) {
                // download failed
                setProgressState(false);

                if (cpb_circularButton != null) {
                    cpb_circularButton.setProgress(-1);
                }

                isClickDownload = false;
            } else if (msg.what == 4371) {
                isClickDownload = false;
            }
        }
    };

    private void delayDismiss() {

        // Waits 1500 ms before swapping the button for the photo actions, so the finished button
        // stays visible for that time.
        zipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setProgressState(true);

            }
        }, 1500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the ad dialog reference and stops any download still running.
        if (mFacebookNativeFullDialog != null) {
            mFacebookNativeFullDialog = null;
        }

        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
    }


    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id == R.id.id_plugin_pre_iv_album) {
            buttonId = R.id.id_plugin_pre_iv_album;

            checkGalleryPermission();
        } else if (id == R.id.id_plugin_pre_iv_camera) {
            buttonId = R.id.id_plugin_pre_iv_camera;
            checkCameraPermission();
        }
        else if (id == R.id.cpb_circularButton) {
            // With no network connection only a toast is shown and the flag is left untouched.
            if (!HttpTools.hasNetWork(mContext)) {
                Toast.makeText(mContext, "Check your connection and try again", Toast.LENGTH_SHORT).show();
                return;
            }

            if (isClickDownload) {
                return;
            }
            if (dataDetail == null) {
                return;
            }
            // Set before the download starts, so a quick second tap is refused by the check above.
            isClickDownload = true;
            // A button at 0 is idle and starts a download. Any other value, such as -1 after a
            // failure, is reset to 0 with the flag cleared, so the user taps once to reset and
            // again to retry.
            if (cpb_circularButton.getProgress() == 0) {

                mFinalHttp = new FinalHttp();

                // Creates the cache directory if it is missing before the download starts.
                File file = new File(WPDataResponse.CATCHPATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                showInterstitialAd();

                EventUtil.PIPCategory.Category_preview_download(mContext, dataId);

                Log.e("smaato", "111RcAd.getInstance(SHAREAD_TEMPLATE_DOWNLOAD)");
                // The returned handle is kept for onDestroy. Success and final status come through
                // zipHandler, progress and failure through mDownloadCallback.
                mHttpHandler = ZipDownloadUtils.downloadZipFile(mFinalHttp, dataDetail, zipHandler, mDownloadCallback);
            } else {
                isClickDownload = false;
                cpb_circularButton.setProgress(0);
            }
        }

    }


    /**
     * Only progress and failure are acted on here. Success is handled by zipHandler's message.
     */
    DownloadCallback mDownloadCallback = new DownloadCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long count, long current) {


            // Without a length (count 0) there is no percentage to show. The multiply is done in
            // long, so large byte counts do not overflow. For example, count 2,000,000 and current
            // 500,000 give 25.
            if (count <= 0) {
                return;
            }
            int progress = (int) ((current * 100) / count);
            Log.e("onLoading==", "" + progress);

            if (cpb_circularButton != null) {
                // Skipped if the button is gone, for example after the views are torn down.
                cpb_circularButton.setProgress(progress);
            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            //下载失败
            setProgressState(false);

            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(-1);
            }
            isClickDownload = false;

            zipHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DownloadActivityLayoutLib.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }


        @Override
        public void onSuccess() {
        }

    };

    /**
     * Uses the same lazy ad setup as onResume, then shows the interstitial as the download starts.
     */
    private void showInterstitialAd() {

        if (mFacebookNativeFullDialog == null) {
            initFacebookNativeFull();
        }
        if (facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null) {
            facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
        }
        RCAd.getInterstitialClient().show();

    }

}
