/*
 * Shows a preview of one downloadable item passed in the intent as "dataDetail", downloads its zip
 * on demand, and then lets the user pick a photo from the camera or gallery to pass to an edit
 * screen. A DownloadInterface object, created by reflection from a class name the layout manager
 * supplies, provides the theme, the rate-dialog name and the edit-screen launch. Download progress
 * reaches the circular button through mDownloadCallback, and completion arrives as zipHandler
 * messages. Both paths clear isClickDownload and switch between the download button and the enter
 * button. Interstitials are shown when a download starts and on resume when the shared back flag
 * is set.
 */
package com.nordetix.layoutlib.activitys;

import android.Manifest;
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
import android.widget.Button;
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

public class DownloadActivityForFontLayoutLib extends BaseActivity implements View.OnClickListener {
    /**
     * Requested through TedPermission in checkCameraPermission; the storage set below is used the
     * same way for the gallery.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Bundle key that keeps mImageUri across activity recreation while the camera app is in front.
     */
    private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";
    private Context mContext = this;
    private Toolbar toolbar;
    private ImageView mPreview;
    private ImageView mLock;
    private ImageView iv_camera;
    private ImageView iv_album;
    private LinearLayout mActionLayout;
    private final int CAMERA_REQUEST_CODE = 100;
    private CircularProgressButton cpb_circularButton;
    private String mDownloadUrl;
    private WPDataResponse.WPDataDetail dataDetail;
    /**
     * Guard against starting a second download while one is running: set on the download click,
     * cleared by each handler message and by the failure callback.
     */
    private boolean isClickDownload = false;
    private int dataId;
    /**
     * File URI the camera writes into; onActivityResult reads its path, so it is saved and
     * restored with the instance state.
     */
    private Uri mImageUri;
    private String mZipMd5;
    private String dirName;
    /**
     * Handle of the running zip download, kept so onDestroy can stop it.
     */
    private HttpHandler mHttpHandler;
    /**
     * Records which button asked for a permission, because both checks share one listener that
     * reads it on grant.
     */
    private int buttonId;
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    private LinearLayout facebookFullNativeAdContainer;
    private Button enterButton;

    private DownloadInterface downloadInterface;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_download_layoutlib);
        super.onCreate(savedInstanceState);
        initFacebookNativeFull();
    }

    private void initFacebookNativeFull() {
        try {
            // Creation is skipped when a dialog already exists, so repeat calls from onResume or
            // showInterstitialAd reuse it.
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
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it also sets the back-ad flag; the three
        // overflow items log an event and store the chosen save size.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.overflow_low) {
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
        // The static flag is shared outside this activity; the interstitial shows once and the
        // flag is then cleared, so later resumes skip it until a back press sets it again.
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
        // The flag is set before leaving so that the next onResume that reads it shows the
        // interstitial.
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        iv_camera = (ImageView) findViewById(R.id.id_plugin_pre_iv_camera);
        iv_album = (ImageView) findViewById(R.id.id_plugin_pre_iv_album);
        mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        mLock = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview_lock);
        mActionLayout = (LinearLayout) findViewById(R.id.id_plugin_pre_layout_ll);
        enterButton = (Button) findViewById(R.id.bt_lib_enter);
        cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);

    }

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
        // If reflection returns null, nothing below runs, dataDetail stays null and the download
        // click does nothing.
        String className = LAYOUT.getLayoutManager(this).getDownloadClassName();
        Object obj = ReflectManager.getObject(className);
        if (obj != null) {
            downloadInterface = (DownloadInterface) obj;

            // Both the toolbar and status bar colours are resolved from attributes of the theme
            // the download interface returns.
            int color = ThemeManager.getThemeAttrId(this, downloadInterface.getTheme(), R.attr.LayoutLib_toolbarBg);
            toolbar.setBackgroundColor(getResources().getColor(color));

            int stateColor =  ThemeManager.getThemeAttrId(this,downloadInterface.getTheme(),R.attr.LayoutLib_StatusBarBg);
            StatusBarUtils.setStatusBarColor(this, stateColor);

            // The item's id, zip checksum, zip URL and name are copied into fields for the
            // download, event logging and the edit screen.
            dataDetail = (WPDataResponse.WPDataDetail) getIntent().getSerializableExtra("dataDetail");
            if (dataDetail != null) {
                dataId = dataDetail.getId();
                mZipMd5 = dataDetail.getZipMd5();
                mDownloadUrl = dataDetail.getZipUrl();
                dirName = dataDetail.getWpNmae();
                String localDir = dataDetail.getLocalUrl();
                ImageloadUtil.loadImage(dataDetail.getPreviewUrl(), mPreview);
                // If the resource is already in its local directory, the enter button replaces the
                // download button at once.
                setProgressState(FileUtil.isResourceDownload(localDir));
                int windowWidth = DensityUtil.getWindowWidth(this);
                // Makes the preview a square as wide as the window, for example 1080 by 1080
                // pixels on a 1080-pixel-wide screen.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(windowWidth, windowWidth);
                mPreview.setLayoutParams(layoutParams);
                SaveSizeUtil.initSaveSize(this);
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
        enterButton.setOnClickListener(this);
    }

    private void showRateDialog() {
        // The start time is recorded on every call, and the dialog appears only when
        // SendPreferenceLib allows it.
        SendPreferenceLib.addStartTime(this);
        if (SendPreferenceLib.isCoundShowDialog(this)) {
            CommentRateDialogLib commentRateDialog = new CommentRateDialogLib(this, true, downloadInterface.getRateName(this));
            commentRateDialog.show();
        }
    }


    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLERY = 2;

    /**
     * One listener serves both permission checks and branches on buttonId; a denial does nothing
     * here beyond TedPermission's own denied message.
     */
    PermissionListener permissionlistener = new PermissionListener() {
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


    private void checkCameraPermission() {
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to camera\n\n" +
                        "You won't be able to take photo without giving access to your " +
                        "device's camera. You can always change your permissions by going to " +
                        "Settings/Apps/FontStudio/Permission.\n")
                .setPermissions(CAMERA_PERMISSIONS)
                .check();

    }

    private void checkGalleryPermission() {
        new TedPermission(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to storage\n\n" +
                        "You won't be able to edit photos without giving access to your " +
                        "device's storage. You can always change your permissions by going to " +
                        "Settings/Apps/FontStudio/Permission.\n")
                .setPermissions(STORAGE_PERMISSIONS)
                .check();
    }

    private void setProgressState(boolean isDownload) {
        // The action layout is hidden in both states; only one of the enter and download buttons
        // is visible at a time.
        mActionLayout.setVisibility(View.GONE);
        if (isDownload) {
            enterButton.setVisibility(View.VISIBLE);
            cpb_circularButton.setVisibility(View.GONE);
        } else {
            enterButton.setVisibility(View.GONE);
            cpb_circularButton.setVisibility(View.VISIBLE);
        }
    }


    private void startEditActivity(String path) {
        // Does nothing when reflection produced no interface; otherwise it forwards the photo
        // path, the item name and the zip and photo root paths.
        if (downloadInterface != null) {
            String photoRootSave = LAYOUT.getLayoutManager(this).getPhotoSaveUrl();
            String zipSaveRootUrl = LAYOUT.getLayoutManager(this).getZipSaveUrl();
            downloadInterface.startEditActivity(this, path, dirName, zipSaveRootUrl, photoRootSave);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result is a content URI that is resolved to a file path; an empty path or any
        // exception shows the cancel toast instead of opening the editor.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK && null != data) {
            try {


                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                String picturePath = RCImageUtils.getRealPath(this, selectedImage);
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
        // The camera writes to the file named in EXTRA_OUTPUT, so the returned intent is not read
        // and the path comes from mImageUri.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (mImageUri != null) {
                String imagePath = mImageUri.getPath();
                startEditActivity(imagePath);
            }
        }
    }

    /**
     * Returns null when external storage is not mounted; otherwise it creates the temp directory
     * if needed and names the file by the current millisecond time, with no extension.
     */
    public static String getTempFilePath() {
        String temp_file_path = null;
        if (FileSystemUtil.isExternalStorageMounted()) {
            File tempDir = new File(ConstantLayoutLib.TEMP_PATH);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            temp_file_path = tempDir.getAbsolutePath() + File.separator + System.currentTimeMillis();

        }
        return temp_file_path;
    }


    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String path = getTempFilePath();
        // If no temp path is available, the camera is not launched and mImageUri keeps its earlier
        // value.
        if (!TextUtils.isEmpty(path)) {
            mImageUri = Uri.fromFile(new File(path));
            intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    private void startAlbum() {
        Intent i = new Intent();
        // Any image type may be picked; the result comes back under REQUEST_CODE_GALLERY.
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(i, REQUEST_CODE_GALLERY);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
    }


    /**
     * Download results posted by ZipDownloadUtils arrive here, on the looper of the thread that
     * created the activity.
     */
    private Handler zipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ZipDownloadUtils.DOWNLOAD_SUCCESS) {
                isClickDownload = false;
                // On success the guard is cleared, the enter button appears after a delay, a
                // refresh broadcast is sent and a toast confirms it.
                delayDismiss();
                sendBroadcast(new Intent("download_reflesh_action"));
                Toast
                        .makeText(DownloadActivityForFontLayoutLib.this, getString(R.string.download_success), Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == ZipDownloadUtils.DOWNLOAD_FAILED) {
                // On failure the download button is shown again with progress -1, so the next
                // click resets it to 0 rather than starting a download.
                setProgressState(false);
                if (cpb_circularButton != null) {

                    cpb_circularButton.setProgress(-1);
                }
                isClickDownload = false;

            } else if (msg.what == 4371) {

                // This message only clears the guard and leaves the buttons as they are.
                isClickDownload = false;

            }
        }
    };


    DownloadCallback mDownloadCallback = new DownloadCallback() {

        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long count, long current) {
            // Without a length (count 0) there is no percentage to show. The product 100 * current
            // is computed in long before dividing, so large byte counts do not overflow int; for
            // example count 2000 and current 500 give 25.
            if (count <= 0) {
                return;
            }
            int progress = (int) (100 * current / count);
            // For example count 2000 and current 500 log and show 25.
            Log.e("onLoading==", "" + progress);
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(progress);
            }

        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // The UI is reset the same way as for a failed message, and the toast is posted
            // through zipHandler so it runs on the handler's thread.
            setProgressState(false);
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(-1);
            }
            isClickDownload = false;
            zipHandler.post(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(DownloadActivityForFontLayoutLib.this, getString(R.string.download_failed),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    private FinalHttp mFinalHttp;


    /**
     * Waits 1500 ms after a successful download before the enter button replaces the download
     * button.
     */
    private void delayDismiss() {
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
        // Only the reference to the dialog is dropped; the running download is stopped so its
        // callbacks end with the activity.
        if (mFacebookNativeFullDialog != null) {
            mFacebookNativeFullDialog = null;
        }
        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // buttonId is set before each permission check, because the shared listener decides which
        // picker to open from it.
        if (vId == R.id.id_plugin_pre_iv_album) {
            buttonId = R.id.id_plugin_pre_iv_album;
            checkGalleryPermission();

        } else if (vId == R.id.id_plugin_pre_iv_camera) {
            buttonId = R.id.id_plugin_pre_iv_camera;
            checkCameraPermission();

        } else if (vId == R.id.cpb_circularButton) {
            // Without a network connection the click only shows a toast, and the guard is left
            // unchanged.
            if (!HttpTools.hasNetWork(mContext)) {
                Toast.makeText(mContext, "Check your connection and try again", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isClickDownload && dataDetail != null) {
                isClickDownload = true;
                // Progress 0 means idle and starts a download. Any other value, such as -1 after a
                // failure, resets the button to 0 and clears the guard, so a further click is
                // needed to start again.
                if (cpb_circularButton.getProgress() == 0) {

                    mFinalHttp = new FinalHttp();
                    // Creates the WPDataResponse.CATCHPATH directory if it is missing, before the
                    // ad is shown and the download starts.
                    File localFile = new File(WPDataResponse.CATCHPATH);
                    if (!localFile.exists()) {
                        localFile.mkdirs();
                    }
                    showInterstitialAd();
                    EventUtil.PIPCategory.Category_preview_download(mContext, dataId);
                    Log.e("smaato", "111RcAd.getInstance(SHAREAD_TEMPLATE_DOWNLOAD)");
                    mHttpHandler = ZipDownloadUtils.downloadZipFile(mFinalHttp, dataDetail, zipHandler, mDownloadCallback);
                } else {
                    isClickDownload = false;
                    cpb_circularButton.setProgress(0);
                }
            }
        } else if (vId == R.id.bt_lib_enter) {
            // The enter button opens the editor with an empty path rather than a chosen photo.
            startEditActivity("");
        }
    }

    /**
     * Creates the dialog and its view if they are missing, then asks RCAd's interstitial client to
     * show an ad.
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
