/*
 * Runs the filter module end to end: a LocalServer serves a temporary folder as the filter store,
 * and ApiConstants.BASE_URL points at it. takePhoto initialises the module with a save folder,
 * answers its camera intent by writing a JPEG to the output uri, and returns the intent that
 * starts the editor. The first test filters and saves that photo, downloads a store filter, and
 * starts the module again to find it in the strip with the click counts kept. The other two make
 * the save fail, by a file in the folder's place or by a full heap, and expect a toast and a
 * hidden dialog.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordetix.doubleexposure.TestFiles;
import com.example.rcplatform.myapplication.FilterConfig;
import com.example.rcplatform.myapplication.FilterModuleManager;
import com.example.rcplatform.myapplication.R;
import com.example.rcplatform.myapplication.TestDemo.FilterDownloadActivity;
import com.example.rcplatform.myapplication.TestDemo.FilterStoreActivity;
import com.example.rcplatform.myapplication.TestDemo.ImagePostProductionActivity3;
import com.example.rcplatform.myapplication.bean.CameraFilterFactory;
import com.example.rcplatform.myapplication.bus.FilterInfo;
import com.example.rcplatform.myapplication.util.SharePrefUtil;
import com.nordetix.doubleexposure.net.ApiConstants;
import com.nordetix.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** J26: camera -> post-production (filter, save) -> store -> download -> the new filter in the module's strip. */
@RunWith(RobolectricTestRunner.class)
public class FilterModuleTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The filter's config as the store's zip carries it: a name, which the module lists after the
     * download, and a twenty-number matrix.
     */
    private static final String RED = "{\"name\":\"Red\",\"matrix\":[1,0,0,0,0, 0,0,0,0,0, 0,0,0,0,0, 0,0,0,1,0]}";

    private static RecyclerView strip(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rcv_filters);
    }

    /** The host app starts the module with this save folder and the camera writes its photo: the editor's intent. */
    private static Intent takePhoto(Activity host, File saveDir) throws Exception {
        // Below R a device's media store turns the camera's file uri into a content uri; Robolectric has none.
        host.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        // The camera and storage permissions are granted beforehand, so the next call gets as far
        // as the camera intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // init must come before showFilterModule, because it hands the module the save folder its
        // editor writes to.
        FilterModuleManager.getInstance().init(host, new FilterConfig(saveDir.getPath()));
        FilterModuleManager.getInstance().showFilterModule(host);
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the EXTRA_OUTPUT uri. With the target raised to R it stays a file
        // uri, and its path gives the file to create.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        TestFiles.jpeg(photo.getParentFile(), photo.getName(), 0x4080C0);
        // The capture is reported back as request 110 with RESULT_OK. The module then starts the
        // editor, and that started intent is returned.
        FilterModuleManager.getInstance().onActivityResult(110, Activity.RESULT_OK, null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void cameraPhotoIsFilteredSavedAndAStoreFilterJoinsTheStrip() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File data = folder.newFolder("server");
        File store = new File(data, "filters");
        store.mkdirs();
        // The store's list answer: one category whose image and resource names are the two files
        // written next to it.
        Files.write(new File(store, "list_0.json").toPath(), ("{\"stat\":10000,\"mindId\":1,\"categoryList\":"
                + "[{\"id\":1,\"imgUrl\":\"red.jpg\",\"resourceUrl\":\"red.zip\"}]}").getBytes(StandardCharsets.UTF_8));
        TestFiles.jpeg(store, "red.jpg", 0xFF0000);
        // The zip holds the single entry FilterInfo.CONFIG with the RED text. Try-with-resources
        // closes it, so the archive is complete before any download.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(store, "red.zip")))) {
            zip.putNextEntry(new ZipEntry(FilterInfo.CONFIG));
            zip.write(RED.getBytes(StandardCharsets.UTF_8));
        }
        // Port 0 lets the server take a free port, and getBaseUrl reports where it listens.
        LocalServer server = LocalServer.start(data, 0);
        ApiConstants.BASE_URL = server.getBaseUrl();
        try {
            // The host app starts the module; the camera writes its photo to the output uri.
            Activity host = Robolectric.setupActivity(Activity.class);
            File saveDir = folder.newFolder("saved");
            // The click map starts empty, so the one click on Mono below is the only count the
            // relaunch can bring back.
            SharePrefUtil.FilterClick.setMapString(host, "{}"); // an empty click map saved before
            Intent next = takePhoto(host, saveDir);
            final ImagePostProductionActivity3 editor = Robolectric.buildActivity(ImagePostProductionActivity3.class, next).setup().get();
            TestFiles.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the thumbnails are made
            final RecyclerView strip = strip(editor);
            assertEquals(FilterInfo.BUILTIN.length, strip.getAdapter().getItemCount());
            strip.getChildAt(1).findViewById(R.id.imageView).performClick(); // Mono
            editor.findViewById(R.id.iv_save).performClick();
            TestFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // saveDir is a fresh folder, so the first listed file is the saved photo.
            Bitmap saved = BitmapFactory.decodeFile(saveDir.listFiles()[0].getPath());
            int pixel = saved.getPixel(10, 10);
            // The photo's colour 0x4080C0 has red 64 and blue 192. After Mono they agree within
            // four, which shows the filter reached the saved file.
            assertEquals(Color.red(pixel), Color.blue(pixel), 4);

            editor.findViewById(R.id.rl_store).performClick();
            final FilterStoreActivity storeScreen = Robolectric.buildActivity(FilterStoreActivity.class,
                    shadowOf(editor).getNextStartedActivity()).setup().get();
            final RecyclerView storeGrid = (RecyclerView) storeScreen.findViewById(R.id.rc_store_content);
            // One child appears once the list from the local server has loaded and bound.
            TestFiles.waitFor(() -> storeGrid.getChildCount() == 1); // the server's list
            storeGrid.getChildAt(0).findViewById(R.id.imageView).performClick();
            Intent download = shadowOf(storeScreen).getNextStartedActivity();
            assertEquals(FilterDownloadActivity.class.getName(), download.getComponent().getClassName());
            FilterDownloadActivity downloader = Robolectric.buildActivity(FilterDownloadActivity.class, download).setup().get();
            final View button = downloader.findViewById(R.id.cpb_circularButton);
            button.performClick();
            // The button turns invisible once the zip is downloaded and unpacked.
            TestFiles.waitFor(() -> button.getVisibility() == View.INVISIBLE); // downloaded and unzipped

            // The next start of the module lists the downloaded filter; the click counts come back, Mono first.
            editor.onBackPressed();
            // Initialising again with the same save folder is the module's next start. The editor
            // built on the same intent then shows one filter more.
            FilterModuleManager.getInstance().init(host, new FilterConfig(saveDir.getPath()));
            ImagePostProductionActivity3 again = Robolectric.buildActivity(ImagePostProductionActivity3.class, next).setup().get();
            assertEquals(FilterInfo.BUILTIN.length + 1, strip(again).getAdapter().getItemCount());
            assertTrue(CameraFilterFactory.getInstance().getFilterNameList().contains("Red"));
            // Each cell's image view carries its FilterInfo as the tag. Mono coming first with one
            // click shows the saved count brought back and put ahead.
            FilterInfo first = (FilterInfo) strip(again).getChildAt(0).findViewById(R.id.imageView).getTag();
            assertEquals("Mono", first.getFilter().getName());
            assertEquals(1, first.getClickTime());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndTheWaitEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity host = Robolectric.setupActivity(Activity.class);
        // A plain file takes the save folder's name, so the save has nowhere to write.
        File saveDir = folder.newFile("saved"); // the host's save folder: a file holds its name
        ImagePostProductionActivity3 editor = Robolectric.buildActivity(ImagePostProductionActivity3.class, takePhoto(host, saveDir)).setup().get();
        TestFiles.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the thumbnails are made
        editor.findViewById(R.id.iv_save).performClick();
        TestFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSaveThatRunsOutOfMemorySaysSoAndTheWaitEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity host = Robolectric.setupActivity(Activity.class);
        Intent next = takePhoto(host, folder.newFolder("saved"));
        File photo = new File(((Uri) next.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The full render at four bytes a pixel needs 4000 × 3000 × 4 = 48,000,000 bytes.
        TestFiles.image(photo.getParentFile(), photo.getName(), 4000, 3000, 0x4080C0); // its render takes 48 MB at once
        ImagePostProductionActivity3 editor = Robolectric.buildActivity(ImagePostProductionActivity3.class, next).setup().get();
        TestFiles.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the thumbnails are made
        // A phone low on memory: the heap is filled, then a few MB are given back for the screen's own work.
        List<long[]> filler = new ArrayList<>();
        try {
            try {
                while (true) {
                    // Each array of 1 << 17 = 131,072 longs is 1 MiB, so the heap fills in 1 MiB
                    // steps until the error.
                    filler.add(new long[1 << 17]);
                }
            } catch (OutOfMemoryError full) {
                // Removing the last sixteen arrays frees about 16 MiB, far below what the render
                // asks for. The save therefore runs out while the screen itself can still work.
                for (int i = 0; i < 16; i++) {
                    filler.remove(filler.size() - 1); // allocates nothing
                }
            }
            editor.findViewById(R.id.iv_save).performClick();
            TestFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            // The filler is released whether or not the wait succeeds, so later tests get the heap
            // back.
            filler.clear();
        }
        // Running out of memory is reported with the same message as the unwritable folder.
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
