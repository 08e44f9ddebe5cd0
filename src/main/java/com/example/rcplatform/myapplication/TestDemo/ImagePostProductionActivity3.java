/*
 * Applies camera filters to one photo received in the launching intent's EXTRA_STREAM and saves
 * the filtered result. onCreate decodes the photo twice: once as a small preview and once as the
 * full image for the main view. It then orders the filters by click counts that are kept in shared
 * preferences, and renders one filtered thumbnail per filter on a worker thread for a horizontal
 * list. Tapping a thumbnail applies that filter to the main view, and the seek bar sets
 * brightness. Saving renders the full image on a worker thread, scales it by the size preference
 * and writes it to disk. Download messages add new filters at the front of the list, and exitApp
 * saves the counts, clears thumbnails and unregisters the listener.
 */
package com.example.rcplatform.myapplication.TestDemo;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.rcplatform.myapplication.BitmapDecoder;
import com.example.rcplatform.myapplication.CommonUtils;
import com.example.rcplatform.myapplication.Constants;
import com.example.rcplatform.myapplication.FileUtils;
import com.example.rcplatform.myapplication.FilterConfig;
import com.example.rcplatform.myapplication.FilterModuleManager;
import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.bean.CameraFilter;
import com.example.rcplatform.myapplication.bean.CameraFilterFactory;
import com.example.rcplatform.myapplication.bean.PhotographResultKeeper;
import com.example.rcplatform.myapplication.bus.FilterInfo;
import com.example.rcplatform.myapplication.download.IDownloader;
import com.example.rcplatform.myapplication.util.CommonUtil;
import com.example.rcplatform.myapplication.util.FileUtil;
import com.example.rcplatform.myapplication.util.FilterEventUtil;
import com.example.rcplatform.myapplication.util.MessageDeliverHelper;
import com.example.rcplatform.myapplication.util.SharePrefUtil;
import com.example.rcplatform.myapplication.util.UriHelper;
import com.example.rcplatform.myapplication.util.ZipUtils;
import com.example.rcplatform.myapplication.widget.ImageLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.moreapp.util.RCImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePostProductionActivity3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the image picker started by startAlbum; onActivityResult acts only on this
     * code.
     */
    private static final int REQUEST_CODE_ALBUM = 301;
    private static final String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/filterTest";
    /**
     * Filtered thumbnails are written here under millisecond timestamp names; exitApp deletes the
     * folder's contents.
     */
    private static final String THUMBNAIL = SAVE_PATH + "/thumbnail";
    private static final String PREVIEW = SAVE_PATH + "/preview";
    private static final String orignalPreview = PREVIEW + "/orignal.jpg";
    private static final String PARAM_KEY_FROM = "from";

    /**
     * Full-size decoded photo; the source for the grid thumbnails, download previews and the final
     * saved render.
     */
    private Bitmap mBitmap;
    /**
     * Lomo flag that onFilterSelected and getFinalBitmap push onto filters; the shown code only
     * reads it, so it stays false.
     */
    private boolean mIsHasLomo = false;
    private ImageLayout mImageView;
    /**
     * Filter currently applied to the main view; getFinalBitmap renders the saved image with it.
     */
    private CameraFilter mFilter = CameraFilterFactory.getNormalFilter();
    /**
     * Order of this list defines adapter positions, and previewPathList must hold the matching
     * thumbnail at the same index.
     */
    private List<FilterInfo> filterInfoList;
    /**
     * The single filter marked selected; kept so its mark can be cleared when another is tapped
     * and on exit.
     */
    private FilterInfo preSelectedFilter;
    private int filterIndex = 0;
    private HomeAdapter cateAdapter = new HomeAdapter();
    /**
     * Thumbnail file paths filled by the worker thread; the adapter uses them only once there is
     * one per filter.
     */
    private ArrayList<String> previewPathList = new ArrayList<>();
    /**
     * Seek bar progress divided by 200, so progress 60 gives 0.3.
     */
    private float brightnessValue = 0f;
    /**
     * True after a successful save; filter, brightness and quality changes reset it so the next
     * Save writes a new file.
     */
    private boolean isSaved;
    /**
     * Unfiltered copy scaled to a 200-pixel short side, shown in every grid slot until all
     * filtered thumbnails exist.
     */
    private Bitmap originalPreviewBitmap;

    /**
     * Builds the full-screen ad dialog once and caches its view; a construction exception is only
     * logged and leaves the fields null, which showInterstitialAd and onResume check before
     * retrying.
     */
    private void initFacebookNativeFull(){
        try {
            if(mFacebookNativeFullDialog == null){
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: createOriginalPreview runs before the adapter can bind
     * originalPreviewBitmap, and sortList runs before the list is shown. initImageLayout sets
     * mBitmap before getThumbnailOnThread reads it, and the waiting dialog shown here is dismissed
     * by that thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_post_producation3);
        initFacebookNativeFull();

        getSupportActionBar().hide();

        mFilter = CameraFilterFactory.getNormalFilter();
        cateAdapter = new HomeAdapter();
        previewPathList = new ArrayList<>();

        SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(listener);
        findViewById(R.id.rl_gallery).setOnClickListener(this);
        findViewById(R.id.rl_store).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_resolution_setting).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.iv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ImagePostProductionActivity3.this, FilterStoreActivity2.class));
            }
        });

        // The thumbnail folder must exist before the worker thread writes into it.
        FileUtil.createFolder(THUMBNAIL);
        createOriginalPreview();
        filterInfoList = CameraFilterFactory.getInstance().getFilterInfoList();
        sortList(filterInfoList);
        initView();
        initImageLayout();
        getThumbnailOnThread();
        // Registered for filter download and select messages; exitApp and onDestroy remove it.
        MessageDeliverHelper.getInstance().addListener(downloadFilterListener);
        showWaitingDialog();

        // Brightness is set through a static call on CameraFilter, so it is reset to 0 when this
        // screen opens.
        CameraFilter.setBrightness(0);

        IDownloader.getInstance().init(this);
    }
    /**
     * Decodes the intent's photo and shrinks it to a 200-pixel short side for the grid
     * placeholder; the resolved path is only logged.
     */
    private void createOriginalPreview() {
        final Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        String imagePath = UriHelper.getPath(this,imageUri);
        Log.e("yang","uri: imagePath: " +imageUri + imagePath);
        originalPreviewBitmap = scaleBitmap(decodePhoto(imageUri));
    }

    /**
     * Gives each filter its stored click count, or 0 if absent, then sorts by count, highest
     * first. Collections.sort is stable, so ties keep factory order: counts a=3, b=0, c=5 give c,
     * a, b. When nothing is stored, counts and order are left untouched. The loop reads the
     * filterInfoList field while the sort uses the parameter; the only caller passes that same
     * field.
     */
    private void sortList(List<FilterInfo> list) {
        Map<String, Integer> clickMap = getFilterClickInfo();
        if (clickMap != null) {
            for (FilterInfo filterInfo : filterInfoList) {
                String key = filterInfo.getConfigPath();
                int clickTime = 0;
                if (clickMap.containsKey(key)) {
                    clickTime = clickMap.get(key);
                }
                filterInfo.setClickTime(clickTime);
            }
            Collections.sort(list, new Comparator<FilterInfo>() {
                @Override
                public int compare(FilterInfo lhs, FilterInfo rhs) {
                    return rhs.getClickTime() - lhs.getClickTime();
                }
            });
        }
    }

    /**
     * Keys counts by config path, so two filters with the same path keep only the later count; the
     * map's toString form is what getFilterClickInfo parses.
     */
    private void saveFilterClickInfo(List<FilterInfo> filterList) {
        HashMap<String, Integer> clickTimeMap = new HashMap<>();
        for (FilterInfo filterInfo : filterList) {
            clickTimeMap.put(filterInfo.getConfigPath(), filterInfo.getClickTime());
        }
        SharePrefUtil.FilterClick.setMapString(this, clickTimeMap.toString());
    }

    /**
     * Reads back what saveFilterClickInfo stores, which is HashMap.toString() output such as
     * "{a=3, b=0}". Spaces and braces are stripped, entries are split on ',' and each key is split
     * from its count on '='. A config path containing a space, comma, brace or '=' would not come
     * back as the same key. Returns null when nothing or only an empty map "{}" has been stored.
     */
    private HashMap<String, Integer> getFilterClickInfo() {
        String mapString = SharePrefUtil.FilterClick.getMapString(this);
        HashMap<String, Integer> map;
        if (mapString == null || mapString.length() <= 2) {
            return null;
        }
        mapString = mapString.replaceAll(" ", "");
        mapString = mapString.replaceAll("\\{", "");
        mapString = mapString.replaceAll("\\}", "");
        String[] itemList = mapString.split(",");
        map = new HashMap<>();
        for (String str : itemList) {
            String key = str.split("=")[0];
            int clickTime = Integer.parseInt(str.split("=")[1]);
            map.put(key, clickTime);
        }
        return map;
    }

    /**
     * Sizes the image area to the screen width at a 3:4 ratio, e.g. width 1080 gives height 1439
     * after truncating 1439.96.
     */
    private void initView() {
        mImageView = (ImageLayout) findViewById(R.id.image_layout);
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = Constants.SCREEN_WIDTH;
        params.height = (int) (Constants.SCREEN_WIDTH * 1.3333f);
        mImageView.setLayoutParams(params);

        RecyclerView mHListFilters = (RecyclerView) findViewById(R.id.rcv_filters);
        LinearLayoutManager cateLayoutManager = new LinearLayoutManager(this);
        cateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHListFilters.setLayoutManager(cateLayoutManager);
        mHListFilters.setAdapter(cateAdapter);
    }

    /**
     * One row per entry in filterInfoList; a row's position indexes both filterInfoList and
     * previewPathList.
     */
    class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
        @Override
        public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeAdapter.MyViewHolder(LayoutInflater.from(
                    ImagePostProductionActivity3.this).inflate(R.layout.edit_filter_list_item, parent,
                    false));
        }

        /**
         * Thumbnails are cached in memory only and decoded as RGB_565, which uses two bytes per
         * pixel instead of four.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        @Override
        public void onBindViewHolder(HomeAdapter.MyViewHolder holder, final int position) {
            // Until previewPathList holds a path for every filter, each row shows the unfiltered
            // preview. A filter whose thumbnail threw is skipped in createFilteredThumbnail, which
            // leaves the list short, so in that case every row stays unfiltered.
            if (previewPathList == null || previewPathList.size() < filterInfoList.size()){
                holder.iv.setImageBitmap(originalPreviewBitmap);
            }else {
                ImageLoader.getInstance().displayImage("file://" + previewPathList.get(position), holder.iv,
                        options);
            }
            // The tag carries the FilterInfo so the one shared categoryClickListener knows which
            // filter was tapped.
            holder.iv.setTag(filterInfoList.get(position));
            holder.iv.setOnClickListener(categoryClickListener);
            // The badge shows only for downloaded filters that have never been clicked.
            if (isShowNewHint(filterInfoList.get(position))) {
                holder.newHintView.setVisibility(View.VISIBLE);
            } else {
                holder.newHintView.setVisibility(View.INVISIBLE);
            }
            // The cover overlay marks the currently selected filter.
            if (filterInfoList.get(position).isSelected()) {
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.coverView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return filterInfoList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View view) {
                super(view);
                iv = (ImageView) view.findViewById(R.id.imageView);
                newHintView = (ImageView) view.findViewById(R.id.tv_new_hint);
                coverView = (TextView) view.findViewById(R.id.tv_cover);
            }

            ImageView iv;
            ImageView newHintView;
            TextView coverView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image comes only from the launching intent, so a picked photo
        // restarts this screen with its URI in EXTRA_STREAM. exitApp first saves click counts,
        // clears thumbnails and unregisters the download listener.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:
                    exitApp();
                    Intent intent = new Intent(ImagePostProductionActivity3.this,ImagePostProductionActivity3.class);
                    intent.putExtra(Intent.EXTRA_STREAM,data.getData());
                    startActivity(intent);

                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Steps through every factory filter in turn, applies it and shows its index and name in the
     * test info view.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onFilterSelected(CameraFilterFactory.getAllFilters().get(filterIndex));
                ((TextView) findViewById(R.id.tv_test_info)).setText(
                        "index: " + filterIndex + "\r\n" + "name: " + CameraFilterFactory.getInstance()
                                .getFilterNameList().get(filterIndex));
                // Wraps around: with 10 filters, index 9 is followed by 0.
                filterIndex = (filterIndex + 1) % CameraFilterFactory.getAllFilters().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Tapping the already selected filter does nothing. Otherwise the selection marks are swapped,
     * brightness is enabled on the filter, and the filter is applied. Its click count rises, which
     * affects the next launch's order and hides the new badge, and every row is rebound.
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FilterInfo filter = (FilterInfo) v.getTag();
            if (!filter.equals(preSelectedFilter)) {
                filter.setSelected(true);
                if (preSelectedFilter != null) {
                    preSelectedFilter.setSelected(false);
                }
                preSelectedFilter = filter;
                filter.getFilter().setHasBrightness(true);
                onFilterSelected(filter.getFilter());
                filter.setClickTime(filter.getClickTime() + 1);
                cateAdapter.notifyDataSetChanged();
                isSaved = false;
                FilterEventUtil.FilterGrid.eventClick(ImagePostProductionActivity3.this, "FilterClick");
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_gallery) {
            FilterEventUtil.FilterGrid.eventClick(this, "Album");
            // Counts are saved before leaving for the picker because a picked photo ends this
            // instance.
            saveFilterClickInfo(filterInfoList);
            startAlbum();
        } else if (id == R.id.rl_store) {
            FilterEventUtil.FilterGrid.eventClick(this, "FilterStore");
            startActivity(new Intent(this, FilterStoreActivity.class));
        } else if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_resolution_setting) {
            FilterEventUtil.FilterGrid.eventClick(this, "Resolution");
            ResolutionSettingDialog dialog = new ResolutionSettingDialog();
            dialog.showPopupWindow(findViewById(R.id.rl_title), this, qualityChangeListener);
        } else if (id == R.id.iv_save) {
            FilterEventUtil.FilterGrid.eventClick(this, "Save");
            saveImage();
            // saveImage returns at once and saves on a worker thread, so the interstitial is
            // requested while the save runs.
            showInterstitialAd();
        }
    }
    /**
     * Makes sure the ad dialog and its view exist, then calls show() on the interstitial client
     * whether or not the dialog could be built.
     */
    private void showInterstitialAd() {
        if(mFacebookNativeFullDialog == null){
            initFacebookNativeFull();
        }
        if(facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null){
            facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
        }
        RCAd.getInterstitialClient().show();
    }

    /**
     * Decodes the full photo separately from the preview, keeps it in mBitmap and hands it to the
     * image layout with the current filter.
     */
    private void initImageLayout() {
        Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        mBitmap = decodePhoto(imageUri);
        setBitmap(mBitmap);
    }

    private void initData() {
        mTempFile = FileUtils.getTempFile();
        try {
            CommonUtils.createFile(mTempFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        decodePhoto(imageUri);
    }

    /**
     * Caps both decode dimensions by the heap limit in MB: 64 or less gives 640, up to 128 gives
     * 1500, and otherwise Constants.TARGET_DIMENSION_LONG is used. A 96 MB heap, for example,
     * decodes within 1500x1500.
     */
    private Bitmap decodePhoto(Uri uri) {
        int maxSize = Constants.TARGET_DIMENSION_LONG;
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
        if (maxMemory <= 64) {
            maxSize = 640;
        } else if (maxMemory <= 128) {
            maxSize = 1500;
        }

        return BitmapDecoder.decoderBitmap(this, uri, maxSize, maxSize);
    }

    /**
     * The bitmap is set before the filter; an exception from either call is only logged.
     */
    private void setBitmap(Bitmap bitmap) {
        try {
            mImageView.setBitmap(bitmap);
            mImageView.setFilter(mFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Filtering every thumbnail can be slow, so it runs off the UI thread; the adapter refresh and
     * dialog dismissal are posted back to the UI thread.
     */
    private void getThumbnailOnThread() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                createFilteredThumbnail(mBitmap);
                //主线程更新滤镜缩率图
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cateAdapter.notifyDataSetChanged();
                        dismissWaitingDialog();
                    }
                });
            }
        }.start();
    }
    /**
     * Scales so the shorter side becomes 200 pixels, keeping the aspect ratio: 3000x4000 gives
     * about 200x267, and smaller images are enlarged.
     */
    private Bitmap scaleBitmap(Bitmap src){
        float scale = 200.0f/((src.getWidth()>src.getHeight())?src.getHeight():src.getWidth());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

    }
    /**
     * Produces one JPEG per filter, in list order, from a single 200-pixel copy, with lomo turned
     * off for each filter. A filter that throws is logged and gets no path.
     */
    private void createFilteredThumbnail(Bitmap bitmap) {
        long preTime = System.currentTimeMillis();

        Bitmap thumbnailBMP = scaleBitmap(bitmap);
        previewPathList.clear();
        for (FilterInfo filterInfo : filterInfoList) {
            try {
                filterInfo.getFilter().setLomoEnable(false);
                Bitmap filterdBMP = filterInfo.getFilter().getOpenGLFilter(this).filterBitmap(this, thumbnailBMP,
                        true);
                String savePath = THUMBNAIL + "/" + System.currentTimeMillis() + ".jpg";
                FileUtil.saveBitmap(filterdBMP, savePath);
                previewPathList.add(savePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("yang","filterd spend time: " + (System.currentTimeMillis() - preTime));
    }

    /**
     * Sets the lomo flag on the filter before handing it to the view; mFilter changes only if both
     * view calls succeed.
     */
    private void onFilterSelected(CameraFilter filter) {
        filter.setLomoEnable(mIsHasLomo);
        try {
            mImageView.setFilter(filter);
            mImageView.setLomoEnable(mIsHasLomo);
            mFilter = filter;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the shared flag that onResume checks to show an interstitial, then exits through
     * exitApp instead of calling super.
     */
    @Override
    public void onBackPressed() {
        Constant.isFacebookBackNativeFullNeedShow = true;
        exitApp();
    }

    /**
     * Saves counts and deletes thumbnails before finish so the next launch sorts by fresh counts
     * and starts with an empty folder.
     */
    private void exitApp() {
        IDownloader.getInstance().unInit();
        saveFilterClickInfo(filterInfoList);
        FileUtil.deleteFolderContent(THUMBNAIL);
        MessageDeliverHelper.getInstance().removeListener(downloadFilterListener);
        resetSelectMark();
        finish();
    }

    /**
     * Shows the interstitial once when the back flag is set, then clears the flag so later resumes
     * skip it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Constant.isFacebookBackNativeFullNeedShow){
            if (mFacebookNativeFullDialog == null){
                initFacebookNativeFull();
            }
            if (facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null) {
                facebookFullNativeAdContainer = mFacebookNativeFullDialog.getView();
            }
            RCAd.getInterstitialClient().show();
            Constant.isFacebookBackNativeFullNeedShow = false;
        }
    }

    /**
     * Clears the selection mark on the chosen FilterInfo so it is not left set on that object
     * after this screen closes.
     */
    private void resetSelectMark() {
        if (preSelectedFilter != null) {
            preSelectedFilter.setSelected(false);
        }
    }

    /**
     * The image layout is started here and stopped in onStop, following the screen's visibility; a
     * start failure is logged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mImageView != null) {
            try {
                mImageView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mImageView != null) {
            mImageView.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFacebookNativeFullDialog != null){
            mFacebookNativeFullDialog = null;
        }
        MessageDeliverHelper.getInstance().removeListener(downloadFilterListener);
    }

    /**
     * Opens any image picker through ACTION_GET_CONTENT; the chosen URI comes back in
     * onActivityResult.
     */
    private void startAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * A resolution change invalidates the last save so the next Save writes at the new size.
     */
    private ResolutionSettingDialog.QualityChangeListener qualityChangeListener = new ResolutionSettingDialog.QualityChangeListener() {
        @Override
        public void onQualityChange() {
            isSaved = false;
        }
    };

    private File mTempFile;

    /**
     * Message 2000 carries a decoded bitmap to show; 2001 reports a load failure and leaves the
     * screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    mBitmap = (Bitmap) msg.obj;
                    setBitmap(mBitmap);
                    break;
                case 2001:
                    Toast.makeText(ImagePostProductionActivity3.this, "image_load_failed", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The size preference picks the scale: 0 keeps the bitmap, 1 scales to 0.75 and 2 to 0.5. For
     * example, 2000x1500 at status 1 becomes 1500x1125. Any other nonzero status makes a same-size
     * copy at scale 1.0.
     */
    private Bitmap resizeBitmap(Bitmap bitmap) {
        float scale = 1.0f;
        int status = SharePrefUtil.PhotoSize.getStatus(this);
        boolean isResize = false;
        if (status != 0) {
            isResize = true;
            if (1 == status) {
                scale = 0.75f;
            }
            if (2 == status) {
                scale = 0.5f;
            }
        }
        if (isResize) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * A repeated Save with no change only shows a toast. Otherwise the full image is rendered,
     * written and announced to the gallery on a worker thread. OutOfMemoryError is caught as well,
     * since the render is at full resolution.
     */
    private void saveImage() {
        if (isSaved) {
            Toast.makeText(ImagePostProductionActivity3.this, "Picture have been saved to album.", Toast.LENGTH_SHORT).show();
        } else {
            showWaitingDialog();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Bitmap bitmap = getFinalBitmap();

                        Canvas canvas = new Canvas(bitmap);
                        canvas.setBitmap(null);

                        // The result keeper receives the unscaled render, because resizing happens
                        // after this.
                        PhotographResultKeeper.keepData(null, 2);
                        PhotographResultKeeper.keepBitmap(bitmap);
                        PhotographResultKeeper.keepPreviewBitmap(bitmap);

                        String filePath = getSavePath();
                        // photo size status 1 scales to 0.75, 2 to 0.5
                        bitmap = resizeBitmap(bitmap);
                        FileUtil.saveBitmap(bitmap, filePath);
                        CommonUtil.updateGallery(ImagePostProductionActivity3.this, filePath);
                        RCImageUtils.notifyAlbumInsertToContentProvider(ImagePostProductionActivity3.this, new File(filePath));
                        LAYOUT.refreshPhoto(ImagePostProductionActivity3.this);
                        isSaved = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ImagePostProductionActivity3.this, "Saved successfully", Toast
                                        .LENGTH_SHORT).show();
                                dismissWaitingDialog();
                            }
                        });

                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                        Log.e("yang", "保存失败");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ImagePostProductionActivity3.this, "Save failed", Toast.LENGTH_SHORT).show();
                                dismissWaitingDialog();
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Uses the app's external SavedPic folder unless FilterConfig gives a folder, and names the
     * file by the current time in milliseconds.
     */
    private String getSavePath() {
        String savePath = getExternalFilesDir("SavedPic").getAbsolutePath();
        FilterConfig filterConfig = FilterModuleManager.getInstance().getFilterConfig();
        if (filterConfig != null && filterConfig.getSaveFolderPath() != null) {
            savePath = filterConfig.getSaveFolderPath();
        }
        FileUtil.createFolder(savePath);
        File file = new File(savePath, System.currentTimeMillis() + ".jpg");
        return file.getAbsolutePath();
    }

    private boolean isShowNewHint(FilterInfo filter) {
        boolean isDownloadList = filter.getConfigPath().startsWith("file://");
        boolean hasNotClick = filter.getClickTime() == 0;
        return isDownloadList && hasNotClick;
    }

    private ProgressDialog mWaitingDialog;

    /**
     * The dialog is created once and reused. setContentView comes after show() so the custom
     * layout replaces the view that ProgressDialog sets up when it is first shown.
     */
    private void showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(this, R.style.Theme_Dialog_Transparent);
            mWaitingDialog.setCancelable(false);
            mWaitingDialog.setCanceledOnTouchOutside(false);
            mWaitingDialog.show();
            mWaitingDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_waiting, null));
        } else {
            mWaitingDialog.show();
        }
    }

    /**
     * Worker threads may finish after the activity is gone, and dismissing a dialog whose window
     * is detached can throw, so a destroyed activity is skipped.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            if (mWaitingDialog.isShowing() && !isActivityDead()) {
                mWaitingDialog.dismiss();
            }
        }
    }

    /**
     * FILTER_DOWNLOAD carries a zip path that is unpacked, turned into a FilterInfo and given a
     * thumbnail. FILTER_SELECT carries a string, and every filter whose path contains it is
     * applied in turn, so the last match stays current. The listener always returns false.
     */
    private MessageDeliverHelper.OnMessageListener downloadFilterListener = new MessageDeliverHelper.OnMessageListener() {
        @Override
        public boolean onMessage(MessageDeliverHelper.LabelTag labelTag, Object msg) {
            if (!isActivityDead()) {
                if (labelTag == MessageDeliverHelper.LabelTag.FILTER_DOWNLOAD) {
                    String zipPath = (String) msg;
                    // Removes the trailing ".zip" to get the folder the archive is unpacked
                    // into. A status of 0 from unzip is treated as success.
                    String savePath = zipPath.replaceFirst("\\.zip$", "");
                    int status = ZipUtils.unzip(zipPath, savePath);
                    if (status == 0) {
                        try {
                            FilterInfo filterInfo = new FilterInfo("file://" + savePath);
                            filterInfo.getFilter().setLomoEnable(false);
                            // This preview scales by width alone, unlike scaleBitmap: 4000x3000
                            // becomes 200x150.
                            float scale = 200.0f / mBitmap.getWidth();
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight
                                    (), matrix, true);
                            Bitmap filterdBMP = filterInfo.getFilter().getOpenGLFilter(ImagePostProductionActivity3
                                    .this).filterBitmap(ImagePostProductionActivity3.this, bitmap, true);
                            String savePreviewPath = THUMBNAIL + "/" + System.currentTimeMillis() + ".jpg";
                            FileUtil.saveBitmap(filterdBMP, savePreviewPath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Inserting at index 0 in both lists keeps each preview aligned with
                                    // its filter and puts the newest download first. Both change on the
                                    // UI thread, right before the adapter is told.
                                    previewPathList.add(0, savePreviewPath);
                                    filterInfoList.add(0, filterInfo);
                                    cateAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (labelTag == MessageDeliverHelper.LabelTag.FILTER_SELECT) {
                    // Matching uses contains, so a short string can match several filters.
                    String filterFile = (String) msg;
                    for (FilterInfo filter : filterInfoList) {
                        if (filter.getConfigPath().contains(filterFile)) {
                            onFilterSelected(filter.getFilter());
                        }
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("yang", "onConfigurationChanged:");
    }

    /**
     * Progress 60 sends 0.3 to the view and 30 to CameraFilter; integer division gives progress 61
     * the same 30.
     */
    private SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Log.e("yang", "seekBar: " + progress);
            brightnessValue = progress / 100.0f;


            brightnessValue /= 2;

            mImageView.setBrightness(brightnessValue);
            CameraFilter.setBrightness(progress / 2);

            isSaved = false;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // The analytics event fires once per drag, when the touch is released.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            FilterEventUtil.FilterGrid.eventClick(ImagePostProductionActivity3.this, "Strength");
        }
    };

    /**
     * Renders the full-size mBitmap through the current filter with lomo taken from mIsHasLomo,
     * then restores the filter's own lomo flag. hasBrightness is left true.
     */
    private Bitmap getFinalBitmap() throws Exception {
        boolean isLomoEnableCache = mFilter.isLomoEnable();
        mFilter.setLomoEnable(mIsHasLomo);
        mFilter.setHasBrightness(true);

        Bitmap bitmap = mFilter.getOpenGLFilter(this).filterBitmap(this, mBitmap, false);

        mFilter.setLomoEnable(isLomoEnableCache);
        return bitmap;
    }

    /**
     * isDestroyed exists only from API 17, so on older devices this always reports false.
     */
    private boolean isActivityDead() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed();
    }

    /**
     * Ad dialog and its view, built lazily and rebuilt by showInterstitialAd or onResume if either
     * is still null; onDestroy drops the dialog reference.
     */
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    private LinearLayout facebookFullNativeAdContainer;

}
