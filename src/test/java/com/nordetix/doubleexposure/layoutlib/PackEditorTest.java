/*
 * Two tests of the pack editor path. The first gives DoubleExposureActivity two generated pictures
 * and expects it to hand them on to PipCollageActivity and finish. It then builds that editor from
 * the forwarded intent: block 0 must hold the underlay path, the cover image must have a drawable,
 * and saving must start a screen whose new photo lies in ConstantLayoutLib.PHOTO_SAVE_DIR. The
 * second clicks the fifth row of the category list, expects DiyExposureTemplateActivity, and
 * follows that screen's own start of UserPreviewActivity with the DIY flag set. Both call
 * DoubleExposureLib.init before building any screen.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.doubleexposurelib.DoubleExposureLib;
import com.nordetix.doubleexposurelib.ui.DiyExposureTemplateActivity;
import com.nordetix.doubleexposurelib.ui.DoubleExposureActivity;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.sticker.activity.UserPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J28: the pack editor blends the picked photo over the pack's picture and saves where the
 * photo tab looks; the DIY category opens the app's DIY double exposure.
 */
@RunWith(RobolectricTestRunner.class)
public class PackEditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void blendsOverlayOverUnderlayAndSaves() throws Exception {
        DoubleExposureLib.init(RuntimeEnvironment.getApplication());
        // The overlay is 300 by 200 and black, the underlay 300 by 300 and blue, so the two files
        // differ in both size and colour.
        File overlay = TestFiles.image(folder.getRoot(), "overlay.jpg", 300, 200, 0x000000);
        File underlay = TestFiles.image(folder.getRoot(), "underlay.jpg", 300, 300, 0x2040c0);
        Intent intent = new Intent().putExtra(DoubleExposureActivity.EXTRA_EXPOSURE_OVERLAY_PATH, overlay.getPath())
                .putExtra(DoubleExposureActivity.EXTRA_EXPOSURE_UNDERLAY_PATH, underlay.getPath());
        DoubleExposureActivity exposure = Robolectric.buildActivity(DoubleExposureActivity.class, intent).setup().get();
        // The exposure screen starts the editor and finishes itself during setup, so both are
        // checked right after setup.
        Intent blend = shadowOf(exposure).getNextStartedActivity();
        assertEquals(PipCollageActivity.class.getName(), blend.getComponent().getClassName());
        assertTrue(exposure.isFinishing());

        PipCollageActivity editor = Robolectric.buildActivity(PipCollageActivity.class, blend).setup().get();
        ShapeJigsawView view = (ShapeJigsawView) editor.findViewById(com.nordetix.doubleexposure.R.id.shapeJigsawView);
        // The underlay, not the overlay, must be the image of block 0; the cover is only checked
        // for having a drawable.
        assertEquals(underlay.getPath(), view.getBlockViewAt(0).getImagePath());
        assertNotNull(((ImageView) editor.findViewById(com.nordetix.doubleexposure.R.id.iv_cover)).getDrawable());
        editor.findViewById(com.nordetix.doubleexposure.R.id.collage_menu_save).performClick();
        // Saving starts another screen carrying the saved file's path under EXTRA_NEW_PHOTO_PATH,
        // which is how the test finds the file.
        File saved = new File(shadowOf(editor).getNextStartedActivity().getStringExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH));
        // Canonical paths on both sides keep symbolic links or relative parts in the save folder
        // from failing the match.
        assertEquals(new File(ConstantLayoutLib.PHOTO_SAVE_DIR).getCanonicalPath(), saved.getParentFile().getCanonicalPath());
    }

    @Test
    public void diyCategoryOpensTheDiyExposure() {
        DoubleExposureLib.init(RuntimeEnvironment.getApplication());
        CategoryActivityLayoutLib category = Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup().get();
        // Row 4 must be the DIY category; the shadow's performItemClick clicks by position without
        // needing the row view.
        shadowOf((ListView) category.findViewById(R.id.lv_pip_list)).performItemClick(4);
        Intent diy = shadowOf(category).getNextStartedActivity();
        assertEquals(DiyExposureTemplateActivity.class.getName(), diy.getComponent().getClassName());
        DiyExposureTemplateActivity template = Robolectric.buildActivity(DiyExposureTemplateActivity.class, diy).setup().get();
        // The template screen starts the preview during its own setup.
        Intent preview = shadowOf(template).getNextStartedActivity();
        assertEquals(UserPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The default is false, so the check fails if the extra is absent.
        assertTrue(preview.getBooleanExtra("extra_is_from_diy", false));
    }
}
