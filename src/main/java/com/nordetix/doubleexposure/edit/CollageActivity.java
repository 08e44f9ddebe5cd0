package com.nordetix.doubleexposure.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.nordetix.sticker.activity.BaseActivityAppCompat;
import com.nordetix.sticker.activity.PhotoEditActivity;

/**
 * Base of the collage screens: the menu_collage save item writes the content at 1080x1080 and
 * opens PhotoEditActivity, share sends it; back after a save goes to PhotoEditActivity too.
 */
public abstract class CollageActivity extends BaseActivityAppCompat {

    static final int SIZE = 1080;

    String savedPath;

    /** Draws the content onto the SIZE x SIZE save canvas. */
    abstract void drawContent(Canvas canvas);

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

    /** Renders the content at 1080x1080 and saves it once until something changes. */
    boolean save() {
        if (savedPath == null) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            drawContent(new Canvas(bitmap));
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
}
