package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.bravaDex.filtergrid.activity.EditActivity;
import com.bravaDex.filtergrid.config.FeatureChecker;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.nordetix.filter.builtin.BuiltinFilter;
import com.nordetix.filtergridlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J21: a filter on the selected block changes its pixels; the share menu saves a JPEG, watermarked when on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEditorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static final int PHOTO = 0x3366CC;

    private static Bitmap save(EditActivity editor, int count) throws Exception {
        editor.findViewById(R.id.ib_confirm).performClick(); // opens the share menu
        editor.getSlidingMenu().findViewById(R.id.share_content_more).performClick(); // save to gallery
        final File dir = new File(Environment.getExternalStorageDirectory(), "FilterGrid/FilterGrid");
        FilterFiles.waitFor(() -> ShadowToast.shownToastCount() == count);
        assertEquals(count, dir.list().length);
        assertEquals(editor.getString(R.string.image_added_to_gallery), ShadowToast.getTextOfLatestToast());
        File[] files = dir.listFiles();
        java.util.Arrays.sort(files);
        return BitmapFactory.decodeFile(files[count - 1].getPath());
    }

    private static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    @Test
    public void blockFilterAndSaveWithWatermarkSwitch() throws Exception {
        File photo = FilterFiles.jpeg(folder.getRoot(), "photo.jpg", PHOTO);
        Intent intent = new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
                .putExtra("param_key_result_size", new AspectRatio(1, 1, 1080, 1080));
        final EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The first layout ("Duo": the original left, a tone right) opens with its right block selected.
        FilterFiles.waitFor(() -> editor.findViewById(R.id.ll_block_filters) != null);
        ViewGroup blockFilters = (ViewGroup) editor.findViewById(R.id.ll_block_filters);
        blockFilters.getChildAt(4).performClick(); // F2001
        FilterFiles.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress is hidden when done

        Bitmap plain = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF000000 | PHOTO);
        int filtered = new BuiltinFilter(2001).apply(editor, plain, false).getPixel(0, 0);
        assertNotEquals(plain.getPixel(0, 0), filtered);

        Bitmap saved = save(editor, 1);
        assertEquals(1080, saved.getWidth());
        assertColor(PHOTO, saved.getPixel(270, 540));
        assertColor(filtered, saved.getPixel(810, 540));
        int corner = saved.getPixel(1080 - 21 - 135, 1080 - 21 - 17);
        assertTrue(Math.abs(Color.red(corner) - Color.red(filtered)) > 8 || Math.abs(Color.blue(corner) - Color.blue(filtered)) > 8);

        FeatureChecker.setWatermarkEnabled(editor, false);
        assertColor(filtered, save(editor, 2).getPixel(1080 - 21 - 135, 1080 - 21 - 17));
    }
}
