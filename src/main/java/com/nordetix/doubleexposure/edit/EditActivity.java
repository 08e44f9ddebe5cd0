/*
 * Runs the collage editor. It turns the photos and template choice carried by the launching intent
 * into a jigsaw template, fits a square canvas of the stored resolution onto the screen, and lets
 * the bottom tabs, popups and fragments change borders, filters, backgrounds, frames and stickers.
 * imagePaths holds one entry per template block, by index, and each result that brings photos back
 * through onActivityResult writes into both that list and the matching block. Saving hides the
 * editing borders, renders jigsawContainer to a JPEG and reports through uiHandler, and sharing
 * reuses that file. The flags isSaved, hasSaved and isTemplatePanelOpen decide what save, share,
 * back, home and exit do, and interstitial ads are loaded at start and when the share menu is
 * closed.
 */
package com.nordetix.doubleexposure.edit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.ads.InterstitialAd;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.nordetix.ad.AdManager;
import com.nordetix.ad.widget.AdBannerView;
import com.nordetix.adnew.loader.AdLoader;
import com.nordetix.apps.stats.StatsReporter;
import com.nordetix.common.utils.ImgUtils;
import com.nordetix.common.utils.PlacementIdUtils;
import com.nordetix.doubleexposure.BaseActivity;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.adapter.FilterListAdapter;
import com.nordetix.doubleexposure.adapter.IconListAdapter;
import com.nordetix.doubleexposure.adapter.TemplateAdapter;
import com.nordetix.doubleexposure.bean.BackgroundCategory;
import com.nordetix.doubleexposure.bean.Block;
import com.nordetix.doubleexposure.bean.NoCropFilter;
import com.nordetix.doubleexposure.bean.PointBean;
import com.nordetix.doubleexposure.bean.StickerPlugin;
import com.nordetix.doubleexposure.bean.StickerPluginTemplate;
import com.nordetix.doubleexposure.bean.Template;
import com.nordetix.doubleexposure.boarder.BoarderInfo;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.fragment.BackgroundCategoryFragment;
import com.nordetix.doubleexposure.fragment.BackgroundFragment;
import com.nordetix.doubleexposure.fragment.BorderFragment;
import com.nordetix.doubleexposure.fragment.ColorBackgroundFragment;
import com.nordetix.doubleexposure.fragment.FrameStickerFragment;
import com.nordetix.doubleexposure.fragment.OnBackgroundSelectedListener;
import com.nordetix.doubleexposure.fragment.OnBorderChangeListener;
import com.nordetix.doubleexposure.fragment.OnFragmentActionListener;
import com.nordetix.doubleexposure.fragment.PhotoStickerFragment;
import com.nordetix.doubleexposure.fragment.ShapeStickerFragment;
import com.nordetix.doubleexposure.fragment.StickerPluginFragment;
import com.nordetix.doubleexposure.fragment.ToolFragment;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.imagespick.MyApplication;
import com.nordetix.doubleexposure.sticker.OnStickerActionListener;
import com.nordetix.doubleexposure.sticker.OnStickerClickListener;
import com.nordetix.doubleexposure.sticker.OnStickerProviderListener;
import com.nordetix.doubleexposure.sticker.StickerController;
import com.nordetix.doubleexposure.sticker.TextStickerActivity;
import com.nordetix.doubleexposure.sticker.text.TextEditActivity;
import com.nordetix.doubleexposure.sticker.text.TextStickerInfo;
import com.nordetix.doubleexposure.utils.AdUtils;
import com.nordetix.doubleexposure.utils.BitmapDrawUtils;
import com.nordetix.doubleexposure.utils.BitmapUtils;
import com.nordetix.doubleexposure.utils.BoarderUtils;
import com.nordetix.doubleexposure.utils.DialogUtils;
import com.nordetix.doubleexposure.utils.DrawableUtils;
import com.nordetix.doubleexposure.utils.EditEventUtils;
import com.nordetix.doubleexposure.utils.PluginInfoUtils;
import com.nordetix.doubleexposure.utils.PluginUtils;
import com.nordetix.doubleexposure.utils.ResourceUtils;
import com.nordetix.doubleexposure.utils.SaveEventUtils;
import com.nordetix.doubleexposure.utils.StatUtils;
import com.nordetix.doubleexposure.utils.TemplateUtils;
import com.nordetix.doubleexposure.utils.ToastUtils;
import com.nordetix.doubleexposure.view.CenteredRadioImageButton;
import com.nordetix.doubleexposure.view.SwitchButton;
import com.nordetix.doubleexposure.view.WallPaperAdRelativeLayout;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.bean.JigsawTemplate;
import com.nordetix.jigsaw.bean.PointsJigsawData;
import com.nordetix.jigsaw.bean.ShapeJigsawData;
import com.nordetix.jigsaw.widget.JigsawMode;
import com.nordetix.jigsaw.widget.JigsawView;
import com.nordetix.nocrop.jigsaw.widget.BoarderImageView;
import com.nordetix.sticker.activity.PhotoEditActivity;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.callback.StickerCallback;
import com.nordetix.sticker.widget.OnStickerViewListener;
import com.nordetix.sticker.widget.StickerImageView;
import com.nordetix.sticker.widget.StickerView;
import com.bravaDex.filtergrid.event.FilterGridEventUtils;
import com.bravaDex.filtergrid.config.FeatureChecker;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * The activity is its own listener for clicks, root touches, tab checks and the background,
 * border, fragment and sticker callbacks. Fragments and the sticker view therefore call straight
 * back into the fields below, and those callbacks share state with the menu and key handlers.
 */
@SuppressLint("NewApi")
public class EditActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener,
        OnBackgroundSelectedListener, OnBorderChangeListener,
        OnFragmentActionListener, OnStickerProviderListener,
        OnStickerActionListener, OnStickerClickListener,
        OnStickerViewListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them and
     * handles a result only when it comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CODE_STICKER = 3;
    private static final int REQUEST_CODE_TEXT_STICKER = 4;
    private static final int REQUEST_CODE_TEXT_STICKER_EDIT = 5;
    private static final int REQUEST_CODE_IMAGES_PICK = 6;
    private static final int REQUEST_CODE_SINGLE_PICK = 7;
    private static final int REQUEST_CODE_ADD_IMAGE = 8;

    /**
     * Message codes for uiHandler. LOADING, SAVING_END_SHARE and SAVING_FAILED must differ.
     */
    static final int LOADING = 1;

    /**
     * Sent by saveCompositeImage when the caller asked for notification and the JPEG was written.
     */
    static final int SAVING_END_SHARE = 0;

    /**
     * Sent from the finally block of saveCompositeImage whenever isSaved is still false after the
     * attempt, whichever flow started the save.
     */
    static final int SAVING_FAILED = 2;

    private ImageView moveLeftButton;
    private ImageView moveRightButton;
    private CenteredRadioImageButton templateTabButton;
    private CenteredRadioImageButton borderTabButton;
    private CenteredRadioImageButton stickerTabButton;
    private CenteredRadioImageButton filterTabButton;
    private CenteredRadioImageButton backgroundTabButton;
    private CenteredRadioImageButton frameTabButton;
    private CenteredRadioImageButton pluginTabButton;
    /**
     * Bottom tab group. onCheckedChanged routes its checks to onTabChecked, and resetTabCheck
     * clears it with the listener detached so that the clear opens nothing.
     */
    RadioGroup tabRadioGroup;
    private ImageView textButton;
    private ImageView stickerButton;
    private LinearLayout templateLayout;
    private HListView templateListView;
    TemplateAdapter templateAdapter;
    private ImageView moreTemplatesButton;
    LinearLayout filterLayout;
    ImageView filterCloseButton;
    private HListView filterListView;
    FilterListAdapter filterAdapter;
    /**
     * Built once in initResolutionAndTemplates. If building throws, it stays null and is handed to
     * FilterListAdapter as it is.
     */
    NoCropFilter[] filters;
    private HListView backgroundListView;
    /**
     * Templates offered in the strip. updateImagePaths replaces the list, and
     * loadTemplatesByBlocks appends to it in place.
     */
    List<Template> templates;
    private AdManager adManager;
    private AdBannerView adView;
    private View adLayout;
    private View adContentLayout;
    private ImageView adIconView;
    private ImageView adImageView;
    private Button adActionButton;
    /**
     * Set by startSaveImage on every call, before the save has finished. Once it is true, back and
     * home go to openPhotoEdit instead of the back dialog.
     */
    boolean hasSaved;
    private long startTime;
    String adLocation;
    WallPaperAdRelativeLayout wallPaperAdLayout;
    /**
     * These ad timestamps are in milliseconds and package-visible. Of the ones in this group, only
     * wallpaperAdStartTime is written in this class; interstitialStartTime is also written here.
     */
    long wallpaperAdStartTime;
    long adLoadTime;
    long interstitialStartTime;
    long adShowTime;
    long adClickTime;
    long adClosedTime;
    long adErrorTime;
    long firstAdTime;
    String shareSource;
    long wallpaperAdLoadedTime;
    long wallpaperAdErrorTime;
    /**
     * Preloaded in onCreate. The exit menu shows it after a successful save if it has finished
     * loading.
     */
    InterstitialAd exitInterstitialAd;
    private StickerPlugin stickerPlugin;
    private RadioGroup stickerRadioGroup;
    private AdManager bottomAdManager;
    /**
     * While true, the back key and the home button only close panels and bring back the bottom
     * bar.
     */
    boolean isTemplatePanelOpen;
    FrameLayout overlayLayout;
    private PopupWindow sizePopup;
    private PopupWindow toolPopup;
    private LayoutInflater layoutInflater;
    /**
     * Block that the tool popup, move, scale, rotate and flip buttons act on. It must be set
     * before any of those controls can be pressed, because onClick uses it directly.
     */
    AbsJigsawBlock selectedBlock;
    /**
     * Holds the bitmap last read from the selected block for a flip, and is recycled in onDestroy.
     */
    private Bitmap currentBitmap;
    BitmapUtils bitmapUtils;
    InterstitialAd interstitialAd;
    FrameLayout loadingLayout;
    SlidingMenu slidingMenu;
    private ImageButton savePicButton;
    private ImageButton instagramButton;
    private ImageButton facebookButton;
    private ImageButton shareInstagramButton;
    private ImageButton shareFacebookButton;
    private ImageButton shareOtherButton;
    private String savedFileName;
    private AlertDialog backDialog;
    private AlertDialog exitDialog;
    private AlertDialog textDialog;
    private String mode;
    private PopupWindow textPopup;
    private ImageView removeImageButton;
    private PopupWindow blockPopup;
    RadioGroup blockRadioGroup;
    boolean isNeedLoad;
    private SwitchButton watermarkSwitch;
    /**
     * Sticker whose text is being edited. editTextSticker sets it, and the
     * REQUEST_CODE_TEXT_STICKER_EDIT result is applied to it.
     */
    private StickerImageView editingSticker;
    /**
     * Read only when saving, to name the filter in the save log. A null value logs "origin".
     */
    NoCropFilter currentFilter;
    private BackgroundCategory currentBackgroundCategory;
    private BoarderInfo currentBoarder;
    private StickerPluginTemplate stickerPluginTemplate;
    private String fromActivity;
    /**
     * Absolute path of the last JPEG written. While it is null, openPhotoEdit goes to the main
     * screen instead of the photo editor.
     */
    private String savedImagePath;
    MenuItem saveMenuItem;
    MenuItem exitMenuItem;
    MenuItem addImageMenuItem;
    /**
     * File the camera app writes into. It is kept across recreation through onSaveInstanceState so
     * that a pending capture can still be found.
     */
    private Uri cameraImageUri;
    StickerController stickerController;
    RadioGroup stickerToolRadioGroup;
    View stickerToolView;
    /**
     * Set from initViews to R.id.fragment_container, so the sticker tool fragments and the tab
     * fragments share one container and replace each other.
     */
    private int fragmentContainerId;
    /**
     * Tool whose fragment was last placed by switchFragment. A repeat of the same id toggles that
     * fragment instead of replacing it.
     */
    private int currentToolId;
    StickerView stickerView;
    private long lastClickTime;
    private SeekBar shadowSeekBar;
    private SeekBar scaleSeekBar;
    private SeekBar blockScaleSeekBar;
    private SeekBar roundSeekBar;
    /**
     * Captured from jigsawView when the border popup is built. resetSeekBars restores these
     * values.
     */
    private float defaultShadowWidth;
    private float defaultBlockScale;
    /**
     * Factor from canvas pixels to screen pixels, set by applyResolutionLayout and applied as the
     * containers' scale.
     */
    private float scaleRatio;
    /**
     * Number of blocks in the current template, set by the create...Template methods. imagePaths
     * is padded to at least this length.
     */
    private int blockCount;
    Template currentTemplate;
    /**
     * One entry per template block, by block index. An empty string marks a block without a photo.
     * The add-image menu item is hidden once the list holds nine entries.
     */
    ArrayList<String> imagePaths;
    private HorizontalScrollView templateScrollView;
    private FrameLayout jigsawContainer;
    private BoarderImageView borderImageView;
    View backgroundView;
    private FrameLayout outerContainer;
    JigsawView jigsawView;
    JigsawTemplate jigsawTemplate;
    LinearLayout bottomLayout;
    LinearLayout filterPanelLayout;
    LinearLayout transformLayout;
    private ImageView cancelTransformButton;
    private ImageView rotateButton;
    private ImageView flipHorizontalButton;
    private ImageView flipVerticalButton;
    LinearLayout moveLayout;
    private ImageView moveConfirmButton;
    private ImageView scaleUpButton;
    private ImageView scaleDownButton;
    private ImageView moveUpButton;
    private ImageView moveDownButton;
    private final String TAG = "EditActivity";
    boolean checkChangeFlag = false;
    /**
     * Side in pixels of the square canvas before aspect adjustment. It is read from the
     * "resolution_info" preferences, and loadTemplatesByBlocks knows only 1080 and 1660.
     */
    int resolution = 1080;
    int selectedIndex = -1;
    /**
     * Icons shown in backgroundListView, passed to IconListAdapter as the array itself.
     */
    int[] backgroundIds = new int[]{R.drawable.edit_background_0, R.drawable.edit_background_1, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    /**
     * Strip position highlighted at start. It comes from the grid position extra when an id array
     * was sent, and is 0 otherwise.
     */
    private int selectedTemplatePosition = 0;
    /**
     * True once the current composition has been written to disk, so save and share skip writing
     * again. It is cleared when the share menu closes and before a menu save, so later edits are
     * written anew.
     */
    boolean isSaved = false;
    /**
     * Receives LOADING with the visibility in arg1, plus SAVING_END_SHARE and SAVING_FAILED.
     * saveCompositeImage and setLoadingVisible report through it rather than touching those views
     * directly.
     */
    Handler uiHandler = new EditHandler(this);
    private boolean hasFocusScrolled = false;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    boolean isLoading = false;
    private RadioGroup.OnCheckedChangeListener stickerTabCheckListener = new StickerTabCheckedListener(this);
    private View.OnClickListener stickerToolClickListener = new StickerToolClickListener(this);
    private final float minBlockScale = 0.6F;
    boolean isPhotoSaveDone = false;
    /**
     * Aspect code. The values 11, 34, 43, 169 and 916 are the ones getRatioValue and the size
     * helpers handle, each read as width and height digits, so 34 gives 3/4. Any other value is
     * treated as square.
     */
    int aspectRatio = 11;
    boolean isSwitching = false;
    /**
     * Refreshed from FeatureChecker at the start of each save, so the last value read decides the
     * watermark.
     */
    boolean shouldAddWatermark = true;

    /**
     * The order matters here. jigsawView must be found before initResolutionAndTemplates, which
     * hands it the template. initViews must come after, because the popups read blockCount,
     * imagePaths and the view's shadow and block-scale values.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        // Action bar calls need API 11 or later; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 11) {
            getActionBar().setIcon(null);
            getActionBar().setTitle(getString(R.string.app_name));
            getActionBar().setDisplayShowTitleEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(false);
            getActionBar().setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.color.action_bar_background));
        }

        // Block clicks, moves and switches are reported through these listeners, which receive
        // this activity.
        jigsawView = (JigsawView) findViewById(R.id.jigsaw_view);
        jigsawView.setOnJigsawBlockClickListener(new JigsawBlockClickListener(this));
        jigsawView.setMoveListener(new JigsawMoveListener(this));
        jigsawView.setSwitchChangeListener(new JigsawSwitchChangeListener(this));

        initResolutionAndTemplates();
        initViews();

        //首次加载耗时时间
        startTime = (System.currentTimeMillis() - startTime);

        bitmapUtils = BitmapUtils.getInstance(this);

        // The exit interstitial starts loading now, so it may be ready by the time the user saves
        // and exits.
        loadExitInterstitialAd("home", "share_home");
        loadWallpaperAd();
        // Runs last because it needs the tab buttons, stickerView and jigsawContainer that
        // initViews set up.
        loadStickerPluginFromIntent();
    }

    /**
     * When the intent names an installed sticker plugin, this shows the plugin tab in place of the
     * sticker button, places the stickers of the chosen plugin template and checks the plugin tab,
     * which opens StickerPluginFragment. A missing or uninstalled plugin shows the plain sticker
     * button instead.
     */
    private void loadStickerPluginFromIntent(){
        Intent intent = getIntent();
        if (intent != null) {
            String pluginPackageName = intent.getStringExtra("extra_sticker_plugin_package_name");
            if (!TextUtils.isEmpty(pluginPackageName)) {
                int templateIndex = intent.getIntExtra("extra_sticker_plugin_template_index", -1);
                if(!TextUtils.isEmpty(pluginPackageName) && PluginUtils.isInstalled(this, pluginPackageName)){
                    pluginTabButton.setVisibility(View.VISIBLE);
                    stickerButton.setVisibility(View.GONE);
                    stickerPlugin = new StickerPlugin(this, pluginPackageName);
                    // -1 is the default when no index was sent; the first entry of the plugin's
                    // template index array is used instead.
                    if(templateIndex == -1){
                        templateIndex = stickerPlugin.getStickerTemplateIndexArray()[0];
                    }
                    StickerPluginTemplate template = stickerPlugin.getStickerPluginTemplate(this, templateIndex);
                    loadStickerTemplate(template);
                    if(templateLayout.getVisibility() == View.VISIBLE){
                        templateLayout.setVisibility(View.GONE);
                    }
                    // Panels, fragment and tab check are cleared before checking the plugin tab,
                    // so that check reaches onTabChecked as a change and opens only the plugin
                    // fragment.
                    removeCurrentFragment();
                    resetTabCheck();
                    hideAllPanels();
                    tabRadioGroup.check(R.id.plugin_tab_button);
                }else{
                    pluginTabButton.setVisibility(View.GONE);
                    stickerButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces every sticker with those of the given plugin template. Each sticker name is looked
     * up as a drawable inside the plugin package, added at canvas size resolution by resolution,
     * and moved to the position PluginInfoUtils computes for the container. A null template
     * changes nothing, and if the package is not found the error is printed with the stickers
     * already cleared.
     */
    private void loadStickerTemplate(StickerPluginTemplate template){
        if(template == null){
            System.out.println("stickerPluginTemplate == null");
        }else{
            clearStickers();
            stickerPluginTemplate = template;
            try {
                Resources res = getPackageManager().getResourcesForApplication(template.getPackageName());
                List<StickerPluginTemplate.Sticker> stickerList = template.getStickerList();
                if(stickerList != null){
                    for(StickerPluginTemplate.Sticker sticker : stickerList){
                        Bitmap stickerBitmap = DrawableUtils.drawableToBitmap(res.getDrawable(res.getIdentifier(sticker.getName(), "drawable", template.getPackageName())));
                        ImageView imageView = new ImageView(this);
                        imageView.setImageBitmap(stickerBitmap);
                        StickerImageView stickerImageView = this.stickerView.addSticker(imageView, resolution, resolution);
                        int[] location = PluginInfoUtils.getStickerLocation(imageView, jigsawContainer, sticker, resolution);
                        stickerImageView.setPosition(location[0], location[1]);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes each sticker that stickerView reports. A null or empty list does nothing.
     */
    public void clearStickers() {
        List<StickerImageView> stickers = stickerView.getStickerViewImage();
        if(stickers != null && stickers.size() > 0){
            for(StickerImageView stickerImageView : stickers){
                stickerView.removeSticker(stickerImageView);
            }
        }
    }

    /**
     * Only the first focus gain counts. When a plugin is loaded, the template strip jumps to its
     * far end; HorizontalScrollView clamps the x value, so 5000 lands on the right edge.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!hasFocusScrolled) {
                hasFocusScrolled = true;
                if (hasTemplateSticker()) {
                    templateScrollView.scrollTo(5000, 0);
                }
            }
        }
    }

    /**
     * Destroys any earlier interstitial before making a new one, then records the start time,
     * source and location, reports the request and starts loading. InterstitialListener receives
     * the outcome.
     */
    private void loadInterstitialAd(String location, String shareSource) {
        Log.i("adlog", shareSource);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialStartTime = System.currentTimeMillis();
        this.shareSource = shareSource;
        StatsReporter.report(this, 1, 1, 1, 0L, 0L, "", this.shareSource);
        adLocation = location;
        interstitialAd = new InterstitialAd(this, PlacementIdUtils.getPlacementId(this, getString(R.string.fb_interstitial_placement)));
        interstitialAd.setAdListener(new InterstitialListener(this));
        AdUtils.initAdSettings(getApplicationContext());
        interstitialAd.loadAd();
    }

    /**
     * Same steps as loadInterstitialAd, but for exitInterstitialAd. Both methods write the same
     * shareSource, adLocation and interstitialStartTime fields, so the values from the latest call
     * are the ones left in place.
     */
    private void loadExitInterstitialAd(String location, String shareSource) {
        Log.i("adlog", shareSource);
        if (exitInterstitialAd != null) {
            exitInterstitialAd.destroy();
        }
        interstitialStartTime = System.currentTimeMillis();
        this.shareSource = shareSource;
        StatsReporter.report(this, 1, 1, 1, 0L, 0L, "", this.shareSource);
        adLocation = location;
        exitInterstitialAd = new InterstitialAd(this, PlacementIdUtils.getPlacementId(this, getString(R.string.fb_interstitial_placement)));
        exitInterstitialAd.setAdListener(new ExitInterstitialListener(this));
        AdUtils.initAdSettings(getApplicationContext());
        exitInterstitialAd.loadAd();
    }

    /**
     * Leaving the screen puts jigsawView back in NORMAL mode and closes panels and tab checks, so
     * the editor comes back idle.
     */
    @Override
    protected void onStop() {
        super.onStop();
        jigsawView.setJigsawState(JigsawMode.NORMAL);
        hideAllPanels();
        resetTabCheck();
    }

    /**
     * Keeps the item references, because updateMenuState and onCreateOptionsMenu toggle them
     * later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        saveMenuItem = menu.findItem(R.id.save_menu_item);
        exitMenuItem = menu.findItem(R.id.exit_menu_item);
        addImageMenuItem = menu.findItem(R.id.add_image_menu_item);
        // Adding images is offered only in multi-photo mode and while fewer than nine photos are
        // loaded.
        if ("one".equals(mode) || imagePaths.size() >= 9) {
            addImageMenuItem.setVisible(false);
        }
        updateMenuState();
        return true;
    }

    /**
     * Restores the editing menu: exit hidden, save shown, and add-image shown under the same rule
     * as onCreateOptionsMenu. It also returns jigsawView to NORMAL mode. It uses the stored items,
     * so onCreateOptionsMenu must have run first.
     */
    private void updateMenuState() {
        exitMenuItem.setVisible(false);
        saveMenuItem.setVisible(true);
        if (!"one".equals(mode) && imagePaths.size() < 9) {
            addImageMenuItem.setVisible(true);
        } else {
            addImageMenuItem.setVisible(false);
        }

        if (Build.VERSION.SDK_INT >= 11) {

        }
        jigsawView.setJigsawState(JigsawMode.NORMAL);
        jigsawView.postInvalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and exit return handled as true. Every other item ends by passing to the
        // superclass, unless an early return stops it first.
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.save_menu_item) {
            isTemplatePanelOpen = false;
            // startSaveImage shows overlayLayout, so while it is up a second save request is
            // ignored.
            if (!overlayLayout.isShown()) {
                hideAllPanels();
                removeCurrentFragment();
                resetTabCheck();
                stickerController.hideEditing();
                // Block borders are turned off and the view is put in SAVE mode before the save
                // starts, so the drawing captured by saveCompositeImage leaves the editing borders
                // out.
                jigsawTemplate.setShowBoarder(false);
                jigsawView.invalidate();
                jigsawView.setJigsawState(JigsawMode.SAVE);
                jigsawView.invalidate();
                // Cleared so startSaveImage writes a new file even if an earlier save succeeded.
                isSaved = false;
                startSaveImage();
                SaveEventUtils.logSaveMenu(this);
            }
        } else if (itemId == R.id.exit_menu_item) {
            // After a successful save, the exit interstitial is shown when loaded and the activity
            // finishes at once, clearing the image memory cache. Without a save, the exit dialog
            // asks first.
            if (isSaved) {
                if (exitInterstitialAd.isAdLoaded()) {
                    exitInterstitialAd.show();
                }
                finish();
                ImageLoader.getInstance().clearMemoryCache();
                System.gc();
            } else {
                // The dialog is built once and reused, and show is skipped while it is already
                // visible.
                if (exitDialog == null) {
                    exitDialog = DialogUtils.createExitDialog(this, new ExitDialogClickListener(this));
                    exitDialog.show();
                } else {
                    if (!exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                }
            }
            EditEventUtils.logExit(this);
        } else {
            // Home first closes the share menu, turns block borders back on and reloads the back
            // interstitial. Otherwise it closes the template panel, or leaves after a save, or
            // asks with the back dialog.
            if (itemId == android.R.id.home) {
                if (slidingMenu.isMenuShowing()) {
                    jigsawTemplate.setShowBoarder(true);
                    jigsawView.postInvalidate();
                    slidingMenu.showContent();
                    isSaved = false;
                    updateMenuState();
                    loadInterstitialAd("back", "share_return");
                } else {
                    // Ignored while a save is running, as shown by the overlay.
                    if (overlayLayout.isShown()) {
                        return true;
                    }

                    if (isTemplatePanelOpen) {
                        isTemplatePanelOpen = false;
                        hideAllPanels();
                        showBottomLayout();
                    } else if (hasSaved) {
                        openPhotoEdit();
                    } else {
                        if (backDialog == null) {
                            backDialog = DialogUtils.createBackDialog(this);
                            backDialog.show();
                        } else {
                            if (!backDialog.isShowing()) {
                                backDialog.show();
                            }
                        }
                    }
                }
            } else if (itemId == R.id.menu_item_share) {
                if (overlayLayout.isShown()) {
                    return true;
                }
                if (textDialog == null) {
                    textDialog = DialogUtils.createMenuDialog(this);
                    textDialog.show();
                } else {
                    if (!textDialog.isShowing()) {
                        textDialog.show();
                    }
                }
            } else if (itemId == R.id.add_image_menu_item) {
                // Sends the current paths along; the "add" type marks the request, and its result
                // is read as a single "imagePath" extra under REQUEST_CODE_ADD_IMAGE.
                Intent intent = new Intent(this,
                        LocalImagesPickActivity.class);
                intent.putStringArrayListExtra("imagepathlist", imagePaths);
                intent.setType("add");
                startActivityForResult(intent, REQUEST_CODE_ADD_IMAGE);
                BoarderUtils.logAddImageMenu(this);
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    /**
     * Clears stickers and block images, restores the seek bars and the bottom bar, and blanks each
     * path while keeping the list length, so block indices still line up with imagePaths.
     */
    public void resetEdits() {
        stickerView.clearAll();
        jigsawView.clearAllBlocks();
        resetSeekBars();
        hideAllPanels();
        resetTabCheck();
        setLoadingVisible(false);
        showBottomLayout();
        isTemplatePanelOpen = false;
        for (int i = 0; i < imagePaths.size(); i++) {
            imagePaths.set(i, "");
        }
    }

    /**
     * Chooses the picker mode from the selected block. An empty block in a template with more than
     * one block opens multi-select for all blocks, with targetblock -1 and the result under
     * REQUEST_CODE_IMAGES_PICK. An empty single block, or a block that already has a photo, opens
     * single-select, whose result replaces only selectedBlock.
     */
    final void openImagePicker() {

        Intent intent = new Intent(this, LocalImagesPickActivity.class);
        if ((selectedBlock.getImagePath() == null)
                || "".equals(selectedBlock.getImagePath())) {

            if (blockCount > 1) {
                intent.setType("multi");
                intent.putExtra("blocks", blockCount);
                intent.putExtra("targetblock", -1);
                intent.putStringArrayListExtra("imagepathlist", imagePaths);
                startActivityForResult(intent, REQUEST_CODE_IMAGES_PICK);
            } else {
                intent.setType("single");
                startActivityForResult(intent, REQUEST_CODE_SINGLE_PICK);
            }
        } else {
            intent.setType("single");
            startActivityForResult(intent, REQUEST_CODE_SINGLE_PICK);
        }

    }

    /**
     * With a saved image, opens the photo editor on that file. Without one, returns to the main
     * screen and asks AdLoader to show an ad. The activity finishes in both cases.
     */
    public void openPhotoEdit(){
        Intent intent = new Intent(this, PhotoEditActivity.class);
        intent.putExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, hasSaved);
        intent.putExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH, savedImagePath);
        if (savedImagePath != null) {
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainPicActivity.class));
            AdLoader.getInstance(this).showAd(this, true, 0);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e(TAG, "...requestCode="+requestCode+".....resultcode=" + resultCode);

        // Only RESULT_OK is handled; a cancelled pick or capture leaves the paths and blocks as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
                handleCapturedImage(intent);
                break;
            case REQUEST_CODE_STICKER:
                if (resultCode == RESULT_OK) {
                    onStickerResult(intent);
                }
                break;
            case REQUEST_CODE_TEXT_STICKER:
                if (resultCode == RESULT_OK) {
                    onTextStickerResult(intent);
                }
                break;
            case REQUEST_CODE_TEXT_STICKER_EDIT:
                if (resultCode == RESULT_OK) {
                    onTextStickerEdited(intent);
                }
                break;
            case REQUEST_CODE_IMAGES_PICK:
                // Multi-pick returns a path list. It is padded with empty strings up to blockCount
                // so every block index has an entry, then it replaces imagePaths. Example: three
                // blocks and paths [a, b] give [a, b, ""]. A null list keeps the old imagePaths.
                if (intent != null) {
                    ArrayList<String> paths = intent.getStringArrayListExtra("imagepathlist");
                    if (paths != null) {
                        if (paths.size() < blockCount) {
                            for (int i = paths.size(); i < blockCount; i++) {
                                paths.add("");
                            }
                        }

                        this.imagePaths = paths;
                    }
                    Log.e(TAG, "......blocks = " + jigsawTemplate.getBlocks().length);
                    // Each block takes the path at its own index. Empty strings are passed on as
                    // well; only null entries are skipped.
                    for (int i = 0; i < jigsawTemplate.getBlocks().length; i++) {
                        String filePath = imagePaths.get(i);
                        Log.e(TAG, "......path= " + filePath);
                        if (filePath != null) {
                            jigsawTemplate.getBlocks()[i].setJigsawBitmap(filePath);
                        }
                    }

                    jigsawView.postInvalidate();
                }
                break;
            case REQUEST_CODE_SINGLE_PICK:
                // The path is written into imagePaths at the block's index unless that index is
                // -1, then loaded into that one block only.
                if (intent != null && selectedBlock != null) {
                    String filePath = intent.getStringExtra("imagePath");
                    if (filePath != null) {
                        if (selectedBlock.getBlockIndex() != -1) {
                            imagePaths.set(selectedBlock.getBlockIndex(), filePath);
                        }
                        Log.e(TAG, "...." + filePath);
                        selectedBlock.setJigsawBitmap(filePath);
                        jigsawView.postInvalidate();
                    }
                }
                break;
            // Appends the returned path and rebuilds the template list for the new photo count.
            case REQUEST_CODE_ADD_IMAGE:
                Log.e(TAG, "....add image");
                updateImagePaths(intent.getStringExtra("imagePath"), true);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Tests a path by decoding a sample sized for about 100 by 100 and recycling it at once. A
     * path that fails to decode gives false.
     */
    private boolean isValidImage(String path) {
        Bitmap bitmap = null;
        boolean valid = false;
        BitmapFactory.Options options = BitmapUtils.getSampledOptions(path, 100, 100);
        bitmap = BitmapFactory.decodeFile(path, options);
        valid = bitmap != null;
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        return valid;
    }

    /**
     * 打开相机拍照
     */
    protected void openCamera() {
        // The output file is named after the current time in AppConfig.CAMERA_DIR, and its Uri is
        // kept because the camera app writes there and may return no data.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraDir = new File(AppConfig.CAMERA_DIR);
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        File file = new File(cameraDir, System.currentTimeMillis() + ".jpg");
        cameraImageUri = Uri.fromFile(file);
        cameraIntent.putExtra("orientation", 0);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(cameraIntent, REQUEST_CODE_IMAGE_CAPTURE);
    }

    /**
     * Prefers a Uri returned in the result over the one set by openCamera, turns it into a path,
     * and loads the image into selectedBlock only if it decodes. Any exception is printed and the
     * block stays as it was.
     */
    private void handleCapturedImage(Intent intent) {
        try {
            if (intent != null) {
                Uri uri = intent.getData();
                if (intent.getData() != null) {
                    cameraImageUri = uri;
                }
            }

            if (cameraImageUri != null) {
                String filePath = ImgUtils.getPathFromUri(this, cameraImageUri);
                if (isValidImage(filePath)) {
                    if (selectedBlock.getBlockIndex() != -1) {
                        imagePaths.set(selectedBlock.getBlockIndex(), filePath);
                    }
                    selectedBlock.setJigsawBitmap(filePath);
                    jigsawView.postInvalidate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the camera Uri and the paths so that a recreated activity can still match a
        // pending camera result.
        super.onSaveInstanceState(outState);
        if (cameraImageUri != null) {
            outState.putParcelable("save_state_image_uri", cameraImageUri);
        }
        if (imagePaths != null) {
            outState.putStringArrayList("save_state_imagepath_uri", imagePaths);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Called after onCreate has built the template; it replaces only these fields and loads
        // nothing into the blocks.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("save_state_image_uri")) {
            cameraImageUri = savedInstanceState.getParcelable("save_state_image_uri");
        }
        if (savedInstanceState.containsKey("save_state_imagepath_uri")) {
            imagePaths = savedInstanceState.getStringArrayList("save_state_imagepath_uri");
        }
    }

    /**
     * Narrows the width for the portrait codes and keeps it for the rest, using integer math.
     * Example: 1080 with 34 gives 810, and with 916 gives 1080*9/16 = 607.
     */
    private int getAdjustedWidth(int originWidth, int aspectRatio) {
        int width = originWidth;
        switch (aspectRatio) {
        case 34:
            width = originWidth * 3 / 4;
            break;
        case 916:
            width = originWidth * 9 / 16;
            break;
        default:
            break;
        }
        return width;
    }

    /**
     * Lowers the height for the landscape codes. Example: 1080 with 43 gives 810, and with 169
     * gives 607.
     */
    private int getAdjustedHeight(int originHeight, int aspectRatio) {
        int height = originHeight;
        switch (aspectRatio) {
        case 169:
            height = originHeight * 9 / 16;
            break;
        case 43:
            height = originHeight * 3 / 4;
            break;
        default:
            break;
        }
        return height;
    }

    /**
     * Width over height for a code, compared with the free screen area's own ratio in
     * applyResolutionLayout. Unknown codes count as 1.
     */
    private float getRatioValue(int aspectRatio) {
        float ratioValue = 1f;
        switch (aspectRatio) {
        case 34:
            ratioValue = 3 / 4f;
            break;
        case 916:
            ratioValue = 9 / 16f;
            break;
        case 169:
            ratioValue = 16 / 9f;
            break;
        case 43:
            ratioValue = 4 / 3f;
            break;
        default:
            break;
        }
        return ratioValue;
    }

    /**
     * Sizes the canvas views to the adjusted resolution, moves them to software layers, then
     * scales and shifts the two containers so the full-resolution canvas fits the free area. It
     * reads bottomLayout's measured height, so the area is right only once layout has run.
     */
    final void applyResolutionLayout(int resolution, int aspectRatio) {
        Log.e(TAG, ".......resolution=" + resolution);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight;
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The top of the visible window frame is used as the status bar height.
        int statusBarHeight = outRect.top;
        if (Build.VERSION.SDK_INT >= 11) {
            // Free height is the screen height minus the action bar, the bottom bar and the status
            // bar.
            screenHeight = metrics.heightPixels - getActionBar().getHeight() - bottomLayout.getMeasuredHeight() - statusBarHeight;
            Log.e(TAG, "*****" + getActionBar().getHeight());
        } else {
            screenHeight = metrics.heightPixels - bottomLayout.getMeasuredHeight();
        }

        int canvasWidth = getAdjustedWidth(resolution, aspectRatio);
        int canvasHeight = getAdjustedHeight(resolution, aspectRatio);

        // The five canvas views share one params object of canvas size, so blocks, stickers and
        // the border frame overlap exactly.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(canvasWidth, canvasHeight);
        jigsawView.setLayoutParams(params);
        jigsawContainer.setLayoutParams(params);
        stickerView.setLayoutParams(params);
        findViewById(R.id.sticker_container).setLayoutParams(params);
        borderImageView.setLayoutParams(params);
        // stickerView is created in code, so it is attached to jigsawContainer only the first time
        // this runs.
        if (stickerView.getParent() == null) {
            jigsawContainer.addView(stickerView);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setFakeBoldText(true);
        paint.setStrikeThruText(true);
        // Drawing is done in software on all layers
        if (outerContainer.isHardwareAccelerated()) {
            Log.e(TAG, "硬件加速关闭");
            outerContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (jigsawContainer.isHardwareAccelerated()) {
            Log.e(TAG, "硬件加速关闭");
            jigsawContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (jigsawView.isHardwareAccelerated()) {
            Log.e(TAG, "硬件加速关闭");
            jigsawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (stickerView.isHardwareAccelerated()) {
            Log.e(TAG, "硬件加速关闭");
            stickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        float deviation;
        float offsetY;

        // When the free area is relatively wider than the canvas, height sets the scale; otherwise
        // width does. Example: a free area of 1080 by 1400, code 11 and resolution 1660 give 0.77
        // against 1, so scaleRatio = 1080/1660, about 0.65, and deviation = (1080 - 1660)/2 =
        // -290.
        if (screenWidth / screenHeight > getRatioValue(aspectRatio)) {
            scaleRatio = (screenHeight / resolution);
            deviation = (screenWidth - canvasWidth) / 2f;
            offsetY = (screenHeight - canvasHeight) / 2f;
        } else {
            scaleRatio = (screenWidth / resolution);
            deviation = (screenWidth - canvasWidth) / 2f;
            offsetY = (screenWidth - canvasHeight) / 2f;
        }
        // View scale and translation need API 11 or later; below that the canvas is left at full
        // size.
        if (Build.VERSION.SDK_INT >= 11) {
            jigsawContainer.setScaleX(scaleRatio);
            jigsawContainer.setScaleY(scaleRatio);
            jigsawContainer.setTranslationX(deviation);
            jigsawContainer.setTranslationY(offsetY);

            findViewById(R.id.sticker_container).setScaleX(scaleRatio);
            findViewById(R.id.sticker_container).setScaleY(scaleRatio);
            findViewById(R.id.sticker_container).setTranslationX(deviation);
            findViewById(R.id.sticker_container).setTranslationY(offsetY);
        }

        // Each tab button is 1/5.5 of the screen width. Example: 1080 px gives 196 px. One params
        // object is then shared by every tab button.
        int itemWidth = (int) (screenWidth / 5.5f);
        RadioGroup.LayoutParams tabParams = (RadioGroup.LayoutParams) templateTabButton.getLayoutParams();
        tabParams.width = itemWidth;
        templateTabButton.setLayoutParams(tabParams);
        borderTabButton.setLayoutParams(tabParams);
        stickerTabButton.setLayoutParams(tabParams);
        filterTabButton.setLayoutParams(tabParams);
        backgroundTabButton.setLayoutParams(tabParams);
        frameTabButton.setLayoutParams(tabParams);
        textButton.setLayoutParams(tabParams);
        stickerButton.setLayoutParams(tabParams);
        pluginTabButton.setLayoutParams(tabParams);
        // Brought to the front of its parent so the border frame draws over its sibling views.
        if (borderImageView != null) {
            borderImageView.bringToFront();
        }
    }

    /**
     * Adds or removes one path, reloads the templates for the new photo count from the database,
     * falls back to the bundled templates when the database has none, and resets the strip to its
     * first entry. The options menu is rebuilt so the add-image item follows the count, and
     * startAsyncRefresh starts RefreshTask.
     */
    void updateImagePaths(String filePath, boolean isAdd) {
        if (isAdd) {
            imagePaths.add(filePath);
        } else {
            // remove(Object) drops only the first entry equal to the path.
            imagePaths.remove(filePath);
        }
        templates = DatabaseHelper.getInstance(this).getTemplateByBlocks(resolution, imagePaths.size());
        if (templates != null && templates.size() > 0)
            currentTemplate = templates.get(0);
        else {
            // loadTemplatesByBlocks appends to this.templates, creating the list when it is null,
            // and sets currentTemplate when it finds a match.
            loadTemplatesByBlocks(imagePaths.size());
        }
        templateAdapter.setTemplates(templates);
        templateAdapter.setSelectedPosition(0);
        templateAdapter.notifyDataSetChanged();
        templateListView.setSelection(0);
        templateListView.invalidate();
        invalidateOptionsMenu();
        // The remove button inside the tool popup is hidden at 2 or fewer images and shown above
        // that.
        if (imagePaths.size() <= 2) {
            removeImageButton.setVisibility(View.GONE);
        } else {
            removeImageButton.setVisibility(View.VISIBLE);
        }
        startAsyncRefresh();
    }

    /**
     * Reads the mode and photos from the intent and picks the template list. An id array selects
     * those templates. Without one, templates are looked up by photo count, or a single serialized
     * template is used with no photos. The chosen template's type then decides how the jigsaw
     * template is built.
     */
    private void initTemplatesFromIntent() {
        Intent intent = getIntent();
        mode = intent.getStringExtra("mode");
        imagePaths = new ArrayList<String>();

        int[] array = intent.getIntArrayExtra("extra_grid_template_id_array");
        fromActivity = intent.getStringExtra("extra_from_witch_activity");
        if(array != null && array.length > 0){

            // Mode "one" carries a single path under "imagePath", and mode "more" carries a list
            // under "imagepathlist".
            if ("one".equals(mode)) {
                String filePath = intent.getStringExtra("imagePath");
                imagePaths.add(filePath);
            } else if ("more".equals(mode)) {
                ArrayList<String> filePaths = intent.getStringArrayListExtra("imagepathlist");
                imagePaths.addAll(filePaths);
            }

            templates = TemplateUtils.getTemplates(this, array, resolution);
        }else{
            System.out.println("启用备选方案,此时用的是旧逻辑,有几张图片显示相应模板,测试完毕后删除该逻辑");
            if ("one".equals(mode)) {
                String filePath = intent.getStringExtra("imagePath");
                imagePaths.add(filePath);
                templates = DatabaseHelper.getInstance(this).getTemplateByBlocks(resolution, 1);
            } else if ("more".equals(mode)) {
                ArrayList<String> filePaths = intent.getStringArrayListExtra("imagepathlist");
                imagePaths.addAll(filePaths);
                templates = DatabaseHelper.getInstance(this).getTemplateByBlocks(resolution, imagePaths.size());
            } else if (intent.getSerializableExtra("template") != null) {
                // The template screen hands over one template and no photos.
                templates = new ArrayList<Template>();
                templates.add((Template) intent.getSerializableExtra("template"));
            }
        }

        // A position past the end of the array falls back to 0. Example: an array of 4 ids and
        // position 6 give 0.
        if(array != null){
            int position = intent.getIntExtra("extra_grid_template_position", 0);
            if(position >= array.length){
                position = 0;
            }
            selectedTemplatePosition = position;
            currentTemplate = templates.get(position);
        }else{
            if (templates != null && templates.size() > 0)
                currentTemplate = templates.get(0);
            else {
                loadTemplatesByBlocks(imagePaths.size());
            }
            selectedTemplatePosition = 0;
        }

        // Type 0 builds from point outlines, and types 1 and 2 both build from block shapes. Any
        // other type leaves jigsawTemplate unset, and the view then gets nothing.
        if (currentTemplate != null) {
            if (currentTemplate.getTemplate_type() == 0) {
                createPointTemplate();
            } else if (currentTemplate.getTemplate_type() == 1) {
                createDefaultShapeTemplate();
            } else if (currentTemplate.getTemplate_type() == 2){
                createDefaultShapeTemplate();
            }
            if (jigsawTemplate != null) {
                jigsawView.setJigsawTemplate(jigsawTemplate);
            }
        }
    }

    /**
     * Fallback that reads the bundled template list for the current resolution, 1080 or 1660 only,
     * and appends each entry whose block count matches. Other resolutions add nothing.
     * currentTemplate is set to the first entry only when the list ends up non-empty.
     */
    void loadTemplatesByBlocks(int blocks) {
        List<Template> templates = null;
        if (resolution == 1080) {
            templates = ResourceUtils.readTemplates(MyApplication.getInstance(), R.raw.templates);
        } else if (resolution == 1660) {
            templates = ResourceUtils.readLargeTemplates(MyApplication.getInstance(), R.raw.templates_large);
        }
        if (templates != null) {
            if (this.templates == null) {
                this.templates = new ArrayList<Template>();
            }
            for (Template t : templates) {
                if (t.getBlocks() == blocks) {
                    this.templates.add(t);
                }
            }
            if (this.templates.size() > 0) {
                currentTemplate = this.templates.get(0);
            }
        }
    }

    private void initResolutionAndTemplates() {
        // The resolution must be read before the templates, because template lookup and block
        // geometry both depend on it.
        resolution = getSharedPreferences("resolution_info", 0).getInt("resolution", 1080);

        initTemplatesFromIntent();

        // If filter building throws, filters stays null and the error is only printed.
        try {
            filters = getDefaultFilters();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds blocks from the point polygons in the template's point resource. blockCount becomes
     * the number of polygons, imagePaths is padded with empty strings up to that count, and the
     * result uses aspect code 11 and border width 6.
     */
    final void createPointTemplate() {
        PointBean bean = ResourceUtils.loadPointBean(this, currentTemplate.getTemplate_point_id());
        List<List<Point>> pointList = bean.getList();
        blockCount = pointList.size();
        PointsJigsawData jigsawData = new PointsJigsawData(100, pointList, bean.getScale(), bean.getScaleTypeList(), bean.getCenterX(), bean.getCenterY());
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        for (int i = imagePaths.size(); i < blockCount; i++) {
            imagePaths.add("");
        }
        jigsawTemplate = jigsawData.createJigsawTemplate(this, imagePaths, resolution, 11);
        jigsawTemplate.setJigsawBoarderWidth(6);
        jigsawTemplate.setShowBoarder(true);
        jigsawTemplate.setJigsawBoarderColor(getResources().getColor(R.color.jigsaw_border_color));
    }

    /**
     * Same steps as createDefaultShapeTemplate, except the block list comes from frame_id and the
     * aspect code is the caller's ratio. The data object still takes currentTemplate's point id,
     * and the border is 6 wide.
     */
    final void createShapeTemplateFromBlocks(int frame_id, int ratio) {
        List<Block> blocks = ResourceUtils.loadBlocks(this, frame_id);
        blockCount = blocks.size();
        ShapeJigsawData jigsawData = new ShapeJigsawData(currentTemplate.getTemplate_point_id(), blocks);
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        for (int i = imagePaths.size(); i < blockCount; i++) {
            imagePaths.add("");
        }
        jigsawTemplate = jigsawData.createJigsawTemplate(this, imagePaths, resolution, ratio);
        jigsawTemplate.setJigsawBoarderWidth(6);
        jigsawTemplate.setShowBoarder(true);
        jigsawTemplate.setJigsawBoarderColor(getResources().getColor(R.color.jigsaw_border_color));
    }

    /**
     * Builds blocks from currentTemplate's shape list at aspect code 11 with a border 3 wide.
     * Padding only adds entries, so a list longer than blockCount keeps its extra paths.
     */
    final void createDefaultShapeTemplate() {
        List<Block> blocks = ResourceUtils.loadBlocks(this, currentTemplate.getTemplate_point_id());
        blockCount = blocks.size();
        ShapeJigsawData jigsawData = new ShapeJigsawData(currentTemplate.getTemplate_point_id(), blocks);
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        for (int i = imagePaths.size(); i < blockCount; i++) {
            imagePaths.add("");
        }
        jigsawTemplate = jigsawData.createJigsawTemplate(this, imagePaths, resolution, 11);
        jigsawTemplate.setJigsawBoarderWidth(3);
        jigsawTemplate.setShowBoarder(true);
        jigsawTemplate.setJigsawBoarderColor(getResources().getColor(R.color.jigsaw_border_color));
    }

    private void initViews() {
        // Touches on the root reach onTouch, which returns the editor to its idle state.
        findViewById(R.id.edit_root).setOnTouchListener(this);
        layoutInflater = LayoutInflater.from(this);
        outerContainer = (FrameLayout) findViewById(R.id.outer_container);
        jigsawContainer = (FrameLayout) findViewById(R.id.jigsaw_container);
        borderImageView = (BoarderImageView) findViewById(R.id.border_image_view);
        backgroundView = findViewById(R.id.background_view);
        initTabButtons();

        // bottomLayout is assigned inside initTabButtons, so this listener can only be added after
        // that call.
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutGlobalLayoutListener(this));
        initBottomLayout();
        initTransformButtons();
        initMoveButtons();

        templateScrollView = (HorizontalScrollView) findViewById(R.id.template_scroll_view);
        templateLayout = (LinearLayout) findViewById(R.id.template_layout);
        templateListView = (HListView) findViewById(R.id.template_list_view);
        templateAdapter = new TemplateAdapter(this, templates);
        templateListView.setAdapter(templateAdapter);
        templateAdapter.setSelectedPosition(selectedTemplatePosition);
        templateAdapter.notifyDataSetChanged();
        templateListView.setOnItemClickListener(new TemplateItemClickListener(this));

        moreTemplatesButton = (ImageView) findViewById(R.id.more_templates_button);
        moreTemplatesButton.setOnClickListener(this);
        // In single-photo mode the block-count button is hidden, since there is no other photo
        // count to switch to.
        if ("one".equals(mode)) {
            moreTemplatesButton.setVisibility(View.GONE);
        }

        filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
        filterCloseButton = (ImageView) findViewById(R.id.filter_close_button);
        filterCloseButton.setOnClickListener(this);
        filterListView = (HListView) findViewById(R.id.filter_list_view);
        filterAdapter = new FilterListAdapter(this, filters);
        filterListView.setAdapter(filterAdapter);
        filterListView.setOnItemClickListener(new FilterItemClickListener(this));

        backgroundListView = (HListView) findViewById(R.id.background_list_view);
        IconListAdapter adapter = new IconListAdapter(this, backgroundIds);
        backgroundListView.setAdapter(adapter);
        backgroundListView.setOnItemClickListener(new BackgroundItemClickListener(this));

        stickerRadioGroup = (RadioGroup) findViewById(R.id.sticker_radio_group);
        // The same listener type also serves blockRadioGroup in the block-count popup, so both
        // groups change the block count the same way.
        BlockCountCheckedListener listener = new BlockCountCheckedListener(this);
        stickerRadioGroup.setOnCheckedChangeListener(listener);

        overlayLayout = (FrameLayout) findViewById(R.id.overlay_layout);
        overlayLayout.setOnClickListener(this);
        // The popups read blockCount, imagePaths and the jigsawView values, all set before
        // initViews runs.
        initBlockPopup();
        initSeekBarPopup();
        initToolPopup();
        initTextPopup();
        initSlidingMenu();

        // stickerView is sized to the full canvas, resolution by resolution, matching the size
        // used when stickers are added.
        stickerView = new StickerView(this, resolution, resolution);
        initStickerView(stickerView, findViewById(R.id.sticker_tool_layout), R.id.fragment_container);

        // Checking the template tab runs onTabChecked, so the template strip is open when the
        // screen first appears.
        tabRadioGroup.check(R.id.template_tab_button);
    }

    /**
     * Runs RefreshTask on the shared thread pool instead of the serial executor.
     */
    final void startAsyncRefresh() {
        new RefreshTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void initTabButtons() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        tabRadioGroup = (RadioGroup) findViewById(R.id.tab_radio_group);
        tabRadioGroup.setOnCheckedChangeListener(this);

        templateTabButton = (CenteredRadioImageButton) findViewById(R.id.template_tab_button);
        templateTabButton.setOnClickListener(tabClickListener);
        borderTabButton = (CenteredRadioImageButton) findViewById(R.id.border_tab_button);
        borderTabButton.setOnClickListener(tabClickListener);
        stickerTabButton = (CenteredRadioImageButton) findViewById(R.id.sticker_tab_button);
        stickerTabButton.setOnClickListener(tabClickListener);
        if ("one".equals(mode)) {
            stickerTabButton.setVisibility(View.GONE);
        }
        filterTabButton = (CenteredRadioImageButton) findViewById(R.id.filter_tab_button);
        filterTabButton.setOnClickListener(tabClickListener);
        backgroundTabButton = (CenteredRadioImageButton) findViewById(R.id.background_tab_button);
        backgroundTabButton.setOnClickListener(tabClickListener);
        frameTabButton = (CenteredRadioImageButton) findViewById(R.id.frame_tab_button);
        frameTabButton.setOnClickListener(tabClickListener);
        pluginTabButton = (CenteredRadioImageButton) findViewById(R.id.plugin_tab_button);
        pluginTabButton.setOnClickListener(tabClickListener);

        textButton = (ImageView) findViewById(R.id.text_button);
        textButton.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.sticker_button);
        stickerButton.setOnClickListener(this);

    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        onTabChecked(id);
        // Cleared after each tab change has been handled.
        checkChangeFlag = false;
    }

    /**
     * Template and filter tabs toggle their panels, and the border tab toggles its seek-bar popup.
     * Tabs that need a fragment build one here, and it replaces the container at the end with
     * commitAllowingStateLoss, so a check that comes after state is saved does not throw.
     */
    private void onTabChecked(int id) {
        Fragment fragment = null;
        switch (id) {
        case R.id.template_tab_button:
            if (!templateLayout.isShown()) {
                hideAllPanels();
                // The container is hidden while the old fragment is removed and shown again with
                // the strip.
                findViewById(R.id.fragment_container).setVisibility(View.GONE);
                removeCurrentFragment();
                templateLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            } else {
                templateLayout.setVisibility(View.GONE);
            }
            break;
        case R.id.border_tab_button:
            if (!sizePopup.isShowing()) {
                hideAllPanels();
                removeCurrentFragment();
                showSeekBarPopup(bottomLayout);
            } else {
                dismissSeekBarPopup();
            }
            stickerController.hideEditing();
            BoarderUtils.logBorderTab(this);
            break;
        case R.id.sticker_tab_button:
            if (!stickerRadioGroup.isShown()) {
                hideAllPanels();
                removeCurrentFragment();
                stickerRadioGroup.setVisibility(View.VISIBLE);
            }
            break;
        // Only a fragment is built here, and only while the inline background list is not on
        // screen.
        case R.id.background_tab_button:
            if (!backgroundListView.isShown()) {
                hideAllPanels();
                fragment = new BackgroundFragment();
            }
            stickerController.hideEditing();
            BoarderUtils.logBackgroundTab(this);
            break;
        case R.id.filter_tab_button:
            if (!filterLayout.isShown()) {
                hideAllPanels();
                removeCurrentFragment();
                filterAdapter.setBlockMode(false);
                filterLayout.setVisibility(View.VISIBLE);
                filterCloseButton.setVisibility(View.GONE);
                filterAdapter.notifyDataSetChanged();
            } else {
                filterLayout.setVisibility(View.GONE);
            }
            stickerController.hideEditing();
            BoarderUtils.logFilterTab(this);
            break;
        // The plugin fragment receives stickerPlugin through its arguments.
        case R.id.plugin_tab_button: {
            hideAllPanels();
            fragment = new StickerPluginFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_sticker_plugin", stickerPlugin);
            fragment.setArguments(bundle);
            break;
        }
        case R.id.frame_tab_button:
            hideAllPanels();
            fragment = new BorderFragment();
            BoarderUtils.logFrameTab(this);
            break;
        default:
            break;
        }
        if (fragment != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Detaching the listener around clearCheck stops the clear, which RadioGroup reports as id -1,
     * from running onTabChecked.
     */
    final void resetTabCheck() {
        tabRadioGroup.setOnCheckedChangeListener(null);
        tabRadioGroup.clearCheck();
        tabRadioGroup.setOnCheckedChangeListener(this);
    }

    final void removeCurrentFragment() {
        // The tab fragments and the sticker tool fragments share this container, so this removes
        // whichever one is there.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            getFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
    }

    private void initBottomLayout() {
        filterPanelLayout = (LinearLayout) findViewById(R.id.filter_panel_layout);
    }

    private void initTransformButtons() {
        transformLayout = (LinearLayout) findViewById(R.id.transform_layout);
        cancelTransformButton = (ImageView) findViewById(R.id.cancel_transform_button);
        cancelTransformButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.rotate_button);
        rotateButton.setOnClickListener(this);
        flipHorizontalButton = (ImageView) findViewById(R.id.flip_horizontal_button);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton = (ImageView) findViewById(R.id.flip_vertical_button);
        flipVerticalButton.setOnClickListener(this);
    }

    private void initMoveButtons() {
        moveLayout = (LinearLayout) findViewById(R.id.move_layout);
        moveConfirmButton = (ImageView) findViewById(R.id.move_confirm_button);
        moveConfirmButton.setOnClickListener(this);
        scaleUpButton = (ImageView) findViewById(R.id.scale_up_button);
        scaleUpButton.setOnClickListener(this);
        scaleDownButton = (ImageView) findViewById(R.id.scale_down_button);
        scaleDownButton.setOnClickListener(this);
        moveUpButton = (ImageView) findViewById(R.id.move_up_button);
        moveUpButton.setOnClickListener(this);
        moveDownButton = (ImageView) findViewById(R.id.move_down_button);
        moveDownButton.setOnClickListener(this);
        moveLeftButton = (ImageView) findViewById(R.id.move_left_button);
        moveLeftButton.setOnClickListener(this);
        moveRightButton = (ImageView) findViewById(R.id.move_right_button);
        moveRightButton.setOnClickListener(this);
    }

    final void showOverlay() {
        overlayLayout.setVisibility(View.VISIBLE);
    }

    final void hideOverlay() {
        // Checks for null because onDestroy also calls it.
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.GONE);
        }
    }

    void buildFilterAsync(NoCropFilter filter) {
        // Applies the filter through FilterTask on the shared thread pool.
        new FilterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NoCropFilter[]{filter});
    }

    void applyFilterToSelectedBlock(NoCropFilter filter) {
        // Starts FilterTaskBlock only when the template has a selected block; otherwise the filter
        // is dropped.
        if (jigsawView.getJigsawTemplate().getSelectedJigsawBlock() != null) {
            new FilterTaskBlock(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NoCropFilter[]{filter});
        }
    }

    final void resetBorderColor() {
        // Uses selectedBlock, so a block must be selected first.
        selectedBlock.setBoarderColor(getResources().getColor(R.color.jigsaw_border_color));
        jigsawView.postInvalidate();
    }

    /**
     * Maps a request code to its activity; other codes start nothing. The slide-in animation is
     * applied to the opening screen.
     */
    private void startToolActivity(int requestCode) {
        Intent intent = null;
        switch (requestCode) {
        case REQUEST_CODE_STICKER:
            intent = new Intent(this, StickersActivity.class);
            break;
        case REQUEST_CODE_TEXT_STICKER:
            intent = new Intent(this, TextEditActivity.class);
            break;
        default:
            break;
        }
        if (intent != null) {
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    protected void openTextEditor() {
        startToolActivity(REQUEST_CODE_TEXT_STICKER);
    }

    protected void openStickerEditor() {

        // When the controller is at its limit, the picker is not opened and a toast shows the
        // maximum count.
        if (!stickerController.isStickerCountFull()) {
            startToolActivity(REQUEST_CODE_STICKER);
        } else {
            ToastUtils.show(getApplicationContext(), getString(R.string.sticker_count_full, Integer.valueOf(stickerController.getMaxStickerCount())), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Wires the sticker view to this activity, builds the StickerController around it, and looks
     * up the tool bar's group and buttons inside toolLayout. It must run before anything calls
     * stickerController; initViews checks the first tab only after this call.
     */
    protected void initStickerView(StickerView stickersImageView, View toolLayout,
            int stickerPanelContainerId) {
        this.fragmentContainerId = stickerPanelContainerId;
        stickersImageView.setOnStickerClickListener(this);

        stickerController = new StickerController(stickersImageView, this);

        this.stickerToolView = toolLayout;
        stickerToolRadioGroup = (RadioGroup) stickerToolView.findViewById(R.id.sticker_tool_radio_group);
        stickerToolRadioGroup.setOnCheckedChangeListener(stickerTabCheckListener);
        stickerToolView.findViewById(R.id.sticker_tool_cancel).setOnClickListener(stickerToolClickListener);
        stickerToolView.findViewById(R.id.sticker_tool_frame).setOnClickListener(stickerToolClickListener);
        stickerToolView.findViewById(R.id.sticker_tool_photo).setOnClickListener(stickerToolClickListener);
        stickerToolView.findViewById(R.id.sticker_tool_shape).setOnClickListener(stickerToolClickListener);
        stickerToolView.findViewById(R.id.sticker_tool_confirm).setOnClickListener(stickerToolClickListener);
    }

    private void onTextStickerResult(Intent data) {
        if (data != null) {
            // The new text sticker is sized to the full square canvas.
            TextStickerInfo info = (TextStickerInfo) data.getSerializableExtra("result_key_text_sticker_info");
            stickerController.addTextSticker(this, info, resolution, resolution);
        }
    }

    private void onStickerResult(Intent data) {
        if (data != null) {
            stickerController.addSticker(this, data, resolution);
        }

    }

    @Override
    public StickerCallback getStickerCallback() {
        return stickerController.getStickerCallback();
    }

    @Override
    public void onStickersConfirmed() {
        stickerController.confirmStickers();
    }

    @Override
    public void onStickerSelected(StickerImageView imageView) {
    }

    @Override
    public void confirmDeleteSticker(StickerImageView imageView) {
        // The sticker is removed only after the positive button; the negative button just closes
        // the dialog.
        DeleteStickerClickListener clickListener = new DeleteStickerClickListener(this, imageView);
        new AlertDialog.Builder(this).setMessage(R.string.sticker_delete_message).setPositiveButton(R.string.dialog_ok, clickListener)
                .setNegativeButton(R.string.dialog_cancel, null).create().show();
    }

    /**
     * Picking the current tool again toggles its fragment between shown and hidden, and hiding
     * also clears the tool group. Picking another tool replaces the container with a new fragment.
     * Example: two taps on photo first place the photo panel, then hide it.
     */
    final void switchFragment(int checkedId) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment f = fragmentManager.findFragmentById(fragmentContainerId);
        if (currentToolId == checkedId && f != null) {
            if (f.isHidden()) {
                transaction.show(f).commit();
            } else {
                transaction.hide(f).commit();
                resetBottomRadio();
            }
        } else {
            Fragment toolFragment = createFragmentForTool(checkedId);
            currentToolId = checkedId;
            transaction.replace(fragmentContainerId, toolFragment).commit();
        }
    }

    /**
     * Returns null for any id other than frame, photo and shape.
     */
    private Fragment createFragmentForTool(int id){
        ToolFragment f = null;
        switch (id) {
        case R.id.sticker_tool_frame:
            f = FrameStickerFragment.newInstance(fragmentContainerId);
            break;
        case R.id.sticker_tool_photo:
            f = PhotoStickerFragment.newInstance(fragmentContainerId);
            break;
        case R.id.sticker_tool_shape:
            f = ShapeStickerFragment.newInstance(fragmentContainerId);
            break;
        default:
            break;
        }
        return f;

    }

    void openTextStickerEditor(String text, int gravity) {
        Intent intent = new Intent(this, TextStickerActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("gravity", gravity);
        startActivityForResult(intent, REQUEST_CODE_TEXT_STICKER_EDIT);
    }

    /**
     * The loading view changes through uiHandler. The sticker tool group is cleared and its
     * fragment removed here directly, and editing is hidden only when loading ends.
     */
    void setLoadingVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        Message msg = new Message();
        msg.what = LOADING;
        msg.arg1 = visibility;
        uiHandler.sendMessage(msg);
        resetBottomRadio();
        removeStickerFragment();
        if (!visible && stickerController.isEditing()) {
            stickerController.hideEditing();
        }
    }

    final void resetBottomRadio() {
        // The listener is detached so that clearing the check does not reach switchFragment.
        stickerToolRadioGroup.setOnCheckedChangeListener(null);
        stickerToolRadioGroup.clearCheck();
        stickerToolRadioGroup.setOnCheckedChangeListener(stickerTabCheckListener);
    }

    final void removeStickerFragment() {
        Fragment stickerFragment = getFragmentManager().findFragmentById(fragmentContainerId);
        if (stickerFragment != null) {
            getFragmentManager().beginTransaction().remove(stickerFragment).commit();
        }
    }

    // Treats a second tap within 500 ms as a repeated click
    public boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean result;
        // lastClickTime moves only on an accepted tap. Example: taps at 0, 300 and 700 ms give
        // false, true, false, because the third tap is measured from 0.
        if (currentTime - lastClickTime < 500L) {
            result = true;
        } else {
            lastClickTime = currentTime;
            result = false;
        }
        return result;
    }

    private boolean hasTemplateSticker() {
        // A loaded plugin is the only source of template stickers.
        return stickerPlugin != null;
    }

    @Override
    public void onClick(View v) {
        // Move buttons shift the selected block by 10 px along one axis, and scale buttons
        // multiply its size by 1.1 or 0.9. Each step redraws the view.
        switch (v.getId()) {
        case R.id.move_up_button:
            selectedBlock.onMove(0.0F, -10.0F);
            jigsawView.invalidate();
            break;
        case R.id.move_left_button:
            selectedBlock.onMove(-10.0F, 0.0F);
            jigsawView.invalidate();
            break;
        case R.id.move_right_button:
            selectedBlock.onMove(10.0F, 0.0F);
            jigsawView.invalidate();
            break;
        case R.id.cancel_transform_button:
            isTemplatePanelOpen = false;
            hideAllPanels();
            showBottomLayout();
            break;
        case R.id.rotate_button:
            selectedBlock.onRotate(90.0F);
            jigsawView.postInvalidate();
            break;
        case R.id.flip_horizontal_button: {
            // The block's bitmap is kept in currentBitmap before the flip.
            currentBitmap = selectedBlock.getImageBitmap();
            Bitmap flippedBitmap = null;
            // The flip axis depends on the block's current rotation
            switch ((int) selectedBlock.getRotate() / 90 % 4) {
            // Quarter turns: the cast comes before the division, so a rotation of 270 gives 3 and
            // one of 450 gives 1. At 0 or 180, mode 0 pairs with the horizontal reverse flag. At
            // 90 or 270 the pair swaps, because a quarter turn exchanges the screen axes.
            case 0:
            case 2:
                flippedBitmap = bitmapUtils.flipBitmap(currentBitmap, 0);
                selectedBlock.setImageHorizontalReverse();
                break;
            case 1:
            case 3:
                flippedBitmap = bitmapUtils.flipBitmap(currentBitmap, 1);
                selectedBlock.setImageVerticalReverse();
                break;
            default:
                break;
            }
            selectedBlock.setImageBitmapOnly(flippedBitmap);
            jigsawView.postInvalidate();
            break;
        }
        // Mirror of the horizontal case, with the mode and flag pairs swapped.
        case R.id.flip_vertical_button: {
            currentBitmap = selectedBlock.getImageBitmap();
            Bitmap flippedBitmap = null;
            switch ((int) selectedBlock.getRotate() / 90 % 4) {
            case 0:
            case 2:
                flippedBitmap = bitmapUtils.flipBitmap(currentBitmap, 1);
                selectedBlock.setImageVerticalReverse();
                break;
            case 1:
            case 3:
                flippedBitmap = bitmapUtils.flipBitmap(currentBitmap, 0);
                selectedBlock.setImageHorizontalReverse();
                break;
            default:
                break;
            }
            selectedBlock.setImageBitmapOnly(flippedBitmap);
            jigsawView.postInvalidate();
            break;
        }
        // Confirming a move closes the panel, shows the bottom bar and clears the tab check, like
        // the filter close button.
        case R.id.move_confirm_button:
            isTemplatePanelOpen = false;
            hideAllPanels();
            showBottomLayout();
            resetTabCheck();
            break;
        case R.id.scale_up_button:
            selectedBlock.onScale(1.1f);
            jigsawView.invalidate();
            break;
        case R.id.scale_down_button:
            selectedBlock.onScale(0.9f);
            jigsawView.invalidate();
            break;
        case R.id.move_down_button:
            selectedBlock.onMove(0.0F, 10.0F);
            jigsawView.invalidate();
            break;
        case R.id.filter_close_button:
            isTemplatePanelOpen = false;
            hideAllPanels();
            showBottomLayout();
            resetTabCheck();
            break;
        case R.id.more_templates_button:
            // The button toggles the block-count popup.
            if (blockPopup.isShowing()) {
                blockPopup.dismiss();
                break;
            }
            showBlockPopup(moreTemplatesButton);
            break;
        case R.id.text_button:
            // A second tap within 500 ms is dropped, so the editor opens once.
            if(!isDoubleClick()){
                removeCurrentFragment();
                resetTabCheck();
                hideAllPanels();
                stickerController.hideEditing();
                openTextEditor();
                BoarderUtils.logTextClick(this);
                FilterGridEventUtils.logTextClick(this);
            }
            break;
        case R.id.sticker_button:
            if(!isDoubleClick()){
                removeCurrentFragment();
                resetTabCheck();
                hideAllPanels();
                stickerController.hideEditing();
                openStickerEditor();
                BoarderUtils.logStickerClick(this);
                FilterGridEventUtils.logStickerClick(this);
            }
            break;
        case R.id.save_pic_button:
            startSaveImage();
            break;
        case R.id.instagram_button:
            // Shares to the named package and logs which target was used.
            shareToApp("com.instagram.android");
            EditEventUtils.logShareInstagram(this);
            break;
        case R.id.facebook_button:
            shareToApp("com.facebook.katana");
            EditEventUtils.logShareFacebook(this);
            break;
        case R.id.share_other_button:
            shareToAnyApp();
            EditEventUtils.logShareOther(this);
            break;
        default:
            break;
        }
    }

    /**
     * When the image is not saved yet, shows the loading view and overlay, hides sticker editing
     * and starts SaveImageThread; otherwise it only shows the save-location toast. hasSaved is set
     * either way, so back then leads to openPhotoEdit even if this save later fails.
     */
    private void startSaveImage() {
        if (!isSaved) {
            loadingLayout.setVisibility(View.VISIBLE);
            overlayLayout.setVisibility(View.VISIBLE);
            stickerController.hideEditing();
            setLoadingVisible(false);
            new SaveImageThread(this).start();
        } else {
            Toast.makeText(this, String.format(getResources().getString(R.string.saved_to, "FilterGridPics")), Toast.LENGTH_SHORT).show();
        }
        hasSaved = true;
        EditEventUtils.logSave(this);
    }

    final void hideBottomLayout() {
        if (bottomLayout.isShown()) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    final void showBottomLayout() {
        if (!bottomLayout.isShown()) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides each inline panel and dismisses each popup. Every step checks its state first, so
     * nothing happens for a panel that is already closed. The fragment container and tab checks
     * are left alone, which is why callers pair this with removeCurrentFragment and resetTabCheck.
     */
    final void hideAllPanels() {
        if (templateLayout.isShown()) {
            templateLayout.setVisibility(View.GONE);
        }

        dismissBlockPopup();
        if (filterLayout.isShown()) {
            filterLayout.setVisibility(View.GONE);
        }
        if (stickerRadioGroup.isShown()) {
            stickerRadioGroup.setVisibility(View.GONE);
        }
        if (transformLayout.isShown()) {
            transformLayout.setVisibility(View.GONE);
        }
        if (moveLayout.isShown()) {
            moveLayout.setVisibility(View.GONE);
        }
        if (filterPanelLayout.isShown()) {
            filterPanelLayout.setVisibility(View.GONE);
        }

        dismissSeekBarPopup();
        dismissToolPopup();
        dismissTextPopup();
        if (backgroundListView.isShown()) {
            backgroundListView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts each seek bar and its jigsawView setting back to the defaults captured when the popup
     * was built. The int cast applies before the multiply, so a shadow width of 2.5 gives progress
     * 40. Block scale maps as 100*(1 - scale), so 0.9 gives 10.
     */
    private void resetSeekBars() {
        shadowSeekBar.setProgress((int) defaultShadowWidth * 20);
        jigsawView.setShadowWidth(defaultShadowWidth);

        scaleSeekBar.setProgress(0);
        jigsawView.setScaleX(1.0F);
        jigsawView.setScaleY(1.0F);

        blockScaleSeekBar.setProgress((int) (100.0F * (1.0F - defaultBlockScale)));
        jigsawView.setBlockScale(defaultBlockScale);

        roundSeekBar.setProgress(0);
        jigsawView.setBlockRectRound(0.0F);

    }

    private void initSeekBarPopup() {
        View view = layoutInflater.inflate(R.layout.popup_border, null);
        shadowSeekBar = (SeekBar) view.findViewById(R.id.shadow_seek_bar);
        // Shadow progress runs from 0 to 100, shown as width times 20.
        shadowSeekBar.setMax(100);
        defaultShadowWidth = jigsawView.getShadowWidth();
        shadowSeekBar.setProgress((int) jigsawView.getShadowWidth() * 20);
        shadowSeekBar.setOnSeekBarChangeListener(new ShadowSeekBarListener(this));

        scaleSeekBar = (SeekBar) view.findViewById(R.id.scale_seek_bar);
        scaleSeekBar.setMax(50);
        scaleSeekBar.setOnSeekBarChangeListener(new ScaleSeekBarListener(this));

        LinearLayout blockScaleLayout = (LinearLayout) view.findViewById(R.id.block_scale_layout);
        blockScaleSeekBar = (SeekBar) view.findViewById(R.id.block_scale_seek_bar);
        // The block scale row is hidden when the template has a single block.
        if (blockCount == 1) {
            blockScaleLayout.setVisibility(View.GONE);
        } else {
            blockScaleLayout.setVisibility(View.VISIBLE);
        }

        defaultBlockScale = jigsawView.getBlockScale();
        blockScaleSeekBar.setMax(25);
        // Under the same 100*(1 - scale) formula, a default of 1 shows 0, and the cap of 25 lines
        // up with a scale of 0.75.
        blockScaleSeekBar.setProgress((int) (100.0F * (1.0F - defaultBlockScale)));
        blockScaleSeekBar.postInvalidate();
        blockScaleSeekBar.setOnSeekBarChangeListener(new BlockScaleSeekBarListener(this));

        roundSeekBar = (SeekBar) view.findViewById(R.id.round_seek_bar);
        roundSeekBar.setMax(100);
        roundSeekBar.setOnSeekBarChangeListener(new RoundSeekBarListener(this));

        // Full-width popup, placed by showSeekBarPopup above the bottom bar.
        sizePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showSeekBarPopup(View anchor) {
        // Offsetting from the bottom by the anchor's height places the popup just above the
        // anchor.
        sizePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }

    private void dismissSeekBarPopup() {
        if (sizePopup != null && sizePopup.isShowing()) {
            sizePopup.dismiss();
        }
    }

    /**
     * Two-item popup. It is focusable, with outside touch enabled and a transparent background, so
     * a tap outside dismisses it and runs TextPopupDismissListener.
     */
    private void initTextPopup() {
        View view = layoutInflater.inflate(R.layout.popup_text, null);
        view.findViewById(R.id.popup_item_first).setOnClickListener(new GalleryItemClickListener(this));
        view.findViewById(R.id.popup_item_second).setOnClickListener(new CameraItemClickListener(this));
        textPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textPopup.setFocusable(true);
        textPopup.setOutsideTouchable(true);
        textPopup.setOnDismissListener(new TextPopupDismissListener(this));
    }

    final void showTextPopup(int x, int y) {
        // x and y are window positions; borderTabButton only supplies the window token.
        textPopup.showAtLocation(borderTabButton, Gravity.NO_GRAVITY, x, y);
    }

    final void dismissTextPopup() {
        if (textPopup != null && textPopup.isShowing()) {
            textPopup.dismiss();
        }
    }

    /**
     * Per-block tool popup. The filter and border-color items are hidden for a single-block
     * template, and removeImageButton is kept in a field so updateImagePaths can show or hide it
     * as the photo count changes.
     */
    private void initToolPopup() {
        View view = layoutInflater.inflate(R.layout.popup_tool, null);
        view.findViewById(R.id.popup_item_first).setOnClickListener(new FlipHorizontalClickListener(this));
        view.findViewById(R.id.popup_item_second).setOnClickListener(new FlipVerticalClickListener(this));
        view.findViewById(R.id.tool_switch_block).setOnClickListener(new SwitchBlockClickListener(this));
        view.findViewById(R.id.rotate_button).setOnClickListener(new RotateClickListener(this));
        ImageView filterItem = (ImageView) view.findViewById(R.id.filter_tab_button);
        if (blockCount <= 1) {
            filterItem.setVisibility(View.GONE);
        }
        filterItem.setOnClickListener(new BlockFilterClickListener(this));

        ImageView borderColorItem = (ImageView) view.findViewById(R.id.border_color_item);
        if (blockCount <= 1) {
            borderColorItem.setVisibility(View.GONE);
        }
        borderColorItem.setOnClickListener(new BorderColorClickListener(this));

        view.findViewById(R.id.tool_crop).setOnClickListener(new CropClickListener(this));

        removeImageButton = (ImageView) view.findViewById(R.id.add_image_button);
        removeImageButton.setOnClickListener(new RemoveImageClickListener(this));
        // The remove button starts hidden in single-image mode or when exactly two images are loaded.
        if ("one".equals(mode) || (imagePaths.size() == 2)) {
            removeImageButton.setVisibility(View.GONE);
        }

        // Same focus and outside-touch setup as the text popup, so it closes on an outside tap and
        // runs ToolPopupDismissListener.
        toolPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toolPopup.setFocusable(true);
        toolPopup.setOutsideTouchable(true);
        toolPopup.setOnDismissListener(new ToolPopupDismissListener(this));
    }

    final void showToolPopup(int x, int y) {
        toolPopup.showAtLocation(borderTabButton, Gravity.NO_GRAVITY, x, y);
    }

    final void dismissToolPopup() {
        if (toolPopup != null && toolPopup.isShowing()) {
            toolPopup.dismiss();
        }
    }

    /**
     * Block-count picker. It is not focusable, so the more-templates button, the back key and
     * hideAllPanels close it explicitly.
     */
    private void initBlockPopup() {
        View v = layoutInflater.inflate(R.layout.popup_block_count, null);
        blockRadioGroup = (RadioGroup) v.findViewById(R.id.sticker_radio_group);
        BlockCountCheckedListener listener = new BlockCountCheckedListener(this);
        blockRadioGroup.setOnCheckedChangeListener(listener);
        blockPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void showBlockPopup(View anchor) {
        // Anchored at bottom-left and raised by the template strip plus the bottom bar, so it sits
        // above both.
        blockPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, 0, templateLayout.getHeight() + bottomLayout.getHeight());
    }

    void dismissBlockPopup() {
        if (blockPopup != null && blockPopup.isShowing()) {
            blockPopup.dismiss();
        }
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    final void loadBlockTemplates(int blocks) {
        // Loads the templates for the given block count through LoadBlockTemplatesTask on the
        // shared thread pool.
        new LoadBlockTemplatesTask(this, blocks).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private NoCropFilter[] getDefaultFilters() throws IOException, JSONException {
        // Fixed list of filter ids in display order, copied into values and passed to
        // buildFilters.
        int[] filterIds = new int[]{0, 86, 202, 93, 24, 113, 6, 50, 76, 7, 129, 79, 75, 23, 15, 13, 28, 59, 56, 124, 58,
                1002, 1012, 1007, 1008, 1001, 1006, 2003, 2004, 2005, 2009, 2010, 1014, 1005, 1010};
        int[] values = new int[filterIds.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = filterIds[i];
        }
        return buildFilters(values);
    }

    private NoCropFilter[] buildFilters(int[] values) {
        NoCropFilter[] filters = new NoCropFilter[values.length];
        String packageName = getPackageName();
        for (int i = 0; i < filters.length; i++) {
            // Resources are found by name from the filter id. Example: id 86 looks up
            // "com_nordetix_filter_opengl_86".
            String resName = "com_nordetix_filter_opengl_" + values[i];
            // getIdentifier returns 0 when a resource of that name and type does not exist.
            int previewRes = getResources().getIdentifier(resName, "drawable", packageName);
            int nameRes = getResources().getIdentifier(resName, "string", packageName);

            // With no preview or label found, the launcher icon and app name are used, so every
            // filter still has an icon and a label.
            if (previewRes == 0) {
                previewRes = R.drawable.ic_launcher;
            }

            if (nameRes == 0) {
                nameRes = R.string.app_name;
            }
            filters[i] = new NoCropFilter(values[i], previewRes, nameRes);
        }

        return filters;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the plugin, popups, block bitmaps, sticker controller, ad objects and the flip
        // bitmap, checking each for null first.
        if(stickerPlugin != null){
            stickerPlugin.release();
            stickerPlugin = null;
        }

        dismissSeekBarPopup();
        hideOverlay();
        if (jigsawTemplate != null && jigsawTemplate.getBlocks() != null) {
            AbsJigsawBlock[] blocks = jigsawTemplate.getBlocks();
            for (AbsJigsawBlock b : blocks) {
                b.clearBlock();
            }
        }

        if (stickerController != null) {
            stickerController.release();
            stickerController = null;
        }
        if (adManager != null) {
            adManager.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        if (bottomAdManager != null) {
            bottomAdManager.destroy();
        }
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        if(exitInterstitialAd != null){
            exitInterstitialAd.destroy();
        }
        System.gc();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    /**
     * Back closes the first open item it finds, one per press: the template panel flag, the share
     * menu, the block popup, the template strip, the border popup, the filter panel, then a
     * visible fragment. With nothing open, a saved image leads to openPhotoEdit and an unsaved one
     * to the back dialog. Back is consumed in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
            if (isTemplatePanelOpen) {
                isTemplatePanelOpen = false;
                hideAllPanels();
                showBottomLayout();
                return true;
            }
            if (slidingMenu.isMenuShowing()) {
                // A ready share-menu ad takes the first press, and the menu stays open until a
                // later press.
                if (adView != null && adView.isReady()) {
                    adView.show();
                    return true;
                }
                // Closing the share menu returns to editing. isSaved is cleared so further edits
                // are saved again, borders come back and the back interstitial is reloaded.
                slidingMenu.showContent();
                isSaved = false;
                jigsawTemplate.setShowBoarder(true);
                jigsawView.postInvalidate();
                updateMenuState();
                loadInterstitialAd("key_back", "share_back");
                return true;
            }
            if (blockPopup.isShowing()) {
                blockPopup.dismiss();
                return true;
            }
            if (templateLayout != null && templateLayout.isShown()) {
                resetTabCheck();
                templateLayout.setVisibility(View.GONE);
                return true;
            }
            if (sizePopup != null && sizePopup.isShowing()) {
                resetTabCheck();
                sizePopup.dismiss();
                return true;
            }
            if (filterLayout != null && filterLayout.isShown()) {
                resetTabCheck();
                filterLayout.setVisibility(View.GONE);
                return true;
            }
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            // Only a visible fragment is removed; a hidden sticker tool fragment falls through to
            // the exit handling.
            if (fragment != null && !fragment.isHidden()) {
                resetTabCheck();
                getFragmentManager().beginTransaction().remove(fragment).commit();
                return true;
            }
            if (hasSaved) {
                openPhotoEdit();
                return true;
            }
            if (backDialog == null) {
                backDialog = DialogUtils.createBackDialog(this);
                backDialog.show();
                return true;
            }
            if (!backDialog.isShowing()) {
                backDialog.show();
            }
            return true;
        }
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Attaches the share menu over the content. Its views must be looked up from the menu before
     * their listeners are set, which fixes the order of the last two calls.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(1);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenu.setFadeDegree(0.35F);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.layout_edit_share_menu);
        initSlidingMenuViews();
        initShareButtonListeners();
    }

    private void initShareButtonListeners() {
        savePicButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        shareInstagramButton.setOnClickListener(this);
        shareFacebookButton.setOnClickListener(this);
        shareOtherButton.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
    }

    private void initSlidingMenuViews() {
        savePicButton = (ImageButton) slidingMenu.findViewById(R.id.save_pic_button);
        instagramButton = (ImageButton) slidingMenu.findViewById(R.id.instagram_button);
        facebookButton = (ImageButton) slidingMenu.findViewById(R.id.facebook_button);
        loadingLayout = (FrameLayout) slidingMenu.findViewById(R.id.loading_layout);
        shareInstagramButton = (ImageButton) slidingMenu.findViewById(R.id.instagram_button);
        shareFacebookButton = (ImageButton) slidingMenu.findViewById(R.id.facebook_button);
        shareOtherButton = (ImageButton) slidingMenu.findViewById(R.id.share_other_button);
        watermarkSwitch = (SwitchButton) slidingMenu.findViewById(R.id.watermark_switch);
        watermarkSwitch.setOnChangeListener(new WatermarkSwitchListener(this));
        // The switch starts from the watermark setting that FeatureChecker reports.
        watermarkSwitch.setChecked(FeatureChecker.isWatermarkEnabled(this));
        adLayout = slidingMenu.findViewById(R.id.ad_layout);
        adContentLayout = slidingMenu.findViewById(R.id.ad_content_layout);
        adIconView = (ImageView) slidingMenu.findViewById(R.id.ad_icon_view);
        adImageView = (ImageView) slidingMenu.findViewById(R.id.ad_image_view);
        adActionButton = (Button) slidingMenu.findViewById(R.id.ad_action_button);
        wallPaperAdLayout = (WallPaperAdRelativeLayout) slidingMenu.findViewById(R.id.wall_paper_ad_layout);
    }

    /**
     * Returns a new bitmap twice the size of the given one, with filtering; the source bitmap is
     * left as it is.
     */
    private Bitmap scaleWatermark(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(2.0F, 2.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Renders jigsawContainer into an ARGB_4444 bitmap at its laid-out canvas size, not its scaled
     * on-screen size. It adds the watermark when FeatureChecker asks for it, writes a JPEG at
     * quality 100 and records the path. isSaved takes the compress result, the bitmap is recycled
     * in all cases, and exceptions and out-of-memory errors are printed rather than thrown.
     */
    void saveCompositeImage(boolean notifyHandler) {
        View container = this.jigsawContainer;
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_4444);

            File destFolder = new File(AppConfig.SAVE_PATH);
            if (!destFolder.exists()) {
                destFolder.mkdirs();
            }
            Canvas canvas = new Canvas(bitmap);
            container.draw(canvas);

            shouldAddWatermark = FeatureChecker.shouldAddWatermark(this);
            if (shouldAddWatermark) {
                BitmapDrawUtils.drawWatermark(canvas,
                        scaleWatermark(BitmapFactory.decodeResource(getResources(), R.drawable.watermark)));
                EditEventUtils.logWatermarkOn(this);
            } else {
                EditEventUtils.logWatermarkOff(this);
            }

            // The name has time to the second, 12 digits from the pattern, so two saves within one
            // second produce the same file name.
            savedFileName = DateFormat.format("yyMMddHHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

            File folder = new File(AppConfig.SAVE_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(AppConfig.SAVE_PATH, savedFileName);
            savedImagePath = file.getAbsolutePath();
            // The stream is closed in its own finally block, so it is closed even if compress
            // throws.
            FileOutputStream fos = new FileOutputStream(file);

            try {
                this.isSaved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                System.out.println("isViewSave" + isSaved);
                fos.flush();
            } finally {
                fos.close();
            }
            // Only the save-menu flow asks for the end-of-save message, and only when the file was
            // written. The share paths pass false and go straight on to their own intent.
            if (notifyHandler && isSaved) {
                uiHandler.sendEmptyMessage(SAVING_END_SHARE);
            }

            // Scanning makes the new file visible to media apps.
            ImgUtils.scanFile(this, file);

            // The save log records the filter name, aspect, background kind, border name and photo
            // count.
            if(currentFilter == null){
                BoarderUtils.logSaveDetail(this, "origin");
            }else{
                BoarderUtils.logSaveDetail(this, getResources().getString(currentFilter.getNameResId()));
            }
            // Aspect codes are logged as readable ratios; unknown codes log nothing.
            switch (aspectRatio) {

                case 11:
                    BoarderUtils.logSavedRatio(this, "1:1");
                    break;
                case 34:
                    BoarderUtils.logSavedRatio(this, "3:4");
                    break;
                case 43:
                    BoarderUtils.logSavedRatio(this, "4:3");
                    break;
                case 169:
                    BoarderUtils.logSavedRatio(this, "16:9");
                    break;
                case 916:
                    BoarderUtils.logSavedRatio(this, "9:16");
                    break;
                default:
                    break;
            }
            if (currentBackgroundCategory != null) {
                // The category values match onBackgroundCategoryChanged: -1 default, 0 colour, 1 a
                // named category.
                switch (currentBackgroundCategory.getBackgroundCategory()){
                    case -1:
                        BoarderUtils.logDefaultBackground(this);
                        break;
                    case 0:
                        BoarderUtils.logColorBackground(this);
                        break;
                    case 1:
                        BoarderUtils.logBackgroundCategory(this, currentBackgroundCategory.getCateName());
                        break;
                    default:
                        break;
                }
            }else{
                BoarderUtils.logDefaultBackground(this);
            }

            if (currentBoarder != null) {
                BoarderUtils.logSaveDetail(this, currentBoarder.getName());
            }
            StatUtils.logPhotoCount(this, imagePaths.size());


        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            // A save that wrote no file says so and gives the editor back, in every flow.
            if (!isSaved) {
                uiHandler.sendEmptyMessage(SAVING_FAILED);
            }
        }
    }

    public void shareToApp(String packageName) {
        // Sharing saves first when needed, then sends the file named by savedFileName; a failed
        // save sends nothing.
        if (!isSaved) {
            saveCompositeImage(false);
            if (!isSaved) {
                return;
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // An empty package sends to any matching app. A named package that is not installed shows
        // a toast for the two known targets and returns without sending.
        if(!TextUtils.isEmpty(packageName)) {
            if (!PluginUtils.isInstalled(this, packageName)) {
                if (packageName.equals("com.instagram.android")){
                    Toast.makeText(this, R.string.instagram_not_installed, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (packageName.equals("com.facebook.katana")){
                    Toast.makeText(this, R.string.facebook_not_installed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            intent.setPackage(packageName);
        }
        // The file is rebuilt from savedFileName, which the last successful save set.
        File jpg = new File(AppConfig.SAVE_PATH, savedFileName);
        Uri imageUri = Uri.fromFile(jpg);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_photo_text));
        startActivity(intent);
    }

    /**
     * Uses the same save-first rule as shareToApp, then offers a chooser titled with the activity
     * title. FLAG_ACTIVITY_NEW_TASK is set on the inner intent.
     */
    private void shareToAnyApp() {
        if (!isSaved) {
            saveCompositeImage(false);
            if (!isSaved) {
                return;
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        File jpg = new File(AppConfig.SAVE_PATH, savedFileName);
        Uri imageUri = Uri.fromFile(jpg);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getTitle()));

    }

    private void showColorBackgroundFragment() {
        // Type 1 is also the only type onBackgroundColorChanged applies, so colours picked here
        // reach backgroundView.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, ColorBackgroundFragment.newInstance(1)).commit();
    }

    @Override
    public void showBlankFragment(int backgroundCanvasType) {
        // Replaces the container with a new BackgroundFragment.
        BackgroundFragment f = new BackgroundFragment();
        if (f != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
        }
    }

    @Override
    public void onBackgroundColorChanged(int type, int color) {
        // Only type 1 changes backgroundView; other types do nothing.
        switch (type) {
        case 1:
            backgroundView.setBackgroundColor(color);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackgroundCategoryChanged(BackgroundCategory cate) {
        // The category is stored first, so the next save logs it even when no colour or image is
        // picked afterwards.
        currentBackgroundCategory = cate;
        switch (cate.getBackgroundCategory()){
            case -1:
                setDefaultBackground();
                break;
            case 0:
                showColorBackgroundFragment();
                break;
            case 1:
                showBackgroundCategory(cate);
                break;
            default:
                break;
        }

    }

    private void showBackgroundCategory(BackgroundCategory cate) {
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, BackgroundCategoryFragment.newInstance(cate)).commit();
    }

    private void setDefaultBackground() {
        backgroundView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void showDefaultFragment() {
        BackgroundFragment f = new BackgroundFragment();
        if (f != null) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
        }
    }

    @Override
    public void onBackgroundDrawableChanged(boolean usePremiumFeature, Drawable drawable) {
        // The drawable replaces the background colour set by the colour path.
        backgroundView.setBackgroundDrawable(drawable);
    }

    /**
     * Any touch on the root returns the editor to idle: panels, tab check, fragment, sticker
     * editing and block selection are cleared. It returns false so the touch still goes through
     * normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        stickerController.hideEditing();
        hideAllPanels();
        resetTabCheck();
        removeCurrentFragment();
        setLoadingVisible(false);
        showBottomLayout();
        if (selectedBlock != null) {
            selectedBlock.setSelected(false);
        }
        jigsawView.setJigsawState(JigsawMode.NORMAL);
        isTemplatePanelOpen = false;
        return false;
    }

    private void onTextStickerEdited(Intent data) {
        if (data != null) {
            TextStickerInfo info = (TextStickerInfo) data.getSerializableExtra("result_key_text_sticker_info");
            stickerController.updateTextSticker(editingSticker, info);
        }
    }

    public void editTextSticker(StickerImageView stickerImageView) {
        // The target sticker is stored before launching, so the edit result updates that sticker.
        this.editingSticker = stickerImageView;
        TextEditActivity.startForEdit(this, stickerImageView.getText(), REQUEST_CODE_TEXT_STICKER_EDIT);
    }

    @Override
    public void onStickerEditRequested(StickerImageView imageView) {
        editTextSticker(imageView);
    }

    @Override
    public void clearBoarder() {
        // Also forgets currentBoarder, so the save log leaves out the border name.
        borderImageView.setBoarderColor(0);
        currentBoarder = null;
    }

    @Override
    public void onBoarderSelected(BoarderInfo boarder) {
        borderImageView.setBoarder(boarder);
        currentBoarder = boarder;
    }

    @Override
    public void onStickerTemplateSelected(int index) {
        // Needs a loaded plugin; the plugin tab that leads here is shown only after one is loaded.
        loadStickerTemplate(stickerPlugin.getStickerPluginTemplate(this, index));
    }

    public void loadWallpaperAd() {
        // Records the start time, reports the request and loads the share-menu ad through
        // WallpaperAdCallback. Any exception is printed and ignored.
        try {
            Log.i("adlog", "share_wallpaper开始加载");
            wallpaperAdStartTime = System.currentTimeMillis();
            StatsReporter.report(this, 3, 4, 1, 0L, 0L, "", "share_native");
            AdManager.load(this, new WallpaperAdCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
