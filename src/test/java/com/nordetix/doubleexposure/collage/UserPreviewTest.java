/*
 * Exercises UserPreviewActivity in three cases. In the first, a LocalServer serves a temporary
 * folder holding collage/work7.zip with bg.jpg and cover.jpg, and ApiConstants.BASE_URL points at
 * it. The work opens as the inspire tab would, the test waits for both images to be on disk, and
 * Confirm must start PipCollageActivity with the cover first and the background second. In the
 * second, an empty folder makes the download fail, and the preview must close with a toast. In the
 * third, a DIY preset replaces the bottom photo without any server.
 */
package com.nordetix.doubleexposure.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.netbean.HotNewCommonBean;
import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.server.LocalServer;
import com.nordetix.sticker.activity.UserPreviewActivity;

import it.sephiroth.android.library.widget.HListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J14: a work downloads from the feed server, shows, and Confirm opens J13 with [up, bottom]. */
@RunWith(RobolectricTestRunner.class)
public class UserPreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setup runs the full create, start and resume sequence, so the activity is showing when
     * returned.
     */
    private static UserPreviewActivity start(Intent intent) {
        ActivityController<UserPreviewActivity> controller = Robolectric.buildActivity(UserPreviewActivity.class, intent);
        return controller.setup().get();
    }

    /** Opens a feed work's preview as the inspire tab does. */
    private static UserPreviewActivity openWork(HotNewCommonBean work) {
        // These are the extras the preview reads when a feed work is opened; the work bean itself
        // travels as extra_user_info.
        return start(new Intent().putExtra("mode", "more")
                .putExtra("extra_is_from_diy", false).putExtra("extra_pip_template_id", 1000000)
                .putExtra("extra_user_info", work));
    }

    @Test
    public void downloadsTheWorkAndContinuesToTheCollage() throws Exception {
        File data = folder.newFolder();
        // The zip sits under the served folder, so the base URL plus "collage/work7.zip" addresses
        // it.
        File zip = new File(data, "collage/work7.zip");
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String name : new String[]{"bg.jpg", "cover.jpg"}) {
            out.putNextEntry(new ZipEntry(name));
            // Each entry's bytes come from a one-colour JPEG written to the folder root; bg and
            // cover get different colours.
            File photo = TestFiles.jpeg(folder.getRoot(), name, name.startsWith("bg") ? 0x3366cc : 0x222222);
            FileInputStream in = new FileInputStream(photo);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks and stops when read reports no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        out.close();
        LocalServer server = LocalServer.start(data, 0);
        // BASE_URL is a static field, so setting it here redirects the app's requests to the local
        // server for this test.
        ApiConstants.BASE_URL = server.getBaseUrl();
        try {
            HotNewCommonBean work = new HotNewCommonBean(3, "", 0, "Ann", 5, 7, true, server.getBaseUrl() + "collage/work7.zip");
            final UserPreviewActivity activity = openWork(work);
            // Both listed paths, with the second one an existing file, show the download and
            // unpacking have finished.
            TestFiles.waitFor(() -> activity.imagePaths.size() == 2 && new File(activity.imagePaths.get(1)).isFile());

            activity.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(PipCollageActivity.class.getName(), next.getComponent().getClassName());
            ArrayList<String> paths = next.getStringArrayListExtra("imagepathlist");
            // The cover comes first and the background second, the same up-then-bottom order
            // PipCollageActivity is given in its own test.
            assertTrue(paths.get(0).endsWith("tag_new7/cover.jpg"));
            assertTrue(paths.get(1).endsWith("tag_new7/bg.jpg"));
            assertEquals(1000000, next.getIntExtra("extra_pip_template_id", 0));
            assertTrue(next.getBooleanExtra("extra_is_from_user", false));
        } finally {
            // Stopping the server in finally means it is released even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void aFailedDownloadClosesThePreview() throws Exception {
        // The served folder is empty, so the work8.zip request below has nothing to return.
        LocalServer server = LocalServer.start(folder.newFolder(), 0);
        try {
            HotNewCommonBean work = new HotNewCommonBean(3, "", 0, "Ann", 5, 8, true, server.getBaseUrl() + "collage/work8.zip");
            final UserPreviewActivity activity = openWork(work);
            // The method reference is the condition: waitFor polls until the preview has finished
            // itself.
            TestFiles.waitFor(activity::isFinishing);
            assertEquals(activity.getString(R.string.collage_download_failed), ShadowToast.getTextOfLatestToast());
            // A failed download leaves no image paths behind.
            assertTrue(activity.imagePaths.isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDiyPresetReplacesTheBottomPhoto() {
        // Without extra_user_info and with extra_is_from_diy true, the preview offers local
        // choices rather than a feed work.
        UserPreviewActivity activity = start(new Intent().putExtra("mode", "more")
                .putExtra("extra_is_from_diy", true).putExtra("extra_pip_template_id", 1000000));
        activity.findViewById(R.id.iv_pre_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_select).getVisibility());

        // The list's first child is a row whose child views are the choices: index 0 is the album
        // entry, and index 2 is a preset.
        ViewGroup shown = (ViewGroup) ((HListView) activity.findViewById(R.id.list_select)).getChildAt(0);
        shown.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_preview).getVisibility());

        activity.findViewById(R.id.bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> paths = next.getStringArrayListExtra("imagepathlist");
        // The preset replaces index 1, the bottom photo, and the up photo at index 0 must still be
        // a real file.
        assertTrue(paths.get(1).endsWith("1bottom.jpg"));
        assertTrue(new File(paths.get(0)).isFile());

        // Opening the selector again and choosing the album entry must hand off to the image
        // picker rather than a preset.
        activity.findViewById(R.id.iv_pre_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown.getChildAt(0).performClick(); // Album
        assertEquals(LocalImagesPickActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
