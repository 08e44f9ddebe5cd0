package com.nordetix.doubleexposure.edit;

import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawBlock;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawListener;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;

/**
 * Base of the collage screens on a ShapeJigsawView: the 1080x1080 content (image_content) is
 * scaled to the screen width and saved as drawn; moving or switching blocks asks for a new save.
 */
public abstract class ShapeCollageActivity extends CollageActivity implements JigsawListener {

    ShapeJigsawView mShapeJigsawView;
    private FrameLayout mImageContent;

    /** Lays the 1080x1080 content out at full size and scales it to the screen width. */
    void initShapeViews() {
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
    }

    @Override
    void drawContent(Canvas canvas) {
        mShapeJigsawView.clearPreviewImage();
        mImageContent.draw(canvas);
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
