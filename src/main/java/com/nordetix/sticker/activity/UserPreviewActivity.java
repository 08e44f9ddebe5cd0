/*
 * Shows an upper and a lower picture laid into a shape jigsaw template, lets the user swap either
 * one, and passes both paths to PipCollageActivity. In DIY mode loadIntentData saves a random
 * built-in pair to files. Otherwise it shows another user's work from an unpacked folder, or
 * downloads it first, with author, like count and like state. imagePaths is the shared state: slot
 * 0 holds the upper image and slot 1 the lower. Pick results and goToCollage rewrite these slots.
 * Like and report actions go through network helpers and local prefs.
 */
package com.nordetix.sticker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetix.core.util.FileUtils;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.PreviewAppInBean;
import com.nordetix.doubleexposure.bean.netbean.HotNewCommonBean;
import com.nordetix.doubleexposure.bean.netbean.LikeRequestBean;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.config.UserSession;
import com.nordetix.doubleexposure.image.ImageManager;
import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.doubleexposure.pip.template.PipTemplate;
import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawBlock;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawListener;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.doubleexposure.sticker.text.ScreenUtils;
import com.nordetix.doubleexposure.utils.PluginLimitUtils;
import com.nordetix.doubleexposure.utils.PrefsUtils;
import com.nordetix.doubleexposure.utils.ResourceUtils;
import com.nordetix.sticker.adapter.base.BaseListAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import it.sephiroth.android.library.widget.HListView;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UserPreviewActivity extends BaseActivityAppCompat implements View.OnClickListener, JigsawListener {

    /**
     * Request codes sent to the image picker and matched again in onActivityResult to tell which
     * half the result replaces.
     */
    static final int PICK_IMAGE_UP_REQUEST_CODE = 80;
    static final int PICK_IMAGE_BOTTOM_REQUEST_CODE = 70;

    @Bind(R.id.shapeJigsawView)
    ShapeJigsawView mShapeJigsawView;
    @Bind(R.id.image_content)
    FrameLayout mImageContent;
    @Bind(R.id.image_content_flag)
    LinearLayout mImageContentFlag;
    @Bind(R.id.edit_parent)
    RelativeLayout mEditParent;
    @Bind(R.id.iv_cover)
    ImageView mCover;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_user_pic)
    ImageView mIvUserPic;
    @Bind(R.id.iv_report)
    ImageView mIvReport;
    @Bind(R.id.tv_like)
    TextView mTvlike;
    @Bind(R.id.iv_like)
    ImageView mIvlike;
    @Bind(R.id.tv_name)
    TextView mTvName;

    @Bind(R.id.layout_preview)
    LinearLayout mLayoutPreview;
    @Bind(R.id.layout_select)
    LinearLayout mLayoutSelect;

    @Bind(R.id.iv_pre_bottom)
    ImageView mIvPreBottom;
    @Bind(R.id.iv_pre_up)
    ImageView mIvPreUp;
    @Bind(R.id.iv_action_back)
    ImageView mIvActionBack;
    @Bind(R.id.list_select)
    HListView mListSelect;


    /**
     * Screen width in pixels, and a preview height computed equal to it, so the preview area is
     * square.
     */
    private int screenSize;
    private int contentSize;
    private LayoutInflater inflater;

    int currentImageIndex;
    private Context context = this;
    HotNewCommonBean userInfo;
    boolean loaded = false;

    private JigsawTemplate2 template;

    /**
     * Ordered upper image first, lower image second. handlePickResult overwrites by index, so both
     * slots must already exist when it runs.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Decoded upper image shown in two views; this activity keeps it so onDestroy can recycle it.
     */
    Bitmap stitchedBitmap;

    /**
     * Chosen once in DIY mode as 0, 1 or 2 and used to index both preset arrays.
     */
    int randomIndex;

    private List<PreviewAppInBean> previewItems = new ArrayList<>();
    private int templateId;

    ProgressDialog progressDialog;
    private BaseListAdapter selectAdapter;

    /**
     * Presets pair up by index: entry i of upImageResIds goes with entry i of bottomImageResIds.
     */
    int[] upImageResIds = {R.drawable.diy_up_1, R.drawable.diy_up_2, R.drawable.diy_up_3};
    int[] bottomImageResIds = {R.drawable.diy_bottom_1, R.drawable.diy_bottom_2, R.drawable.diy_bottom_3};

    /**
     * One-based preset positions from 1 to 3. goToCollage subtracts one before indexing the
     * arrays, so position 2 selects index 1.
     */
    int bottomPos = 1;
    int upPos = 1;

    private int[] itemColors = new int[]{android.R.color.holo_green_light, android.R.color.holo_blue_light, android.R.color.holo_orange_light};
    String bottomImagePath;
    String upImagePath;
    private boolean isFromDiy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preview);
        // Fields must be bound before initViews, which sizes and configures them.
        ButterKnife.bind(this);
        initViews();
        initToolbar(mToolbar);
        // Runs after initViews because it sets the template on the jigsaw view and hides views. If
        // it fails, the activity closes without showing anything.
        if (!loadIntentData()) {
            finish();
        }
    }

    /**
     * @return if load intent successfully.
     */
    private boolean loadIntentData() {
        imagePaths.clear();
        Intent intent = getIntent();
        // Without the extra the id is -1. Whatever id is passed, a null template from
        // getPipTemplate makes the load return false.
        final int templateId = intent.getIntExtra("extra_pip_template_id", -1);
        isFromDiy = intent.getBooleanExtra("extra_is_from_diy", false);

        userInfo = (HotNewCommonBean) intent.getSerializableExtra("extra_user_info");
        this.templateId = templateId;
        pipTemplate = PluginLimitUtils.getPipTemplate(context, templateId);
        if (pipTemplate == null) {
            System.err.println("PIP模板初始化失败");
            return false;
        }
        template = pipTemplate.getJigsawTemplate();

        mShapeJigsawView.setTemplate(template);

        if (isFromDiy) {
            // nextInt(3) gives 0, 1 or 2. With 1, the files are named 1bottom.jpg and 1up.jpg and
            // both positions become 2.
            randomIndex = new Random().nextInt(3);

            String bottomPath = BitmapUtils.saveBitmap(this, BitmapFactory.decodeResource(getResources(), bottomImageResIds[randomIndex]), randomIndex + "bottom.jpg");
            String upPath = BitmapUtils.saveBitmap(this, BitmapFactory.decodeResource(getResources(), upImageResIds[randomIndex]), randomIndex + "up.jpg");

            // Upper path first and lower second, matching the slot order used by the rest of the
            // class.
            imagePaths.add(upPath);
            imagePaths.add(bottomPath);

            bottomPos = randomIndex + 1;
            upPos = randomIndex + 1;

            // DIY mode has no author, so the author, like and report controls are hidden.
            mIvUserPic.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
            mTvlike.setVisibility(View.GONE);
            mIvlike.setVisibility(View.GONE);
            mIvReport.setVisibility(View.GONE);

            loadBlocks();

        } else {

            // Outside DIY mode the author data is required; without it onCreate finishes the
            // activity.
            if (userInfo == null) {
                return false;
            }

            if (TextUtils.isEmpty(userInfo.getUpic())) {
                mIvUserPic.setImageResource(R.drawable.ic_icon_head);
            } else {
                ImageManager.getInstance().displayImage(userInfo.getUpic(), mIvUserPic);
            }
            mTvName.setText(userInfo.getNick());
            mTvlike.setText(userInfo.getLikes() + "");

            File unCompress = null;
            // The folder name depends on whether the work is new or hot. For example, id 42 gives
            // tag_new42 or tag_hot42 under DOWNLOAD_DIR.
            if (userInfo.isNew()) {
                unCompress = new File(AppConfig.DOWNLOAD_DIR, "tag_new" + userInfo.getId());
            } else {
                unCompress = new File(AppConfig.DOWNLOAD_DIR, "tag_hot" + userInfo.getId());
            }


            // An existing folder means the archive was already unpacked, so its bg.jpg (lower) and
            // cover.jpg (upper) are used directly with no download.
            if (unCompress.exists() && unCompress.isDirectory()) {
                //加载图片到List
                bottomImagePath = unCompress.getAbsolutePath() + "/bg.jpg";
                upImagePath = unCompress.getAbsolutePath() + "/cover.jpg";

                imagePaths.add(upImagePath);
                imagePaths.add(bottomImagePath);
                loadBlocks();
            } else {
                // The user cannot dismiss this dialog while the archive downloads. The archive is
                // saved under the work id with a .temp suffix.
                progressDialog = ProgressDialog.show(this, "", "Loading......");
                progressDialog.setCancelable(false);
                downloadZip(userInfo.getUrlZip(), userInfo.getId() + ".temp");
            }

            // The liked state is a local boolean pref keyed by tag_new plus the id, for both new
            // and hot works. toggleLike and sendLike read and write the same key.
            if (PrefsUtils.getBoolean(this, "prefs", "tag_new" + userInfo.getId(), false)) {
                mIvlike.setImageResource(R.drawable.ic_like);
            } else {
                mIvlike.setImageResource(R.drawable.ic_like_normal);
            }
        }


        return true;
    }


    private PipTemplate pipTemplate;

    @Override
    protected void onStart() {
        super.onStart();
        // singleUse with a fixed id makes the library show this swap hint only once, even though
        // onStart runs every time the activity returns. A touch anywhere dismisses it.
        new MaterialShowcaseView.Builder(this)
                .setTarget(mIvPreBottom)
                .setDismissOnTouch(true)
                .singleUse("only show first")
                .setMaskColour(Color.parseColor("#dd001d15"))
                .setContentText(getString(R.string.guide_swap))
                .setDelay(10)
                .show();
    }

    public void initViews() {
        inflater = LayoutInflater.from(this);


        screenSize = ScreenUtils.getScreenWidth(this);
        // The factor is 1, so contentSize equals the screen width; a 1080 px wide screen gives a
        // 1080 by 1080 preview area.
        contentSize = (int) (1f * screenSize);
        mImageContentFlag.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentSize));
        // The content frame is laid out at the template's fixed size and then scaled to fit, so
        // block coordinates stay in template units on any screen.
        mImageContent.setLayoutParams(new LinearLayout.LayoutParams(PipTemplate.SIZE, PipTemplate.SIZE));
        float scaleWidth = (screenSize * 1f) / PipTemplate.SIZE;
        float scaleHeight = (contentSize * 1f) / PipTemplate.SIZE;
        mImageContent.setScaleX(scaleWidth);
        mImageContent.setScaleY(scaleHeight);

        // Scaling pivots on the view centre, which leaves the scaled frame inset by half the size
        // difference; this shift moves it back to the top-left. If SIZE were 1200 on a 1080
        // screen, the scale is 0.9 and the shift is -60, moving the scaled span 60..1140 to
        // 0..1080.
        int transX = -(PipTemplate.SIZE - screenSize) / 2;
        int transY = -(PipTemplate.SIZE - contentSize) / 2;
        mImageContent.setTranslationX(transX);
        mImageContent.setTranslationY(transY);

        mShapeJigsawView = (ShapeJigsawView) findViewById(R.id.shapeJigsawView);
        // The activity receives the jigsaw callbacks and clicks. Blocks are kept within their
        // bounds, and background replacement and block rotation are turned off.
        mShapeJigsawView.setJigsawListener(this);
        mShapeJigsawView.setOnClickListener(this);
        //Set limit to block edit.
        mShapeJigsawView.setLimitBlockBound(true);
        mShapeJigsawView.setSupportReplaceBackground(false);
        mShapeJigsawView.setSupportBlockRotate(false);

        // Starts with the preview panel shown and the preset list hidden.
        setPreviewVisible(true);
        initSelectList();
    }

    private void initSelectList() {
        // previewItems is handed to the adapter. The show*Presets methods refill this same list
        // and then call notifyDataSetChanged, rather than creating a new adapter.
        mListSelect.setAdapter(selectAdapter = new PreviewSelectAdapter(this, this, R.layout.item_select_pic, previewItems));
    }


    /**
     * Rebuilds the list with four entries: the album entry first, then the three lower presets.
     * Colours cycle through itemColors as 0, 1, 2, 0. The final true is what sets these items
     * apart from those of showUpPresets, which passes false.
     */
    public void showBottomPresets() {
        previewItems.clear();
        previewItems.add(new PreviewAppInBean(getResources().getString(R.string.choose_from_album), itemColors[0], R.drawable.ic_album, true));

        previewItems.add(new PreviewAppInBean("My Love1", itemColors[1], bottomImageResIds[0], true));
        previewItems.add(new PreviewAppInBean("My Love2", itemColors[2], bottomImageResIds[1], true));
        previewItems.add(new PreviewAppInBean("My Love3", itemColors[0], bottomImageResIds[2], true));

        selectAdapter.notifyDataSetChanged();
    }

    public void showUpPresets() {
        previewItems.clear();
        previewItems.add(new PreviewAppInBean(getResources().getString(R.string.choose_from_album), itemColors[0], R.drawable.ic_album, false));
        previewItems.add(new PreviewAppInBean("My Love1", itemColors[1], upImageResIds[0], false));
        previewItems.add(new PreviewAppInBean("My Love2", itemColors[2], upImageResIds[1], false));
        previewItems.add(new PreviewAppInBean("My Love3", itemColors[0], upImageResIds[2], false));

        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBlockDown(int x, int y) {
    }

    @Override
    public void onBlockMove(int x, int y) {

    }

    @Override
    public void onBlocksSwitched(int fromIndex, int toIndex) {
    }

    @Override
    public void onBlockDroppedOnBackground(JigsawBlock block) {

    }


    public void loadBlocks() {

        // The block count is read on the calling thread and handed to the task.
        final int blockCount = mShapeJigsawView.getBlocks().size();

        // The thread pool executor runs the task without queueing it behind other AsyncTasks on
        // the default serial executor. relayout below is called at once and does not wait for the
        // task.
        new LoadBlocksTask(this, blockCount).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        template.relayout();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, as are request codes other than the two pick codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_IMAGE_BOTTOM_REQUEST_CODE:
                    handlePickResult(data, PICK_IMAGE_BOTTOM_REQUEST_CODE);
                    break;
                case PICK_IMAGE_UP_REQUEST_CODE:
                    handlePickResult(data, PICK_IMAGE_UP_REQUEST_CODE);
                    break;
            }
        }
    }

    private void handlePickResult(Intent data, int type) {
        // A null result intent changes nothing.
        if (data != null) {
            String imagePath = data.getStringExtra("imagePath");

            // Lower pick: the picked path is set on blocks 0 and 1 when both exist, a 360 by 360
            // sampled thumbnail is shown, and slot 1 is replaced.
            if (PICK_IMAGE_BOTTOM_REQUEST_CODE == type) {
                JigsawBlock up = mShapeJigsawView.getBlockViewAt(0);
                JigsawBlock bottom = mShapeJigsawView.getBlockViewAt(1);
                if (bottom != null && up != null) {
                    bottom.setImagePath(imagePath);
                    up.setImagePath(imagePath);
                }
                mIvPreBottom.setImageBitmap(BitmapUtils.decodeSampledBitmap(imagePath, 360, 360));

                bottomImagePath = imagePath;
                // set needs the list to hold at least two entries already; on an empty list it
                // throws IndexOutOfBoundsException.
                imagePaths.set(1, bottomImagePath);

            } else {

                // Upper pick: the image is decoded at up to screen size using its orientation,
                // then processed. It is shown as both the cover and the thumbnail, and kept in
                // stitchedBitmap for recycling in onDestroy.
                stitchedBitmap = BitmapUtils.processBitmap(FileUtils.decodeBitmap(imagePath, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), FileUtils.getOrientation(imagePath)));
                mCover.setImageBitmap(stitchedBitmap);
                mIvPreUp.setImageBitmap(stitchedBitmap);

                upImagePath = imagePath;
                imagePaths.set(0, upImagePath);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setPreviewVisible(boolean isPreview) {
        // Exactly one of the two panels is visible at a time.
        if (isPreview) {
            mLayoutPreview.setVisibility(View.VISIBLE);
            mLayoutSelect.setVisibility(View.GONE);
        } else {
            mLayoutPreview.setVisibility(View.GONE);
            mLayoutSelect.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_pre_bottom)
    public void onClickPreviewBottom(View v) {
        // In DIY mode the preset list replaces the preview panel. Otherwise the gallery picker
        // opens and its result returns through onActivityResult with code 70.
        if (isFromDiy) {
            setPreviewVisible(false);
            showBottomPresets();
        } else {
            pickImage(PICK_IMAGE_BOTTOM_REQUEST_CODE);
        }
    }

    @OnClick(R.id.iv_pre_up)
    public void onClickPreviewUp(View v) {
        if (isFromDiy) {
            setPreviewVisible(false);
            showUpPresets();
        } else {
            pickImage(PICK_IMAGE_UP_REQUEST_CODE);
        }

    }

    @OnClick(R.id.iv_action_back)
    public void onActionBack(View v) {
        // Returns from the preset list to the preview panel without changing any chosen image.
        setPreviewVisible(true);
    }

    @OnClick(R.id.iv_back)
    public void onBackCustom(View v) {
        onBackPressed();
    }

    @OnClick(R.id.bt_confirm)
    public void onClickConfirm(View v) {
        goToCollage();
    }

    @OnClick(R.id.iv_like)
    public void onClickLike(View v) {
        toggleLike();
    }

    @OnClick(R.id.tv_like)
    public void onClickLikeText(View v) {
        toggleLike();
    }

    //点赞
    public void toggleLike() {
        // A set flag means this device already liked the work, so the tap undoes the like locally
        // with no network call. For example, 5 likes become 4 in the view and in prefs. At 0 the
        // view stays as it is and prefs store max(0, -1) = 0.
        if (PrefsUtils.getBoolean(this, "prefs", "tag_new" + userInfo.getId(), false)) {
            PrefsUtils.putBoolean(this, "prefs", "tag_new" + userInfo.getId(), false);
            mIvlike.setImageResource(R.drawable.ic_like_normal);
            int likeNum = userInfo.getLikes();
            if (likeNum > 0) {
                userInfo.setLikes(likeNum - 1);
                mTvlike.setText((likeNum - 1) + "");
            }
            likeNum = Math.max(0, likeNum - 1);
            PrefsUtils.putInt(this, "prefs", "currentPosLikes", likeNum);
        } else {
            // user id, session token, current like count, current position
            sendLike(UserSession.userId, UserSession.token, userInfo.getLikes(), 0, userInfo.getId(), 1);
        }
    }

    @OnClick(R.id.iv_report)
    public void onClickReport(View v) {
        showReportDialog();
    }

    public void downloadZip(String url, final String saveFileName) {
        // Sends a GET for the archive; ZipDownloadCallback receives the response together with the
        // download folder and the file name.
        OkHttpUtils.get().url(url).build().execute(new ZipDownloadCallback(this, AppConfig.DOWNLOAD_DIR, saveFileName));
    }

    //举报对话框
    private void showReportDialog() {
        // Item 0 of the report list starts checked, and each button has its own listener that
        // holds this activity.
        new AlertDialog.Builder(this).setSingleChoiceItems(R.array.report_picture, 0, new ReportItemListener(this))
                .setPositiveButton(getResources().getString(R.string.ok_str), new ReportConfirmListener(this))
                .setNegativeButton(getResources().getString(R.string.cancel_str), new ReportCancelListener(this)).show();
    }

    void pickImage(int requestCode) {
        Intent intent = new Intent(context, LocalImagesPickActivity.class);

        // The type field carries single to the picker rather than a MIME type. The chosen path
        // comes back in the imagePath extra read by handlePickResult.
        intent.setType("single");
        startActivityForResult(intent, requestCode);
    }

    public void goToCollage() {
        Intent intent = new Intent(this, PipCollageActivity.class);

        // In DIY mode the list is rebuilt from scratch. A picked path wins; otherwise the current
        // preset is saved to a file again, so upPos 3 saves upImageResIds[2] as 2up.jpg.
        if (isFromDiy) {
            imagePaths.clear();

            if (TextUtils.isEmpty(upImagePath)) {
                String path = BitmapUtils.saveBitmap(this, BitmapFactory.decodeResource(getResources(), upImageResIds[upPos - 1]), (upPos - 1) + "up.jpg");
                imagePaths.add(path);
            }else {
                imagePaths.add(upImagePath);
            }
            if (TextUtils.isEmpty(bottomImagePath)) {
                String path = BitmapUtils.saveBitmap(this, BitmapFactory.decodeResource(getResources(), bottomImageResIds[bottomPos - 1]), (bottomPos - 1) + "bottom.jpg");
                imagePaths.add(path);
            }else {
                imagePaths.add(bottomImagePath);
            }
        }

        // The collage starts only with exactly two non-empty paths; otherwise the method returns
        // without any feedback.
        if (imagePaths.size() == 2) {
            for (String str : imagePaths) {
                if (TextUtils.isEmpty(str)) {
                    return;
                }
            }
            intent.putExtra("imagepathlist", imagePaths);
            intent.putExtra("mode", "more");
            intent.putExtra("extra_is_from_user", true);
            intent.putExtra("extra_pip_template_id", 1000000);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cover view is cleared before the bitmap it shows is recycled, so the view never
        // draws a recycled bitmap.
        if (mCover != null) {
            mCover.setImageBitmap(null);
            mCover = null;
        }
        if (stitchedBitmap != null) {
            if (!stitchedBitmap.isRecycled()) {
                stitchedBitmap.recycle();
            }
            stitchedBitmap = null;
        }

        // Lets the jigsaw view release the images held by its blocks.
        if (mShapeJigsawView != null)
            mShapeJigsawView.recycleBlocks();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void loadUserPage(int userId, final int currentPosLikes) {
        // Forwards the request to ApiConstants; UserPageCallback, which holds this activity,
        // receives the reply.
        ApiConstants.getInstance().requestUserPage(userId, currentPosLikes, new UserPageCallback(this));
    }

    /**
     * 访问服务器，上传点赞信息
     */
    private void sendLike(final int id, final String token,
                          final int likeNum, final int position,
                          final int workId, final int giftId) {
        // Nothing happens without a network connection. With one, the UI and prefs change before
        // the request is sent: the liked flag is set, and the count is shown and stored as likeNum
        // + 1 (7 becomes 8). The request then goes out with LikeCallback.
        if (ResourceUtils.isNetworkAvailable(this)) {
            PrefsUtils.putBoolean(this, "prefs", "tag_new" + workId, true);
            mTvlike.setText((likeNum + 1) + "");
            userInfo.setLikes(likeNum + 1);
            mIvlike.setImageResource(R.drawable.ic_like);
            PrefsUtils.putInt(this, "prefs", "currentPosLikes", likeNum + 1);
            ApiConstants.getInstance().sendLike(new LikeRequestBean(id, token, ApiConstants.APP_KEY, position, 0,
                    workId, giftId), new LikeCallback(this));
        }
    }
}
