package com.nordetix.doubleexposure.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import com.nordetix.sticker.activity.BaseActivityAppCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawBlock;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawListener;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.doubleexposure.test.adapter.TemplateAdapter;
import com.nordetix.doubleexposure.utils.TemplateLoader;
import com.nordetix.sticker.activity.PhotoEditActivity;

/**
 * Shape collage: the picked photo (imagePath) in every block of a shape template
 * (ShapeJigsawView, 1080x1080 scaled to the screen), the template chosen from the strip below.
 * Save writes the result and opens PhotoEditActivity, share sends it.
 */
public class TemplateCollageActivity extends BaseActivityAppCompat implements View.OnClickListener, JigsawListener {

    private static final int SIZE = 1080;

    private ShapeJigsawView mShapeJigsawView;
    private FrameLayout mImageContent;
    private String imagePath;
    private String savedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage);
        imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath == null) {
            finish();
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        findViewById(R.id.image_content_flag).setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenWidth));
        mImageContent = (FrameLayout) findViewById(R.id.image_content);
        float scale = screenWidth / (float) SIZE;
        mImageContent.setScaleX(scale);
        mImageContent.setScaleY(scale);
        mImageContent.setTranslationX(-(SIZE - screenWidth) / 2);
        mImageContent.setTranslationY(-(SIZE - screenWidth) / 2);
        mShapeJigsawView = (ShapeJigsawView) findViewById(R.id.shapeJigsawView);
        mShapeJigsawView.setJigsawListener(this);
        mShapeJigsawView.setLimitBlockBound(true);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new TemplateAdapter(this, this));
        showTemplate(0);
    }

    private void showTemplate(int templateId) {
        JigsawTemplate2 template = TemplateLoader.loadTemplate(this, templateId);
        if (template == null) {
            return;
        }
        savedPath = null;
        mShapeJigsawView.recycleBlocks();
        mShapeJigsawView.setTemplate(template);
        for (int i = 0, size = mShapeJigsawView.getBlockSize(); i < size; i++) {
            mShapeJigsawView.getBlockViewAt(i).setImagePath(imagePath);
        }
    }

    /** A template of the strip: its id is the view's tag. */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            showTemplate((Integer) v.getTag());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.collage_menu_save) {
            if (save()) {
                PhotoEditActivity.open(this, savedPath);
            }
            return true;
        } else if (item.getItemId() == R.id.collage_menu_share) {
            if (save()) {
                PhotoEditActivity.share(this, savedPath);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean save() {
        if (savedPath == null) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            mShapeJigsawView.clearPreviewImage();
            mImageContent.draw(new Canvas(bitmap));
            savedPath = PhotoEditActivity.saveImage(this, bitmap);
            bitmap.recycle();
            if (savedPath == null) {
                Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }
        return savedPath != null;
    }

    @Override
    public void onBackPressed() {
        if (savedPath != null) {
            PhotoEditActivity.open(this, savedPath);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBlockDown(int x, int y) {
    }

    @Override
    public void onBlockMove(int x, int y) {
        savedPath = null;
    }

    @Override
    public void onBlocksSwitched(int fromIndex, int toIndex) {
        savedPath = null;
    }

    @Override
    public void onBlockDroppedOnBackground(JigsawBlock block) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShapeJigsawView != null) {
            mShapeJigsawView.recycleBlocks();
        }
    }
}
