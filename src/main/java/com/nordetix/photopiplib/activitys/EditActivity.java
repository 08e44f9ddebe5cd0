/*
 * Shows one photo in a square editing view, lets the user change its blur with a seek bar
 * fragment, and saves the drawn result to the album. init reads the image path, template folder
 * name and two save folders from the launching intent. It then sets the library folders, builds
 * the layers through ConfigManager and hands them to PipEditView. The view can post SHOWDIALOG and
 * DISMISSDIALOG to mHandler to show or hide the waiting dialog. Sharing saves on a background
 * thread at most once per edit, tracked by the "hassave" preference, and requests an interstitial
 * ad before the save.
 */
package com.nordetix.photopiplib.activitys;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.photopiplib.PIP;
import com.nordetix.photopiplib.R;
import com.nordetix.photopiplib.bean.ConfigData;
import com.nordetix.photopiplib.fragment.BlurFragment;
import com.nordetix.photopiplib.manager.ConfigManager;
import com.nordetix.photopiplib.manager.OperateBase;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.photopiplib.utils.ImageUtils;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.photopiplib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.bravaDex.jigsaw.widget.JigsawLayout;
import com.nordetix.photopiplib.zview.PipEditView;

import java.util.ArrayList;

public class EditActivity extends BaseActivity implements BlurFragment.OnSeekBarProgressChangeListener {
    public static final String PHOTO_REFRESH_ACTION="photo_reflesh_action";
    public static final int SHOWDIALOG=0;
    public static final int DISMISSDIALOG=1;
    /**
     * Field initialisers run on the new activity instance, so this refers to the activity itself,
     * not to an application context.
     */
    private Context context=this;
    private Toolbar toolbar;
    private LinearLayout root;
    private JigsawLayout jl_root;
    private PipEditView drawView;
    /** 滤镜列表Fragment标签 */
    private final String FILTER_LIST_FRAGMENT_TAG = "filterlist";
    /** 模糊Fragment标签 */
    private final String BLURSEEKBAR_FRAGMENT_TAG = "blurseekbar";

    private LinearLayout facebookFullNativeAdContainer;
    private FacebookNativeFullDialog mFacebookNativeFullDialog;

    public static final int TEST=1000;

    private int windowWidth;
    private int windowHeigth;

    /**
     * The no-argument Handler binds to the thread that creates the activity, which is the main
     * thread. handleMessage can therefore touch the dialog safely.
     */
    Handler mHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch(msg.what) {
                case SHOWDIALOG:
                    showWaitingDialog();
                    break;
                case DISMISSDIALOG:
                    dismissWaitingDialog();
                    break;
                case TEST:
                    // The int cast applies to the byte count before the divisions. For example, a
                    // max of 536870912 bytes gives 512. Byte counts of 2 GiB or more wrap during
                    // the cast.
                    int maxMemory=(int)Runtime.getRuntime().maxMemory()/1024/1024;
                    int totalMemory=(int)Runtime.getRuntime().totalMemory()/1024/1024;
                    int freeMemory=(int)Runtime.getRuntime().freeMemory()/1024/1024;
                    LogUtil.e("maxMemory=="+maxMemory+"----totalMemory=="+totalMemory+"---freeMemory=="+freeMemory);
                    ActivityManager activityManager=(ActivityManager)getSystemService(
                            Context.ACTIVITY_SERVICE);
                    break;
            }
        }

        ;
    };


    @Override
        protected void onCreate(Bundle savedInstanceState) {
            setParentContentView(R.layout.activity_piplayout_edit);
            super.onCreate(savedInstanceState);
            initFacebookNativeFull();
        }
        private void initFacebookNativeFull(){
          // Any exception while building the ad dialog is printed and swallowed, leaving both ad
          // fields null. showInterstitialAd tries again later.
          try {
              if (mFacebookNativeFullDialog==null){
                  mFacebookNativeFullDialog =new FacebookNativeFullDialog(this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                  facebookFullNativeAdContainer=mFacebookNativeFullDialog.getView();
              }
          }catch (Exception e){
              e.printStackTrace();
          }
          }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pip_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            onBackPressed();
        } else if (id == R.id.pip_share) {
            // "hassave" is a single preference that saveImage sets after the first save and init
            // clears, so within one edit later share taps only show the tip.
            if (!SharePrefUtil.getBoolean(context, "hassave")) {
                // The ad is requested first, and the save then starts without waiting for the ad.
                showInterstitialAd();
                saveImageAsync();
            }else{
                Toast.makeText(context,getString(R.string.edit_hassave_tip),Toast.LENGTH_SHORT).show();
            }
        }
        // Returns the base result rather than true, so the superclass still sees every item.
        return super.onOptionsItemSelected(item);
    }

    private void showInterstitialAd(){

        // Builds the dialog here if the attempt in onCreate failed, and fetches its view if only
        // the view is missing. The interstitial below is shown through RCAd and does not use these
        // fields.
        if (mFacebookNativeFullDialog==null){
            initFacebookNativeFull();
        }
        if (facebookFullNativeAdContainer==null && mFacebookNativeFullDialog!=null){
            facebookFullNativeAdContainer=mFacebookNativeFullDialog.getView();
        }
        RCAd.getInterstitialClient().show();
    }
    @Override
    public void onBackPressed() {

        // The flag is set before super.onBackPressed, so it is already true while the activity
        // finishes.
        Constant.isFacebookBackNativeFullNeedShow = true;
        super.onBackPressed();
    }
        @Override
        protected void findAllView() {
            toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
            root = (LinearLayout) findViewById(R.id.rl_edit_root);
            jl_root = (JigsawLayout) findViewById(R.id.jl_root);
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
            initToolBar(getString(R.string.editor_title_name));
            Intent intent = getIntent();
            // A missing extra gives null for that value.
            String imagepath = intent.getStringExtra("imagepath");
            String dirName = intent.getStringExtra("dirName");
            String saveRoot = intent.getStringExtra("zipSaveRoot");
            String photoSaveRoot = intent.getStringExtra("photoSaveRoot");

            SaveSizeUtil.initSaveSize(EditActivity.this);
            // Clearing the flag makes the first share of this edit save again.
            SharePrefUtil.setBoolean(context, "hassave", false);
            // These calls overwrite the library's static folders for the whole process, so the
            // editor opened last decides where files go.
            PIP.initSaveDir(saveRoot);
            PIP.initPhotoSaveDir(photoSaveRoot);

            windowWidth= DensityUtil.getWindowWidth(this);
            windowHeigth=DensityUtil.getWindowHeigth(this);

            String[]uris={imagepath};
            // The width is used for both sides, making the editing area a square as wide as the
            // screen. On a phone 1080 pixels wide, that is 1080 by 1080.
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(windowWidth,windowWidth);
            jl_root.setLayoutParams(layoutParams);

           drawView= new PipEditView(EditActivity.this);
            drawView.setAcHandler(mHandler);

            jl_root.addView(drawView);



            // ConfigManager reads the template config for dirName. Its list builder then combines
            // that config with the single image URI to make the layers.
            ConfigData configdata=ConfigManager.getData(this,dirName,true);

            ArrayList<OperateBase> listdata=ConfigManager.getListData(this,dirName,configdata,uris,true);

            drawView.setData(listdata);
            // The blur fragment is the only one created here, and it starts at progress 10.
            showFragment(BLURSEEKBAR_FRAGMENT_TAG);
        }

        @Override
        protected void setListener() {

        }

    private void saveImageAsync() {
        new AsyncTask<Void, Void, Uri>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread, so the dialog can be shown directly.
                showWaitingDialog();
            }

            @Override
            protected Uri doInBackground(Void... params) {
                // Drawing and file writing happen off the main thread; a null URI means the save
                // failed.
                return saveImage();
            }

            @Override
            protected void onPostExecute(final Uri uri) {
                super.onPostExecute(uri);
                // onPostExecute runs on the main thread, so the dialog and toast calls are allowed
                // here.
                dismissWaitingDialog();
                Toast.makeText(context, uri != null ? "save success" : getString(R.string.save_failed),
                        Toast.LENGTH_SHORT).show();

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Runs on the background thread. It draws the view into a new SPAWIDTH square ARGB_8888 bitmap
     * at 4 bytes per pixel, so 1080 gives about 4.4 MB. It then saves to the album, broadcasts
     * PHOTO_REFRESH_ACTION and, once saved, sets "hassave".
     */
    private Uri saveImage(){
        Bitmap savedBitmap;
        savedBitmap = Bitmap.createBitmap(com.nordetix.photopiplib.Constant.SPAWIDTH,
                com.nordetix.photopiplib.Constant.SPAWIDTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(savedBitmap);

        // Paints the view's current content into the offscreen canvas instead of capturing the
        // screen.
        drawView.draw(canvas);

        Uri mShapedImageUri = ImageUtils.saveBitmap2Album(EditActivity.this,savedBitmap);
        // The refresh broadcast is sent whether or not the save succeeded.
        sendBroadcast(new Intent(PHOTO_REFRESH_ACTION));
        if (mShapedImageUri != null) {
            SharePrefUtil.setBoolean(context, "hassave", true);
        }

        return mShapedImageUri;
    }
    @Override
    public void onSeekBarProgressChange(int progress) {

    }

    @Override
    public void onSeekBarProgressEnd(int progress) {
        // Blur is applied once, when the user lets go of the bar.
        drawView.setBlur(progress);
    }


    /**
     * 只允许显示一个Fragment
     */
    private void showFragment(final String tag) {
        Fragment frag = null;
        if (BLURSEEKBAR_FRAGMENT_TAG.equals(tag)) {
            frag = new BlurFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(BlurFragment.BLUR_PROGRESS, 10);
            frag.setArguments(bundle);
        }
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment sits in the container before adding, so only one
        // fragment is shown at a time.
        trans.replace(R.id.fl_filter_fragment, frag, tag);
        // commitAllowingStateLoss does not throw when the state has already been saved, but the
        // change may then be lost on restore.
        trans.commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("HasFinish",true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFacebookNativeFullDialog!=null){
        mFacebookNativeFullDialog =null;
        }
        if (drawView!=null){
            // Releases the editing view's cached data when the activity is destroyed.
            drawView.clearCache();
        }
    }
}
