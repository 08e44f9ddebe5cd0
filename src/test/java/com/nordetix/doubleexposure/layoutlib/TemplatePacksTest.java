/*
 * Drives the template-pack flow across several screens against a LocalServer that serves a
 * catalogue written into the temporary folder. The first part goes from the category list (request
 * type 9) to the online pack list, then to the download preview, which downloads and unzips
 * "city1". From there an album pick opens the double-exposure editor with the pack's underlay and
 * the picked photo. The server is stopped in finally before the second part. The second part
 * empties the shared photo save folder, writes one image there, opens the photo tab and checks
 * that the viewer's share intent carries that file. grid finds a tab's GridView by fragment class
 * for both parts.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.doubleexposurelib.DoubleExposureLib;
import com.nordetix.doubleexposurelib.ui.DoubleExposureActivity;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.activitys.MainActivityLayoutLib;
import com.nordetix.layoutlib.activitys.PhotoShowActivityLayoutlib;
import com.nordetix.layoutlib.fragment.MainFragmentLayoutLib;
import com.nordetix.layoutlib.fragment.PhotoFragmentLayoutlib;
import com.nordetix.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * J27: the registered double-exposure set's categories, a category's online pack from the
 * stand-in server, its download and unzip, a photo from the album into its editor; the photo tab
 * and the photo viewer's share.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePacksTest {

    /**
     * Holds the catalogue the server serves and the photo picked for the editor; it is new for
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void categoryPackDownloadEditorAndPhotos() throws Exception {
        // The 9 written into the catalogue here is the requesttype the category row must send.
        PackFiles.catalogue(folder.getRoot(), 9, "city1");
        LocalServer server = LocalServer.start(folder.getRoot(), 0);
        try {
            // Storage write permission is granted before any screen starts, so the download and
            // unzip are not stopped by a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // BASE_URL is static and is set before any activity starts, so every request below
            // goes to this server.
            ApiConstants.BASE_URL = server.getBaseUrl();
            DoubleExposureLib.init(RuntimeEnvironment.getApplication());

            CategoryActivityLayoutLib category = Robolectric.buildActivity(CategoryActivityLayoutLib.class).setup().get();
            ListView rows = (ListView) category.findViewById(R.id.lv_pip_list);
            // The registered set has five categories.
            assertEquals(5, rows.getAdapter().getCount());
            shadowOf(rows).performItemClick(0);
            Intent list = shadowOf(category).getNextStartedActivity();
            assertEquals(MainActivityLayoutLib.class.getName(), list.getComponent().getClassName());
            assertEquals(9, list.getIntExtra("requesttype", 0));

            MainActivityLayoutLib main = Robolectric.buildActivity(MainActivityLayoutLib.class, list).setup().get();
            final GridView online = grid(main, MainFragmentLayoutLib.class);
            // The online list fills from the server after setup returns, so the test polls until
            // the single pack is listed.
            PackFiles.waitFor(() -> online.getAdapter().getCount() == 1);
            // performItemClick with a null view and id 0 calls the item listener directly for
            // position 0.
            online.performItemClick(null, 0, 0);
            Intent preview = shadowOf(main).getNextStartedActivity();
            assertEquals(DownloadActivityLayoutLib.class.getName(), preview.getComponent().getClassName());

            final DownloadActivityLayoutLib download = Robolectric.buildActivity(DownloadActivityLayoutLib.class, preview).setup().get();
            download.findViewById(R.id.cpb_circularButton).performClick();
            // The preview layout shows only after download and unzip, so waiting for it is what
            // makes the underlay check below meaningful.
            PackFiles.waitFor(() -> download.findViewById(R.id.id_plugin_pre_layout_ll).getVisibility() == View.VISIBLE);
            // The pack unzips into ZIP_CACHE_DIR under its own name, so city1's underlay lands at
            // city1/underlay.jpg.
            File underlay = new File(ConstantLayoutLib.ZIP_CACHE_DIR, "city1/underlay.jpg");
            assertTrue(underlay.isFile());

            File photo = TestFiles.image(folder.getRoot(), "me.jpg", 200, 300, 0xc06020);
            download.findViewById(R.id.id_plugin_pre_iv_album).performClick();
            Intent album = shadowOf(download).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
            // Feeds the album result back as if the picker returned this photo's file URI; the
            // screen reacts by starting the editor.
            shadowOf(download).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent editor = shadowOf(download).getNextStartedActivity();
            assertEquals(DoubleExposureActivity.class.getName(), editor.getComponent().getClassName());
            // The editor receives the unzipped pack image as underlay and the picked photo as
            // overlay, both as plain paths.
            assertEquals(underlay.getPath(), editor.getStringExtra(DoubleExposureActivity.EXTRA_EXPOSURE_UNDERLAY_PATH));
            assertEquals(photo.getPath(), editor.getStringExtra(DoubleExposureActivity.EXTRA_EXPOSURE_OVERLAY_PATH));
        } finally {
            // Stopped in finally so a failed assertion still shuts the server; the photo part
            // below needs no server.
            server.stop();
        }

        // The photo folder is shared by the tests of one run: start it empty.
        File[] earlier = new File(ConstantLayoutLib.PHOTO_SAVE_DIR).listFiles();
        // listFiles returns null when the folder does not exist yet, and the null check then skips
        // the loop.
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        File saved = TestFiles.image(new File(ConstantLayoutLib.PHOTO_SAVE_DIR), "saved.jpg", 100, 100, 0x808080);
        MainActivityLayoutLib main = Robolectric.buildActivity(MainActivityLayoutLib.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main_viewpager)).setCurrentItem(2);
        // Idling lets the page change and the photo fragment's view creation run before grid reads
        // its GridView.
        shadowOf(Looper.getMainLooper()).idle();
        GridView photos = grid(main, PhotoFragmentLayoutlib.class);
        // Exactly one because the folder was emptied and then given only saved.jpg.
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        Intent show = shadowOf(main).getNextStartedActivity();
        PhotoShowActivityLayoutlib viewer = Robolectric.buildActivity(PhotoShowActivityLayoutlib.class, show).setup().get();
        viewer.findViewById(R.id.iv_layoutlib_share).performClick();
        // The share is started through a chooser, whose EXTRA_INTENT holds the send intent
        // carrying the stream URI.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Returns the grid of the first attached fragment of the given class; the fragment's view must
     * already exist, and if no such tab is attached an AssertionError names the missing tab.
     */
    private static GridView grid(MainActivityLayoutLib main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (GridView) fragment.getView().findViewById(R.id.gv_layoutlib_grid);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
