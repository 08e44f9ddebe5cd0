/*
 * Drives the two collage editors the picker opens: FreeEditActivity in "free" mode with three
 * photos, and TemplateCollageActivity with one photo. Each test builds its activity with the
 * intent extras that editor reads. It then checks the photos reached the view and saves through
 * savedFile. That helper taps the save menu and follows the started PhotoEditActivity intent to
 * the written file.
 */
package com.nordetix.doubleexposure.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.nordetix.doubleexposure.TestFiles;
import com.bravaDex.jigsaw.widget.FreeImageView;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.edit.FreeEditActivity;
import com.nordetix.doubleexposure.edit.TemplateCollageActivity;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.sticker.activity.PhotoEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** J16: the picker's free and shape modes arrange the photos and save them. */
@RunWith(RobolectricTestRunner.class)
public class FreeAndShapeCollageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * No looper idling happens between the click and reading the next intent, so callers rely on
     * the save starting PhotoEditActivity during the click itself.
     */
    private static File savedFile(android.app.Activity activity) {
        activity.findViewById(R.id.collage_menu_save).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), next.getComponent().getClassName());
        // The written file is located through the EXTRA_NEW_PHOTO_PATH extra; callers check its
        // length to show bytes were actually written.
        return new File(next.getStringExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH));
    }

    @Test
    public void freeCollageHoldsEveryPhotoAndSaves() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The colour is multiplied by i + 1, giving 0x102030, 0x204060 and 0x306090, so the
            // three photos differ.
            paths.add(TestFiles.jpeg(folder.getRoot(), i + ".jpg", 0x102030 * (i + 1)).getPath());
        }
        FreeEditActivity activity = Robolectric.buildActivity(FreeEditActivity.class, new Intent()
                .putStringArrayListExtra("imagepathlist", paths).putExtra("mode", "free")).setup().get();
        // Three paths go in, so exactly one free image per photo is expected.
        assertEquals(3, ((FreeImageView) activity.findViewById(R.id.free_image_view)).getFreeImageCount());
        assertTrue(savedFile(activity).length() > 0);
    }

    @Test
    public void shapeCollageSwitchesTemplatesAndSaves() throws Exception {
        File photo = TestFiles.jpeg(folder.getRoot(), "shape.jpg", 0x33aa55);
        TemplateCollageActivity activity = Robolectric.buildActivity(TemplateCollageActivity.class, new Intent()
                .putExtra("imagePath", photo.getPath())).setup().get();
        ShapeJigsawView view = (ShapeJigsawView) activity.findViewById(R.id.shapeJigsawView);
        // The block count comes from whatever template opens first, so only a positive count is
        // required.
        int blocks = view.getBlockSize();
        assertTrue(blocks > 0);
        // The single photo must fill block 0.
        assertEquals(photo.getPath(), view.getBlockViewAt(0).getImagePath());

        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.recycler);
        assertTrue(strip.getAdapter().getItemCount() > 1);
        // Position 1 is created and bound through the adapter directly, rather than taken from a
        // laid-out child, and then clicked to pick a different template.
        RecyclerView.ViewHolder holder = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.performClick();
        // The block count is read again after the switch because the new template may have a
        // different number of blocks; the last one must still carry the photo.
        assertEquals(photo.getPath(), view.getBlockViewAt(view.getBlockSize() - 1).getImagePath());

        assertTrue(savedFile(activity).length() > 0);
    }
}
