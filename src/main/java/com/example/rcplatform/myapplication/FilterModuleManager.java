/*
 * Holds one process-wide instance that sets up the filter module and starts its camera entry
 * point. init stores the config and points Constants.FILTER_SAVE_PATH at an app-specific external
 * directory. It also initialises file, constant and filter-factory data and the shared
 * ImageLoader, so it must run before the download and store screens build paths from
 * FILTER_SAVE_PATH. showFilterModule asks for storage and camera permissions, and once they are
 * granted it starts a camera app that writes to a fixed file. The host activity must forward its
 * onActivityResult here, which passes the photo URI to ImagePostProductionActivity3 through the
 * Activity saved by showFilterModule.
 */
package com.example.rcplatform.myapplication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.rcplatform.myapplication.TestDemo.ImagePostProductionActivity3;
import com.example.rcplatform.myapplication.bean.CameraFilterFactory;
import com.example.rcplatform.myapplication.util.FileUtil;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

public class FilterModuleManager {

    /**
     * Request code given to startActivityForResult; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_CODE_CAMERA = 110;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static FilterModuleManager filterModuleManager = new FilterModuleManager();

    private FilterConfig filterConfig;

    private FilterModuleManager() {
    }

    public static FilterModuleManager getInstance() {
        return filterModuleManager;
    }

    public void setFilterConfig(FilterConfig filterConfig) {
        this.filterConfig = filterConfig;
    }

    public FilterConfig getFilterConfig() {
        return filterConfig;
    }

    public void init(Context context, FilterConfig config){
        filterConfig = config;
        // Needs external storage to be available, because getExternalFilesDir returns null
        // otherwise. The trailing slash lets callers append a name directly, as in
        // FILTER_SAVE_PATH + hash + ".zip".
        Constants.FILTER_SAVE_PATH = context.getExternalFilesDir("filterTest/filters/").getAbsolutePath() + "/";
        FileUtil.init(context);
        Constants.initConstants(context);
        CameraFilterFactory.getInstance().init(context);
        CameraFilterFactory.getInstance().initFilterData(context);
        CameraFilterFactory.getInstance().initDownloadedFilterData(context);
        initImageLoader(context);

    }

    /**
     * Set by showFilterModule and read later by the permission callback and onActivityResult. The
     * singleton keeps this Activity until the next showFilterModule call replaces it.
     */
    private Activity context;
    public void showFilterModule(Activity context) {

        this.context = context;

        // check() prompts for whichever of the three permissions are not yet held. On grant the
        // listener opens the camera, and on denial the library shows deny_permission_hint.
        new TedPermission(context)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(context.getString(R.string.deny_permission_hint))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .check();

    }

    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            openCamera(context);
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }
    };

    /**
     * The file URI the capture is expected in; onActivityResult may replace it with a URI the
     * camera app returns instead.
     */
    Uri mImageUri;
    private void openCamera(Activity context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tempDir = new File(context.getExternalFilesDir("camera").getAbsolutePath());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // Every capture uses the same camera/original.jpg, so each new photo overwrites the
        // previous one.
        File file = new File(tempDir,"original.jpg");
        mImageUri = Uri.fromFile(file);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        context.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Ignored unless resultCode is RESULT_OK and the request code matches, so a cancelled capture
     * opens nothing. Relies on context having been set by an earlier showFilterModule call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA :
                    if (null != data) {
                        if (null != data.getData()) {
                            mImageUri = data.getData(); // 有些机型拍摄之后，拍摄结果没有在output指定的地方返回，而是在data中返回，则用此方法处理
                        }
                    }
                    Intent intent = new Intent(context, ImagePostProductionActivity3.class);
                    intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                    context.startActivity(intent);
                    break;
            }
        }
    }





    private void initImageLoader(Context context) {
        // Skipped when the loader is already initialised, so repeated init calls keep the first
        // configuration.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
            // Memory-cached decodes are capped at 640x640. The disk cache holds up to 3000 files
            // or 200 MB (200 * 1024 * 1024 = 209,715,200 bytes), with files named by URL hash
            // code, and loading uses 3 threads.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(640, 640) // width, height
                    .diskCacheFileCount(3000)
                    .diskCacheSize(200 * 1024 * 1024)
                    .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .threadPoolSize(3)
                    .threadPriority(4)
                    .defaultDisplayImageOptions(options)
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }
}
