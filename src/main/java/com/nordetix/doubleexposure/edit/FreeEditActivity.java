package com.nordetix.doubleexposure.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bravaDex.jigsaw.widget.FreeImage;
import com.bravaDex.jigsaw.widget.FreeImageClickListener;
import com.bravaDex.jigsaw.widget.FreeImageView;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;

import java.util.ArrayList;

/**
 * Free collage: the picked photos (imagepathlist) lie on a square FreeImageView, spread over a
 * grid and slightly turned; each can be moved, pinched and turned, and a tap on one replaces it
 * through the picker. The seek bar sets the white border. Save writes the canvas at 1080x1080
 * and opens PhotoEditActivity, share sends it.
 */
public class FreeEditActivity extends CollageActivity implements FreeImageClickListener, SeekBar.OnSeekBarChangeListener {

    private static final int REQUEST_CODE_REPLACE = 1;

    private FreeImageView freeImageView;
    private int viewSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_edit);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("imagepathlist");
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        viewSize = getResources().getDisplayMetrics().widthPixels;
        freeImageView = (FreeImageView) findViewById(R.id.free_image_view);
        freeImageView.setLayoutParams(new LinearLayout.LayoutParams(viewSize, viewSize));
        freeImageView.setOnFreeImageClickListener(this);
        ((SeekBar) findViewById(R.id.sb_boarder)).setOnSeekBarChangeListener(this);
        addImages(paths);
    }

    /** Photo i sits in cell i of a near-square grid, its long side half the canvas. */
    private void addImages(ArrayList<String> paths) {
        int count = paths.size();
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(paths.get(i), viewSize / 2, viewSize / 2);
            if (bitmap == null) {
                continue;
            }
            float scale = viewSize / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            float x = viewSize * (i % columns + 0.5f) / columns;
            float y = viewSize * (i / columns + 0.5f) / rows;
            float degrees = i % 2 == 0 ? -8 : 8;
            freeImageView.addFreeImage(new FreeImage(paths.get(i), bitmap, x, y, scale, degrees));
        }
    }

    @Override
    public void onFreeImageClick(String path, Bitmap bitmap, float rawX, float rawY) {
        Intent intent = new Intent(this, LocalImagesPickActivity.class);
        intent.setType("single");
        startActivityForResult(intent, REQUEST_CODE_REPLACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REPLACE && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(data.getStringExtra("imagePath"), viewSize / 2, viewSize / 2);
            if (bitmap != null) {
                freeImageView.setSelectedImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        freeImageView.setBoarderWidth(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.scale(SIZE / (float) viewSize, SIZE / (float) viewSize);
        freeImageView.draw(canvas);
    }

    /** The photos move without telling, so every save writes the canvas anew. */
    @Override
    boolean save() {
        savedPath = null;
        return super.save();
    }
}
