package com.nordetix.doubleexposure.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bravaDex.filtergrid.config.FeatureChecker;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.jigsaw.bean.JigsawTemplate;
import com.nordetix.sticker.activity.PhotoEditActivity;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

/**
 * J9: two photos open with the two-block templates; another template; shadow; a third block filled
 * from the camera; save writes the JPEG; the share menu; leaving goes on to the saved photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    @Test
    public void twoPhotosChangeTemplateAndSave() throws Exception {
        final EditorScreen screen = EditorScreen.openWithPhotos(Color.RED, Color.BLUE);
        // Templates follow the photo count: the bundled list has three with two blocks.
        HListView templates = (HListView) screen.activity.findViewById(R.id.template_list_view);
        assertEquals(3, templates.getAdapter().getCount());
        assertEquals(2, screen.jigsaw.getJigsawTemplate().getBlocks().length);
        assertTrue(!screen.block(0).isEmpty() && !screen.block(1).isEmpty());

        final JigsawTemplate first = screen.jigsaw.getJigsawTemplate();
        screen.clickListItem(R.id.template_list_view, 1);
        TestFiles.waitFor(() -> screen.jigsaw.getJigsawTemplate() != first);
        assertNotSame(first, screen.jigsaw.getJigsawTemplate());
        assertTrue(screen.block(1).getImagePath().endsWith("photo1.jpg"));

        // The border tab's shadow slider adds a shadow path under each block of the drawn collage.
        screen.activity.findViewById(R.id.border_tab_button).performClick();
        SeekBar shadow = (SeekBar) screen.latestPopup().getContentView().findViewById(R.id.shadow_seek_bar);
        shadow.setProgress(0);
        int plain = drawnPaths(screen);
        shadow.setProgress(100);
        assertEquals(plain + 2, drawnPaths(screen));

        // Three blocks for two photos: the empty one offers gallery or camera; the shot fills it.
        screen.activity.findViewById(R.id.more_templates_button).performClick();
        ((ViewGroup) ((ViewGroup) screen.latestPopup().getContentView()).getChildAt(0)).getChildAt(2).performClick();
        TestFiles.waitFor(() -> screen.jigsaw.getJigsawTemplate().getBlocks().length == 3);
        assertTrue(screen.block(2).isEmpty());
        screen.tap(900, 540);
        screen.latestPopup().getContentView().findViewById(R.id.popup_item_first).performClick();
        assertEquals(LocalImagesPickActivity.class.getName(),
                shadowOf(screen.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        screen.tap(900, 540);
        // Below R a device's media store turns the camera's file uri into a content uri; Robolectric has none.
        screen.activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        screen.latestPopup().getContentView().findViewById(R.id.popup_item_second).performClick();
        Intent camera = shadowOf(screen.activity).getNextStartedActivityForResult().intent;
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        TestFiles.jpeg(shot.getParentFile(), shot.getName(), Color.GREEN);
        shadowOf(screen.activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot.getPath(), screen.block(2).getImagePath());

        // The save folder is shared by the tests of one run: start it empty.
        File[] before = new File(AppConfig.SAVE_PATH).listFiles();
        for (int i = 0; before != null && i < before.length; i++) {
            before[i].delete();
        }
        TestFiles.tapOverflowItem(screen.activity, "Save");
        TestFiles.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                File[] files = new File(AppConfig.SAVE_PATH).listFiles();
                return files != null && files.length > 0
                        && screen.activity.findViewById(R.id.overlay_layout).getVisibility() == View.GONE;
            }
        });
        File saved = null;
        for (File f : new File(AppConfig.SAVE_PATH).listFiles()) {
            if (f.getName().endsWith(".jpg")) {
                saved = f;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getAbsolutePath(), options);
        assertEquals(1080, options.outWidth);
        assertEquals(1080, options.outHeight);
        // JPEG start-of-image marker.
        byte[] head = new byte[2];
        FileInputStream in = new FileInputStream(saved);
        in.read(head);
        in.close();
        assertEquals(0xFFD8, (head[0] & 0xFF) << 8 | head[1] & 0xFF);

        // The share menu opened after the save: its buttons name the missing app, and its
        // watermark switch starts at the setting, so each tap flips the watermark of the next save.
        screen.activity.findViewById(R.id.instagram_button).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        screen.activity.findViewById(R.id.facebook_button).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        View watermark = screen.activity.findViewById(R.id.watermark_switch);
        watermark.performClick();
        assertFalse(FeatureChecker.isWatermarkEnabled(screen.activity));
        watermark.performClick();
        assertTrue(FeatureChecker.isWatermarkEnabled(screen.activity));

        // Back closes the share menu, the next back leaves for the saved photo.
        for (int i = 0; i < 2; i++) {
            screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            screen.idle();
        }
        Intent next = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), next.getStringExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH));
    }

    @Test
    public void aSaveThatWritesNothingSaysSoAndGivesTheEditorBack() throws Exception {
        final EditorScreen screen = EditorScreen.openWithPhotos(Color.RED, Color.BLUE);
        // Storage that takes no file: a plain file stands where the save folder should be.
        File folder = new File(AppConfig.SAVE_PATH);
        File aside = new File(folder.getParentFile(), "aside");
        folder.renameTo(aside);
        folder.createNewFile();
        try {
            TestFiles.tapOverflowItem(screen.activity, "Save");
            TestFiles.waitFor(() -> "Save failed".equals(ShadowToast.getTextOfLatestToast())
                    && screen.activity.findViewById(R.id.overlay_layout).getVisibility() == View.GONE);
        } finally {
            folder.delete();
            aside.renameTo(folder);
        }
        assertFalse(screen.activity.findViewById(R.id.instagram_button).isShown());

        // Nothing was saved, so back asks before leaving instead of going on to a missing photo.
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        screen.idle();
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        assertFalse(screen.activity.isFinishing());
    }

    /** Paths the collage draws: the default graphics mode records them instead of painting. */
    private static int drawnPaths(EditorScreen screen) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888));
        screen.jigsaw.draw(canvas);
        return shadowOf(canvas).getPathPaintHistoryCount();
    }
}
