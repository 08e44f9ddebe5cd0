/*
 * Covers PipCollageActivity in two ways. The first test passes [up, bottom] paths with a template
 * id. It expects every block of the ShapeJigsawView to show the bottom photo and the cover
 * ImageView to hold a drawable. It then expects save to write a file whose bytes differ from both
 * inputs before PhotoEditActivity starts. The second test writes a two-block template.json into a
 * folder passed as extra_zip_path and replays a long-press drag between the blocks to show the
 * photos swap.
 */
package com.nordetix.doubleexposure.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.doubleexposure.shapejigsaw.widget.JigsawBlock;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.sticker.activity.PhotoEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** J13: the bottom photo fills the PIP template, the up photo is blended over it, and it saves. */
@RunWith(RobolectricTestRunner.class)
public class PipCollageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void blendsUpOverBottomAndSaves() throws Exception {
        // Each file is a 400 by 300 JPEG of a single colour, and the two colours differ, so the
        // two files' bytes differ.
        File up = TestFiles.jpeg(folder.getRoot(), "up.jpg", 0x000000);
        File bottom = TestFiles.jpeg(folder.getRoot(), "bottom.jpg", 0x2040c0);
        // Order matters: index 0 is the up photo and index 1 the bottom photo, which the blocks
        // are expected to show.
        Intent intent = new Intent().putStringArrayListExtra("imagepathlist",
                new ArrayList<>(Arrays.asList(up.getPath(), bottom.getPath())))
                .putExtra("mode", "more").putExtra("extra_is_from_user", true)
                .putExtra("extra_pip_template_id", 1000000);
        PipCollageActivity activity = Robolectric.buildActivity(PipCollageActivity.class, intent).setup().get();

        ShapeJigsawView view = (ShapeJigsawView) activity.findViewById(R.id.shapeJigsawView);
        assertTrue(view.getBlockSize() > 0);
        for (int i = 0; i < view.getBlockSize(); i++) {
            assertEquals(bottom.getPath(), view.getBlockViewAt(i).getImagePath());
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_cover)).getDrawable());

        activity.findViewById(R.id.collage_menu_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, false));
        File saved = new File(next.getStringExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH));
        assertTrue(saved.length() > 0);
        // Differing from both source files shows the saved output is neither input copied as it
        // was.
        assertFalse(Arrays.equals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(up.toPath())));
        assertFalse(Arrays.equals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(bottom.toPath())));
        // The collage screen finishes itself once it has handed off to PhotoEditActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlockDroppedOnAnotherSwapsThePhotos() throws Exception {
        File template = folder.newFolder("plugin");
        // The two blocks are each 540 wide and 1080 tall, with the second starting at left 540, so
        // together they form a left half and a right half.
        Files.write(new File(template, "template.json").toPath(), ("{\"blocks\":["
                + "{\"left\":0,\"top\":0,\"width\":540,\"height\":1080},"
                + "{\"left\":540,\"top\":0,\"width\":540,\"height\":1080}]}").getBytes(StandardCharsets.UTF_8));
        File a = TestFiles.jpeg(folder.getRoot(), "a.jpg", 0xff0000);
        File b = TestFiles.jpeg(folder.getRoot(), "b.jpg", 0x0000ff);
        PipCollageActivity activity = Robolectric.buildActivity(PipCollageActivity.class, new Intent()
                .putExtra("extra_zip_path", template.getPath()).putExtra("extra_pip_template_id", 5)).setup().get();
        ShapeJigsawView view = (ShapeJigsawView) activity.findViewById(R.id.shapeJigsawView);
        assertEquals(2, view.getBlockSize());
        JigsawBlock first = view.getBlockViewAt(0);
        JigsawBlock second = view.getBlockViewAt(1);
        // The paths are set directly on the blocks so the swap can be observed without any photo
        // coming from the template.
        first.setImagePath(a.getPath());
        second.setImagePath(b.getPath());

        long down = SystemClock.uptimeMillis();
        // Touch coordinates are in the first block's own space, and (100, 100) lies inside it.
        first.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Advancing the main looper by the long-press timeout plus 100 ms lets the pending long
        // press fire before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // The move and up events keep the original down time so they form one gesture, carrying
        // the drag rightwards from the touch point.
        first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 700, 100, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 700, 100, 0));

        // After the drop the two blocks hold each other's paths.
        assertEquals(b.getPath(), first.getImagePath());
        assertEquals(a.getPath(), second.getImagePath());
    }
}
