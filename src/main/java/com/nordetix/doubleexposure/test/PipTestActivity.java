/*
 * Test screen that lays out one shape jigsaw template over a square content area and shows the
 * template's cover image. onCreate sets the layout, binds views and sizes and scales the content
 * area. It then reads the template id, an optional package name and an image path from the
 * launching intent. The template is loaded from the named package when one is given and otherwise
 * by id alone. It is handed to the jigsaw view, and refreshCover starts a cover load task and
 * draws the template's cover bitmap. onDestroy releases the cover bitmap and the jigsaw blocks.
 */
package com.nordetix.doubleexposure.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.util.CoverBitmapFactory;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawBlock;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawListener;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.doubleexposure.sticker.text.ScreenUtils;
import com.nordetix.doubleexposure.utils.TemplateLoader;
import com.nordetix.filtergrid.R;

import java.util.ArrayList;

public class PipTestActivity extends FragmentActivity implements View.OnClickListener, JigsawListener{

	/**
	 * Holds only the image path from the intent. loadFromIntent clears it first, so it has exactly
	 * one entry, which is null when the extra is absent.
	 */
	public ArrayList<String> imageUrls = new ArrayList<String>();
	@Bind(R.id.edit_parent)
	RelativeLayout mEditParent;
	@Bind(R.id.edit_imageContent_flag)
	LinearLayout mImageContentFlag;
	@Bind(R.id.content)
	FrameLayout mImageContent;
	@Bind(R.id.cover)
	ImageView mCover;
	@Bind(R.id.mProcessing)
	FrameLayout mProcessing;

	JigsawTemplate2 template;

	@Bind(R.id.shape_view)
	ShapeJigsawView mShapeJigsawView;
	private int screenWidth;
	private Bitmap coverBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_test);
		ButterKnife.bind(this);
		initViews();
		loadFromIntent();
	}

	Context context = this;
	private void initViews() {
		screenWidth=ScreenUtils.getScreenWidth(this);
		mImageContentFlag.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth));
		// The content frame is laid out at a fixed 1080 pixels square and then scaled down to the
		// screen width. On a 720-pixel screen the scale is 720/1080, about 0.667. Scaling pivots
		// at the view's centre, so the frame is also shifted left and up by (1080-720)/2 = 180.
		// That puts its shrunk image at the top-left of the flag area.
		int contentWidth = 1080;
		mImageContent.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, contentWidth));

		float scale = (float)screenWidth/contentWidth;
		mImageContent.setScaleX(scale);
		mImageContent.setScaleY(scale);
		mImageContent.setTranslationX(-(contentWidth - screenWidth)/2);
		mImageContent.setTranslationY(-(contentWidth - screenWidth)/2);
		mShapeJigsawView = (ShapeJigsawView) findViewById(R.id.shape_view);
		mShapeJigsawView.setJigsawListener(this);
		mShapeJigsawView.setOnClickListener(this);
	}

	private void loadFromIntent() {
		Intent intent = getIntent();
		String packageName = intent.getStringExtra("extra_template_package_name");
		int templateId = intent.getIntExtra("extra_template_id", 0);
		String imgUrl = intent.getStringExtra("extra_image_url");
		if (TextUtils.isEmpty(packageName)) {
			template = TemplateLoader.loadTemplate(context, templateId);
		} else {
			template = TemplateLoader.loadTemplateFromPackage(context, packageName, templateId);
		}
		mShapeJigsawView.setTemplate(template);
		imageUrls.clear();
		imageUrls.add(imgUrl);
		refreshCover();
	}

	public void refreshCover() {
		// The task is given the jigsaw view's current block count, so the template must already be
		// set on that view before this runs.
		int size = mShapeJigsawView.getBlocks().size();
		new CoverLoadTask(this, size).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		String coverUrl = template.getCoverUrl();
		// The old cover is cleared first, so a template with an empty cover url leaves the cover
		// view blank.
		coverBitmap = null;
		mCover.setImageBitmap(null);
		if (!TextUtils.isEmpty(coverUrl)) {
			coverBitmap = CoverBitmapFactory.create(context,template.getSource(), coverUrl);
			mCover.setImageBitmap(coverBitmap);
		}
	}

	@Override
	public void onBlockMove(int x, int y) {

	}

	@Override
	public void onBlockDown(int x, int y) {

	}

	@Override
	public void onBlocksSwitched(int fromIndex, int toIndex) {

	}

	@Override
	public void onBlockDroppedOnBackground(JigsawBlock jigsawBlock) {

	}

	final void showProcessing() {
		if (mProcessing != null) {
			mProcessing.setVisibility(View.VISIBLE);
		}
	}

	final void hideProcessing() {
		if (mProcessing != null) {
			mProcessing.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCover != null) {
			mCover.setImageBitmap(null);
			mCover = null;
		}
		if (coverBitmap != null) {
			if (!coverBitmap.isRecycled()) {
				coverBitmap.recycle();
			}
			coverBitmap = null;
		}
		if (mShapeJigsawView != null) {
			mShapeJigsawView.recycleBlocks();
		}
	}
}
