package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.content.Intent;

import com.bravaDex.filtergrid.activity.ImageCropActivity;
import com.nordetix.doubleexposure.TestFiles;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/** Colour checks and the crop screen for the filter tests. */
final class FilterFiles {

    static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    /** The crop screen, once it has decoded the photo (its progress is hidden). */
    static ImageCropActivity openCrop(Intent intent) throws Exception {
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        TestFiles.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return crop;
    }
}
