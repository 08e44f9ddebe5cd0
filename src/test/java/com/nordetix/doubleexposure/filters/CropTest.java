/*
 * Opens the library's crop screen on a solid JPEG, picks 16:9, confirms, and reads the result the
 * activity finished with. That result holds the chosen ratio as an AspectRatio extra and a file
 * whose sides keep that ratio. A second crop screen on the same photo must list the kept ratio
 * first, so the choice outlives the first activity. Confirming there at once crops by that ratio.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.bravaDex.filtergrid.activity.ImageCropActivity;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.nordetix.filtergridlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J20: cropping for a result (request 1000) returns a file of the chosen ratio; the ratio is kept. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static ImageCropActivity open(Uri photo) throws Exception {
        // openCrop returns only after the screen's progress dialog is hidden, so the photo is
        // decoded before any click.
        return FilterFiles.openCrop(new Intent().putExtra(Intent.EXTRA_STREAM, photo));
    }

    @Test
    public void cropReturnsTheChosenRatioAndRemembersIt() throws Exception {
        Uri photo = Uri.fromFile(TestFiles.jpeg(folder.getRoot(), "photo.jpg", 0x22AA44));
        final ImageCropActivity crop = open(photo);
        RadioGroup ratios = (RadioGroup) crop.findViewById(R.id.rg_radio);
        assertEquals("1:1", ((RadioButton) ratios.getChildAt(0)).getText().toString());
        // The ratio is found by its label, so the test does not depend on where 16:9 sits among
        // the buttons.
        for (int i = 0; i < ratios.getChildCount(); i++) {
            if ("16:9".equals(((RadioButton) ratios.getChildAt(i)).getText().toString())) {
                ratios.getChildAt(i).performClick();
            }
        }
        crop.findViewById(R.id.ib_confirm).performClick();
        // Confirming does not finish the activity at once, so this wait polls until it does before
        // the result is read.
        TestFiles.waitFor(() -> crop.isFinishing());

        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("16:9", ((AspectRatio) result.getSerializableExtra("result_key_result_size")).toString());
        Bitmap cropped = BitmapFactory.decodeFile(result.getData().getPath());
        // Width over height must be within 0.05 of 16 / 9, which is about 1.78.
        assertEquals(16f / 9f, (float) cropped.getWidth() / cropped.getHeight(), 0.05f);

        // The kept ratio comes first and checked: confirming at once crops the whole width by it.
        final ImageCropActivity again = open(photo);
        assertEquals("16:9", ((RadioButton) ((RadioGroup) again.findViewById(R.id.rg_radio)).getChildAt(0)).getText().toString());
        again.findViewById(R.id.ib_confirm).performClick();
        TestFiles.waitFor(() -> again.isFinishing());
        cropped = BitmapFactory.decodeFile(shadowOf(again).getResultIntent().getData().getPath());
        // The whole 400-pixel width at 16:9 gives 400 × 9 / 16 = 225 rows, and each side may be
        // off by two.
        assertEquals(400, cropped.getWidth(), 2);
        assertEquals(225, cropped.getHeight(), 2);
    }
}
