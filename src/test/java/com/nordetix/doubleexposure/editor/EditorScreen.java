package com.nordetix.doubleexposure.editor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.widget.JigsawView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Opens the collage editor as the picker does and drives it like a user. */
final class EditorScreen {
    final EditActivity activity;
    final JigsawView jigsaw;

    private EditorScreen(EditActivity activity) {
        this.activity = activity;
        this.jigsaw = (JigsawView) activity.findViewById(R.id.jigsaw_view);
    }

    /** The picker's "more" mode with one solid photo per colour. */
    static EditorScreen openWithPhotos(int... colors) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < colors.length; i++) {
            paths.add(TestFiles.jpeg(context.getCacheDir(), "photo" + i + ".jpg", colors[i]).getAbsolutePath());
        }
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("mode", "more");
        intent.putStringArrayListExtra("imagepathlist", paths);
        EditorScreen screen = new EditorScreen(Robolectric.buildActivity(EditActivity.class, intent).setup().get());
        screen.idle();
        return screen;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    AbsJigsawBlock block(int index) {
        return jigsaw.getJigsawTemplate().getBlocks()[index];
    }

    /** Pixel at the centre of a block's photo. */
    int photoPixel(int index) {
        Bitmap bitmap = block(index).getImageBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A tap on the canvas at (x, y), in canvas pixels. */
    void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        jigsaw.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        jigsaw.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks the item at position in a horizontal list of the screen. */
    void clickListItem(int listId, int position) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(listId)).getChildAt(0);
        View item = row.getChildAt(position);
        item.performClick();
        idle();
    }
}
