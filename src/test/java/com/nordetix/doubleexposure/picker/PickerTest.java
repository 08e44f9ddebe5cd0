/*
 * Drives the local image picker, LocalImagesPickActivity, and holds the helpers that HomeTabTest
 * also calls. setUp registers Media under the "media" authority and writes three 40x30 photos into
 * DCIM/Trip on external storage; their paths go into the static paths list, which Media.query
 * reads at each query. picker builds the activity from an intent whose type names the mode, pick
 * opens the album and taps grid positions, and done taps the add button. Tests cover the single,
 * add, multi and limit modes, the camera, a Dropbox folder, and adding photos to TabFrameActivity
 * through the picker.
 */
package com.nordetix.doubleexposure.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.imagespick.TabFrameActivity;
import com.nordetix.doubleexposure.imagespick.cloud.DropboxImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each test starts from setUp, so the album always holds a.jpg, b.jpg and c.jpg in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /** The media store of the device: one album holding the photos of {@link #paths}; it scans a file to its own uri. */
    public static class Media extends ContentProvider {
        /**
         * Returning true lets the provider be created and registered.
         */
        public boolean onCreate() { return true; }
        /**
         * The selection and sort order are ignored; each path in paths becomes one row of a single
         * value, so the projection must have exactly one column or MatrixCursor.addRow throws.
         */
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * Whatever the method name, the argument is taken as a file path and its file URI comes
         * back under EXTRA_STREAM.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }
        /**
         * The remaining provider methods do nothing and return null or 0.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * Static so that Media, created by Robolectric, reads the same list the tests fill; setUp
     * replaces it on every run.
     */
    static ArrayList<String> paths = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        // With invalid data not allowed, bytes that are not a real image fail to decode instead of
        // giving a bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Registers Media under the "media" authority, the one MediaStore content URIs use, so the
        // picker's album queries reach it.
        Robolectric.buildContentProvider(Media.class).create("media");
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        paths = new ArrayList<String>(Arrays.asList(photo(album, "a.jpg"), photo(album, "b.jpg"), photo(album, "c.jpg")));
    }

    /**
     * Writes a 40x30 image and returns its path.
     */
    static String photo(File dir, String name) throws Exception {
        return TestFiles.image(dir, name, 40, 30, 0).getPath();
    }

    public static LocalImagesPickActivity picker(Intent intent) {
        return Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup().get();
    }

    /**
     * The picker's mode travels as the intent's type, such as "single", "multi" or "limit".
     */
    static Intent type(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class).setType(type);
    }

    /**
     * Passes the position as the id too, then idles so work the click posts has run before the
     * next step.
     */
    static void click(AdapterView<?> view, int position) {
        view.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the album and taps the photos at these positions. */
    public static void pick(LocalImagesPickActivity picker, int... positions) {
        // Position 1 of the folder list opens the Trip album; the Dropbox test uses position 0 for
        // its cloud folder.
        click(((ListFragment) picker.getSupportFragmentManager().findFragmentById(R.id.local_image_dirs)).getListView(), 1);
        AdapterView<?> grid = (AdapterView<?>) picker.getSupportFragmentManager().findFragmentById(R.id.local_images)
                .getView().findViewById(R.id.local_selection_grid);
        for (int position : positions) click(grid, position);
    }

    /**
     * Taps the add button and idles, so a result or started activity is in place when the caller
     * checks.
     */
    public static void done(Activity picker) {
        picker.findViewById(R.id.add_photo_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleAndAddReturnThePickedPath() {
        // Both modes behave the same: one tap returns the path and finishes.
        for (String mode : new String[]{"single", "add"}) {
            LocalImagesPickActivity picker = picker(type(mode));
            pick(picker, 1);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(paths.get(1), shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
            assertTrue(picker.isFinishing());
        }
    }

    @Test
    public void multiFillsTheTargetSlotAndReturnsEmptySlots() {
        // Three empty slots with slot 1 as the target; the picked photo should land only there.
        LocalImagesPickActivity picker = picker(type("multi").putExtra("blocks", 3).putExtra("targetblock", 1)
                .putStringArrayListExtra("imagepathlist", new ArrayList<String>(Arrays.asList("", "", ""))));
        pick(picker, 2);
        done(picker);
        // The result keeps the list's length and empty strings, with c.jpg (paths index 2) in slot
        // 1.
        assertEquals(Arrays.asList("", paths.get(2), ""),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("imagepathlist"));
    }

    @Test
    public void limitWaitsForAllPhotosThenOpensTheGridEditor() {
        // Limit 2 with the grid tag; the template ids come as the string "3,7" and reach the
        // editor as an int array.
        LocalImagesPickActivity picker = picker(type("limit").putExtra("key_limit_img_max", 2)
                .putExtra("key_fragment_tag", MainPicActivity.TAG_GRID).putExtra("extra_grid_template_id_array", "3,7")
                .putExtra("extra_grid_template_position", 1));
        pick(picker, 0);
        done(picker);
        // Done with 1 of 2 photos starts nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());
        pick(picker, 1, 2);
        // Picking b.jpg fills the limit, so tapping c.jpg only shows the limit toast with 2; the
        // editor then gets a.jpg and b.jpg, paths.subList(0, 2).
        assertEquals(picker.getString(R.string.selected_photo_limit, 2), ShadowToast.getTextOfLatestToast());
        done(picker);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(paths.subList(0, 2), editor.getStringArrayListExtra("imagepathlist"));
        assertEquals("more", editor.getStringExtra("mode"));
        assertArrayEquals(new int[]{3, 7}, editor.getIntArrayExtra("extra_grid_template_id_array"));
        assertEquals(1, editor.getIntExtra("extra_grid_template_position", 0));
    }

    @Test
    public void cameraPhotoIsReturned() throws Exception {
        // Camera permission is granted first so the menu action goes straight to the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LocalImagesPickActivity picker = picker(type("single"));
        shadowOf(picker).clickMenuItem(R.id.local_camera);
        // The camera is started for a result, with EXTRA_OUTPUT pointing at a file in
        // AppConfig.CAMERA_DIR.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(AppConfig.CAMERA_DIR, new File(output.getPath()).getParent());
        // No camera runs, so the test writes the photo at the output path itself before delivering
        // the result.
        photo(new File(AppConfig.CAMERA_DIR), new File(output.getPath()).getName());
        // The result data is null; the returned path comes from the output URI the picker chose.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
    }

    @Test
    public void dropboxFileIsDownloadedAndPicked() throws Exception {
        // A folder "Holiday" holding beach.jpg sits under the app's cache dir and is used as the
        // Dropbox root.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dropbox");
        photo(new File(root, "Holiday"), "beach.jpg");
        // The property points Dropbox at that folder and is cleared in finally so later tests
        // never see it.
        System.setProperty("dropbox.root", root.getPath());
        try {
            // The thread count of the shared pool is read before the download so it can be
            // compared after.
            final int threads = TestFiles.poolThreads();
            LocalImagesPickActivity picker = picker(type("single"));
            // Position 0 of the folder list opens the cloud fragment, whose grid is
            // clound_images'.
            click(((ListFragment) picker.getSupportFragmentManager().findFragmentById(R.id.local_image_dirs)).getListView(), 0);
            final AdapterView<?> grid = (AdapterView<?>) picker.getSupportFragmentManager()
                    .findFragmentById(R.id.clound_images).getView().findViewById(R.id.local_selection_grid);
            // The root holds one entry, the Holiday folder.
            TestFiles.waitFor(() -> grid.getCount() == 1);
            Thread.sleep(600);
            click(grid, 0);
            // Tapping the folder replaces the grid's content; the wait ends when position 0 is a
            // file rather than a folder.
            TestFiles.waitFor(() -> !((DropboxImageItem) grid.getItemAtPosition(0)).getEntry().isDir);
            Thread.sleep(600);
            click(grid, 0);
            TestFiles.waitFor(() -> shadowOf(picker).getResultIntent() != null);
            // The cache file name joins folder and file with no separator: "Holiday" + "beach.jpg"
            // gives "Holidaybeach.jpg" under DROPBOX_CACHE_PATH.
            String cached = AppConfig.DROPBOX_CACHE_PATH + "Holidaybeach.jpg";
            assertEquals(cached, shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
            assertTrue(new File(cached).length() > 0);
            // The download leaves no idle thread behind.
            assertEquals(threads, TestFiles.poolThreads());
        } finally {
            System.clearProperty("dropbox.root");
        }
    }

    @Test
    public void tabFrameAddsThroughThePickerAndSubmits() throws Exception {
        // TabFrameActivity starts with a.jpg and b.jpg.
        ArrayList<String> two = new ArrayList<String>(paths.subList(0, 2));
        final TabFrameActivity tab = Robolectric.buildActivity(TabFrameActivity.class,
                new Intent().putStringArrayListExtra("dataList", two)).setup().get();
        final ViewGroup photos = (ViewGroup) tab.findViewById(R.id.photo_container);
        // The photos are added to the container after setup returns, so the test polls for both.
        TestFiles.waitFor(() -> photos.getChildCount() == 2);
        assertEquals(2, photos.getChildCount());

        tab.findViewById(R.id.add_photo_layout).performClick();
        // The add button opens the picker for a result; that intent is used to build the picker
        // here.
        Intent add = shadowOf(tab).getNextStartedActivityForResult().intent;
        LocalImagesPickActivity picker = picker(add);
        pick(picker, 2);
        done(picker);
        // Delivers the picker's result to the frame screen as if the picker had returned, adding
        // c.jpg as a third photo.
        shadowOf(tab).receiveResult(add, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestFiles.waitFor(() -> photos.getChildCount() == 3);
        assertEquals(3, photos.getChildCount());

        tab.findViewById(R.id.btn_done).performClick();
        Intent editor = shadowOf(tab).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        // Done sends all three paths in order, a.jpg, b.jpg, c.jpg, to the editor and finishes the
        // frame screen.
        assertEquals(paths, editor.getStringArrayListExtra("imagepathlist"));
        assertTrue(tab.isFinishing());
    }
}
