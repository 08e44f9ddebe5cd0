/*
 * Builds a mirrored collage from one photo and saves it as a JPEG. onCreate decodes the image
 * named by the intent and reads MirrorConfig.json from the given folder through getMirrorBean. It
 * passes the resulting bean to updateTemplate, which sizes a JigsawView from currentScale, loads
 * the template's foreground, background and block XML files, and builds a JigsawTemplate.
 * initJigsawView scales and shifts the frame so that it fills the screen width and sits centred
 * between the bars. savePic draws the frame into a bitmap, shrinks it to the stored save size and
 * writes it; isSaved suppresses repeat writes until a block is dragged.
 */
package com.example.rcplatform.library_mirror;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.rcplatform.library_mirror.bean.JsonBean.BaseBean;
import com.example.rcplatform.library_mirror.bean.JsonBean.MirrorBeanA;
import com.example.rcplatform.library_mirror.bean.JsonBean.MirrorBeanB;
import com.example.rcplatform.library_mirror.bus.BusUtil;
import com.example.rcplatform.library_mirror.utils.CommonUtility;
import com.example.rcplatform.library_mirror.utils.Data;
import com.example.rcplatform.library_mirror.utils.FileUtil;
import com.example.rcplatform.library_mirror.utils.ToastUtil;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.widget.FacebookNativeFullDialog;
import com.nordetix.advertisementlibrary.RCAd;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.mirrorgrid.jigsaw.bean.JigsawTemplate;
import com.nordetix.mirrorgrid.jigsaw.bean.MirrorRectInnerJigsawData;
import com.nordetix.mirrorgrid.jigsaw.bean.PointsJigsawData;
import com.nordetix.mirrorgrid.jigsaw.widget.JigsawView;
import com.nordetix.mirrorgrid.mirror.util.PointJigsawTemplateUtil;
import com.nordetix.moreapp.util.RCImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class MirrorActivity extends AppCompatActivity {
    public static final String CONFIG_FOLDER_PATH = "config_folder_path";
    /**
     * Intent extra key for the output directory; savePic creates that directory when it is
     * missing.
     */
    public static final String SAVE_PATH="save_path";
    /**
     * Message code that makes the handler show the success toast; MESSAGE_VIEW_FAIL, declared
     * further down, shows the failure toast.
     */
    private static final int MESSAGE_VIEW_SAVE = 0;
    /**
     * Container of the JigsawView that also carries the template's background and foreground; it
     * is the view that is scaled on screen and drawn when saving.
     */
    private FrameLayout fl_jv;
    //宽
    private final int mExpectImageWidth = 1080;
    //高
    private final int mExpectImageHeight = 1080;
    private JigsawTemplate jigsawTemplate;
    private JigsawView jigsawView;
    /**
     * Photo decoded once in onCreate, sampled towards 1080x1080 and turned by the angle
     * RCImageUtils reports; every template built later reuses it.
     */
    private Bitmap srcBitmap;
    private String imagePath;
    /**
     * Block-area size created by updateTemplate and shared with the JigsawView; for heart
     * templates initJigsawView shrinks this same object.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Screen size in pixels, read again on every initJigsawView call.
     */
    int width;
    int height;
    /**
     * Factor applied to fl_jv so that its layout width maps onto the screen width.
     */
    private float scale;
    private FacebookNativeFullDialog mFacebookNativeFullDialog;
    private LinearLayout facebookFullNativeAdContainer;


    //模版名字
    private String currentTemplateName = "";
    /**
     * Width-to-height ratio of the block area: 1 gives a 1080 square, values above 1 a shorter
     * area 1080 wide, values below 1 a narrower area 1080 high.
     */
    private float currentScale = 1.0f;
    private PointsJigsawData pointsJigsawData;
    private MirrorRectInnerJigsawData mirrorRectInnerJigsawData;

    /**
     * Filled only by debug_code; count indexes into it.
     */
    private List<BaseBean> configInfoList = new ArrayList<>();
    private List<List<Point>> pointList;

    private String imageName;
    /**
     * Set after a successful write and cleared by the scroll listener below, so pressing save
     * again with no change only shows a toast.
     */
    private boolean isSaved;

    private JigsawView.OnJigsawBlockScrollListener onJigsawBlockScrollListener = new JigsawView.OnJigsawBlockScrollListener() {
        @Override
        public void onJigsawBlockScroll() {
            isSaved = false;
        }
    };

    int count = 0;
    /**
     * Long side of the block area in pixels; HEART_SIDE is this side divided by 1.28, which is 843
     * after the int cast.
     */
    private static int JIGSAWVIEW_SIDE = 1080;
    private static int HEART_SIDE = (int) (JIGSAWVIEW_SIDE / 1.28);

    /**
     * Id given to the save menu item and matched in onOptionsItemSelected.
     */
    private final int SAVE_ID = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        // Ad dialog creation swallows its own exceptions; if it fails here, showInterstitialAd
        // tries again at save time.
        initFacebookNativeFull();
        FileUtil.init(getApplicationContext());
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setTitle(R.string.title_mirror);
        setupView();
        // The photo path arrives as a string in EXTRA_STREAM; an empty or undecodable path closes
        // the activity with a toast before any template work is done.
        imagePath=getIntent().getStringExtra(Intent.EXTRA_STREAM);
        if(!TextUtils.isEmpty(imagePath))
            srcBitmap=RCImageUtils.decodeSampledBitmapFromFile(imagePath,
                    mExpectImageWidth,mExpectImageHeight,RCImageUtils.getImageAngle(imagePath));
        if(srcBitmap==null){
            ToastUtil.showToast(this,"unsupport_image");
            finish();
            return;
        }
        String configFolderPath=getIntent().getStringExtra(CONFIG_FOLDER_PATH);

        // A configType other than 1 or 2 makes getMirrorBean return null, and the activity then
        // closes.
        BaseBean baseBean=getMirrorBean("file://"+configFolderPath);
        if(baseBean==null){
            finish();
            return;
        }

        updateTemplate(baseBean);
    }

    /**
     * Loads every subfolder of a fixed sdcard folder as a template and shows the first one, then
     * wires two buttons: bt_switch cycles through the list and bt_mirror_two_d loads one template
     * from assets.
     */
    private void debug_code() {
        String local_save_folder = "/sdcard/apptest/mirrorconfig/";
        File mirror_folder = new File(local_save_folder);
        String[] mirror_folder_list = mirror_folder.list();
        for (String folder_name : mirror_folder_list) {
            configInfoList.add(getMirrorBean("file://" + local_save_folder + folder_name));
        }
        updateTemplate(configInfoList.get(count));



        //切换模板
        findViewById(R.id.bt_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps around: with three templates, count goes 0, 1, 2, then back to 0.
                count=(++count)%configInfoList.size();
                updateTemplate(configInfoList.get(count));
            }
        });


        //选择模板
        findViewById(R.id.bt_mirror_two_d).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseBean baseBean =getMirrorBean("assets://"+"mirrorA20161115N21");
                updateTemplate(baseBean);
            }
        });

    }

    /**
     * Parses the JSON twice: first as BaseBean only to read configType, then as the matching
     * subclass. File names in the JSON are relative, so each gets the folder prefixed and can
     * later be opened by full path. Type 1 carries background, point, move and foreground files;
     * type 2 carries only move and foreground files.
     */
    private BaseBean getMirrorBean(String configFolderPath) {
        String jsonStr=FileUtil.readJsonFile(configFolderPath + "/MirrorConfig.json");
        BaseBean baseBean= FileUtil.jsonToBean(jsonStr,BaseBean.class);
        BaseBean bean=null;

        if (baseBean.getConfigType()==1){
            MirrorBeanA mirrorBeanA=FileUtil.jsonToBean(jsonStr,MirrorBeanA.class);
            mirrorBeanA.setBackgroundFile(CommonUtility.filePathCat(configFolderPath,mirrorBeanA.getBackgroundFile()));
            mirrorBeanA.setBlockMoveFile(CommonUtility.filePathCat(configFolderPath,mirrorBeanA.getBlockMoveFile()));
            mirrorBeanA.setBlockPointFile(CommonUtility.filePathCat(configFolderPath,mirrorBeanA.getBlockPointFile()));
            mirrorBeanA.setForeGroundFile(CommonUtility.filePathCat(configFolderPath,mirrorBeanA.getForeGroundFile()));
            bean=mirrorBeanA;
        }else if (baseBean.getConfigType()==2){
            MirrorBeanB mirrorBeanB=FileUtil.jsonToBean(jsonStr,MirrorBeanB.class);
            mirrorBeanB.setBlockMoveFile(CommonUtility.filePathCat(configFolderPath,mirrorBeanB.getBlockMoveFile()));
            mirrorBeanB.setForeGroundFile(CommonUtility.filePathCat(configFolderPath,mirrorBeanB.getForeGroundFile()));
            bean=mirrorBeanB;
        }
        return bean;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem=menu.add(Menu.NONE,SAVE_ID,Menu.NONE,"save");
        menuItem.setIcon(R.mipmap.icon_save);
        // Keeps the save icon in the action bar rather than the overflow menu.
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(SAVE_ID==id){
            // The interstitial is requested first; the save runs whether or not an ad is shown.
            showInterstitialAd();
            savePic();
        }else if(android.R.id.home==id){
            // The Up button behaves like back: the flag is set, then the activity finishes.
            onShowBackAd();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the dialog again if the first attempt left it null, fills in the container from its
     * view, then asks the shared interstitial client to show.
     */
    private void showInterstitialAd() {
        if (mFacebookNativeFullDialog == null) {
            initFacebookNativeFull();
        }
        if (facebookFullNativeAdContainer == null && mFacebookNativeFullDialog != null) {
            facebookFullNativeAdContainer = (mFacebookNativeFullDialog.getView());
        }
        RCAd.getInterstitialClient().show();
    }

    @Override
    public void onBackPressed() {
        onShowBackAd();
        super.onBackPressed();
    }

    private void onShowBackAd() {
        // Sets a static flag on Constant; both the back press and the Up button call this before
        // the activity closes.
        Constant.isFacebookBackNativeFullNeedShow = true;
    }

    private void initFacebookNativeFull() {
        try {
            if (mFacebookNativeFullDialog == null) {
                mFacebookNativeFullDialog = new FacebookNativeFullDialog(this, FacebookNativeFullDialog.STYLE_FULLSCREEN);
                facebookFullNativeAdContainer = (mFacebookNativeFullDialog.getView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the frame's only child with a new JigsawView, so the previous view and
     * its template are dropped. Outside the heart case, the view and fl_jv share one params
     * object.
     */
    private void initJigsawView(FrameLayout.LayoutParams params) {
        fl_jv.removeAllViews();
        jigsawView = new JigsawView(MirrorActivity.this);
        jigsawView.setOnJigsawBlockScrollListener(onJigsawBlockScrollListener);
        jigsawView.setLayoutParams(params);
        fl_jv.addView(jigsawView);

        jigsawView.setBlockScale(1f);
        jigsawView.setTranslationX(0);
        jigsawView.setTranslationY(0);
        jigsawView.setScaleX(1);
        jigsawView.setScaleY(1);

        if (currentTemplateName.contains("heart")) {
            // The frame's own params are resized here. jigsawView keeps the shared params object, so the
            // divisions by 1.28 below shrink the block view itself (1080 becomes 843). The frame
            // then takes temp.
            FrameLayout.LayoutParams temp = (FrameLayout.LayoutParams) fl_jv.getLayoutParams();
            // Chooses the frame size from the ratio. From 0.5625 to 0.85 (ends excluded) the width
            // grows by 1.1. Any other value between 0.4625 and 1 grows it by 1.21, so 0.9 gives
            // 1.21. Between 1 and 43/30 the height grows by 1.1, and between 43/30 and 169/90 by
            // 1.21. Exactly 1 copies params. Any other value, including 43/30 itself, keeps the
            // frame's previous size.
            if (currentScale==1f){
                temp.width=params.width;
                temp.height=params.height;
            }else if(currentScale>0.5625f&&currentScale<0.85){
                temp.width= (int) (params.width*1.1f);
                temp.height=params.height;
            }else if (currentScale>0.4625&&currentScale<1){
                temp.width= (int) (params.width*1.21f);
                temp.height=params.height;
            }else if (currentScale>1&& currentScale<(43f / 30)){
                temp.width= params.width;
                temp.height= (int) (params.height*1.1f);
            }else if (currentScale>(43f / 30)&& currentScale<(169f / 90)){
                temp.width= params.width;
                temp.height= (int) (params.height*1.21f);
            }
            params.width = (int) (params.width / 1.28);
            params.height = (int) (params.height / 1.28);
            jigsawView.setRotation(-20);
            // Only the release string 4.4.4 switches the rotated view to software layers; every
            // other version keeps the default layer type.
            if (Build.VERSION.RELEASE.equals("4.4.4")) {
                jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            params.gravity=Gravity.CENTER;
            jigsawView.setScaleX(1.2f);
            jigsawView.setScaleY(1.2f);
            jigsawView.setTranslationX(37);
            jigsawView.setTranslationY(0);
            // This reassigns only the method parameter: the following setLayoutParams and the
            // offset maths use temp, while the field params still holds the shrunk object given to
            // jigsawView.
            params=temp;
        }
        fl_jv.setLayoutParams(params);

        // The vertical space for the frame is the screen height minus the bottom bar, action bar
        // and status bar; each of these can be 0.
        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.bottom_height);
        int statusBarHeight = getStatusHeight();
        int actionBarHeight = getActionBarHeight();

        float translateX;
        float translateY;
        // fl_jv scales about its centre, so scale maps the layout width onto the screen width and
        // translateX moves that centre to the middle of the screen. For example, on a 720-pixel
        // screen a 1080-wide frame gets scale 0.667 and translateX -180. translateY moves the
        // frame centre, at half the frame height, to the middle of the space between the bars.
        if (currentScale>=1){
            if (currentTemplateName.contains("heart")) {
                scale = width / (float) (params.width);
                translateX =(width-params.width)/ 2f;
                translateY = -(params.width * (1 / currentScale) / 2f - (height - bottomHeight- actionBarHeight-
                        statusBarHeight) / 2f);
                translateY = -(params.height / 2f - (height - bottomHeight- actionBarHeight-
                        statusBarHeight) / 2f);
            }else {
                scale = width / (float) JIGSAWVIEW_SIDE;
                translateX =(width-JIGSAWVIEW_SIDE)/ 2f;
                translateY = -(JIGSAWVIEW_SIDE * (1 / currentScale) / 2f - (height - bottomHeight- actionBarHeight-
                        statusBarHeight) / 2f);
            }
        }else {
            if (currentTemplateName.contains("heart")) {
                scale = width / (float) (JIGSAWVIEW_SIDE);
                translateX =(width-params.width)/ 2f;
                translateY = -(params.height / 2f - (height - bottomHeight- actionBarHeight-
                        statusBarHeight) / 2f);
            }else {
                // In the narrow case the frame is about 1080*currentScale wide. At 0.75 on a 720
                // screen the frame is 810 wide and translateX = (720-810)/2 = -45, which centres
                // the scaled 540-pixel frame.
                scale = width / (float) JIGSAWVIEW_SIDE;
                translateX =(width-JIGSAWVIEW_SIDE*currentScale)/ 2f;
                translateY = -(JIGSAWVIEW_SIDE / 2f - (height - bottomHeight- actionBarHeight-
                        statusBarHeight) / 2f);
            }
            
        }
        
        fl_jv.setScaleX(scale);
        fl_jv.setScaleY(scale);
        fl_jv.setTranslationX(translateX);
        fl_jv.setTranslationY(translateY);
    }

    /**
     * Looks up the platform's status_bar_height dimen by name and returns 0 when the resource does
     * not exist.
     */
    private int getStatusHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int  getActionBarHeight(){

        //用于存放属性ID的内存区域
        TypedValue tv = new TypedValue();
        //获取属性名ID
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            //将符合tv的符合条件的属性都存放到内存区域里面，然后根据ID取出
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }else {
            //当前主题对象里面没有找到对应的属性，例如在Theme.NoTileBar里面取出ActionBar的高度
            return 0;
        }

    }


    /**
     * 更新模板
     */
    public void updateTemplate(BaseBean baseBean) {
        if (currentScale>=1){
            // Height is 1080 divided by the ratio, rounded down to an even number. For example,
            // 1.5 gives 720, and 1.4 gives floor(771.43)=771, then 770. Width stays 1080.
            // getRectData repeats this rounding, so both must change together.
            int num= (int) Math.floor(JIGSAWVIEW_SIDE*(1/currentScale));
            if (num%2!=0){
                --num;
            }
            params = new FrameLayout.LayoutParams(JIGSAWVIEW_SIDE, num);
        }else {
            // The narrow case applies the same even rounding to the width: 0.75 gives 810 wide by
            // 1080 high.
            int num= (int) Math.floor(JIGSAWVIEW_SIDE*currentScale);
            if (num%2!=0){
                --num;
            }
            params = new FrameLayout.LayoutParams(num, JIGSAWVIEW_SIDE);
        }

        initJigsawView(params);
        jigsawView.setBlockScale(1f);
        // White stays the background only for type B; type A replaces it with its background image
        // below.
        fl_jv.setBackgroundColor(Color.WHITE);
        // One array of sixteen 0.5 values is passed unchanged to both template data types.
        float[] scales = new float[16];
        for (int i = 0; i < 16; i++) {
            scales[i] = 0.5f;
        }
        // A FrameLayout foreground is drawn over the children, so this image covers the blocks
        // both on screen and in the saved capture.
        Bitmap foregroundBMP = BitmapFactory.decodeStream(FileUtil.readFileDataStream(baseBean.getForeGroundFile()));
        fl_jv.setForeground(new BitmapDrawable(foregroundBMP));

        if (baseBean instanceof MirrorBeanA){
            MirrorBeanA mirrorBeanA= (MirrorBeanA) baseBean;
            XmlPullParser pointPullParser = BusUtil.loadingTemplateXml(this, mirrorBeanA.getBlockPointFile());
            // The point file is parsed with currentScale so that its points fit the area sized
            // above.
            pointList = PointJigsawTemplateUtil.loadingTemplateXml(MirrorActivity.this, pointPullParser, currentScale);
            pointsJigsawData = new PointsJigsawData(2, pointList, scales);
            pointsJigsawData.setHasBoarder(false);
            pointsJigsawData.setNeedRound(mirrorBeanA.isNeedRound());
            Bitmap backgroundbmp = BitmapFactory.decodeStream(FileUtil.readFileDataStream(mirrorBeanA.getBackgroundFile()));
            fl_jv.setBackgroundDrawable(new BitmapDrawable(backgroundbmp));
            //设置移动点路径文件
            XmlPullParser pullParser = BusUtil.loadingTemplateXml(this,mirrorBeanA.getBlockMoveFile());
            // The template is built from srcBitmap together with the move-path XML.
            jigsawTemplate = pointsJigsawData.createJigsawTemplate(this, srcBitmap, pullParser);
        }else if (baseBean instanceof MirrorBeanB){
            MirrorBeanB mirrorBeanB= (MirrorBeanB) baseBean;
            // getRectData repeats the area sizing, so the rectangles line up with the view built
            // above.
            int[] rects = getRectData(mirrorBeanB.getBlockType());
            XmlPullParser pullParser = BusUtil.loadingTemplateXml(this, mirrorBeanB.getBlockMoveFile());
            mirrorRectInnerJigsawData = new MirrorRectInnerJigsawData(1, rects, scales);
            jigsawTemplate = mirrorRectInnerJigsawData.createJigsawTemplate(this, srcBitmap, pullParser);
        }

        // Called last, once all template data is loaded; the new view draws no blocks until it has
        // a template.
        jigsawView.setJigsawTemplate(jigsawTemplate);

    }

    private void setupView() {
        fl_jv = (FrameLayout) findViewById(R.id.fl_jv);
    }

    @Override
    protected void onDestroy() {
        pointsJigsawData = null;
        srcBitmap = null;
        // recycleBitmap still uses fl_jv, so it has to run before fl_jv is set to null a few steps
        // later.
        recycleBitmap();
        jigsawTemplate = null;
        mirrorRectInnerJigsawData = null;
        fl_jv.removeAllViews();
        jigsawView = null;
        fl_jv = null;
        if (mFacebookNativeFullDialog != null) {

            mFacebookNativeFullDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Captures fl_jv at its layout size, because draw ignores the view's own scale and
     * translation. The background, the block view and the foreground all end up in the bitmap.
     */
    void savePic() {

        if (isSaved) {
            Toast.makeText(this, "Picture has been saved to album.", Toast.LENGTH_SHORT).show();
            return;
        }
        final View view = fl_jv;
        // RGB_565 stores no alpha, and the size follows the frame's layout, for example 1080x1080
        // for a square template.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        String savePath=getIntent().getStringExtra(SAVE_PATH);
        File f = new File(savePath);

        boolean isViewSuccess = false;
        if (!f.exists()) {
            f.mkdirs();
        }
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        // The name has one-second resolution: yyMMddHHmmss followed by .jpg.
        imageName= DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
        // Detaches the bitmap from the canvas now that drawing is finished.
        canvas.setBitmap(null);

        try {
            bmp = resizeBitmap(bmp);
            File imageFile = new File(savePath, imageName);
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Success depends on compress returning true; a false result skips the media
            // notification, the toast and isSaved, so saving can be tried again.
            isViewSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // On success the file is registered with the media store, the success toast is queued,
            // and isSaved blocks repeat saves.
            if (isViewSuccess ) {
                RCImageUtils.notifyAlbumInsertToContentProvider(MirrorActivity.this,imageFile);
                handler.sendEmptyMessage(MESSAGE_VIEW_SAVE);
                isSaved = true;
                LAYOUT.refreshPhoto(this);
            }
        } catch (Exception e) {
            // Any exception while resizing or writing queues the failure toast, and isSaved stays
            // false.
            handler.sendEmptyMessage(MESSAGE_VIEW_FAIL);
            e.printStackTrace();
        }
    }

    private Bitmap resizeBitmap(Bitmap src) {
        int expect = SharePrefUtil.getInt(MirrorActivity.this, "savesize");
        // The rate is capped at 1, so the image is only ever shrunk. For example, a savesize of
        // 720 on a 1080-wide capture gives 0.667 and a 720-pixel output. An unset savesize (0)
        // keeps the full size.
        float rate = expect * 1.0f / src.getWidth();
        if (rate > 1 || expect <= 0)
            rate = 1.0f;

        // Both axes get the same rate and filtering is on, so the aspect ratio is kept.
        Matrix matrix = new Matrix();
        matrix.postScale(rate, rate);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Drops the template data and the view, then asks for a garbage collection; fl_jv must still
     * be set when this runs.
     */
    public void recycleBitmap() {
        mirrorRectInnerJigsawData = null;
        pointsJigsawData = null;
        fl_jv.removeAllViews();
        jigsawView = null;
        jigsawTemplate = null;
        System.gc();


    }

    /**
     * The handler is created along with the activity, so the toasts it shows are posted on the UI
     * thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_VIEW_SAVE:
                    Toast.makeText(MirrorActivity.this, "Saved successfully.", Toast.LENGTH_SHORT).show();
                    break;
                case MESSAGE_VIEW_FAIL:
                    Toast.makeText(MirrorActivity.this, "save failed", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };
    /**
     * A compile-time constant, so it already holds 1 when the handler, declared above it, reads
     * it.
     */
    private static final int MESSAGE_VIEW_FAIL = 1;
    /**
     * 根据数字获取对应的矩形块数据
     */
    private int[] getRectData(int blockType) {
        // Heart templates use the 843 side with no even rounding: ratio 2 gives 843 by 421. Other
        // templates repeat updateTemplate's rounding so that the rectangles match the view's size.
        int[] rec = null;
        if (currentTemplateName.contains("heart")) {
            if (currentScale>=1) {
                rec = Data.getRect(HEART_SIDE, (int) (HEART_SIDE*(1/currentScale)))[blockType];
            }else {
                rec = Data.getRect((int) (HEART_SIDE*currentScale), HEART_SIDE)[blockType];
            }
        } else {
            if (currentScale>=1){
                int num= (int) Math.floor(JIGSAWVIEW_SIDE*(1/currentScale));
                if (num%2!=0){
                    --num;
                }
                // blockType indexes the array that Data.getRect returns; a value outside that
                // array throws ArrayIndexOutOfBoundsException.
                rec = Data.getRect(JIGSAWVIEW_SIDE, num)[blockType];
            }else {
                int num= (int) Math.floor(JIGSAWVIEW_SIDE*currentScale);
                if (num%2!=0){
                    --num;
                }
                rec = Data.getRect(num,JIGSAWVIEW_SIDE)[blockType];
            }


        }
        return rec;
    }
}
