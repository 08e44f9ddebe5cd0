/*
 * Drives the filter preview screen through both photo sources and then into the editor, in one
 * Robolectric test. The camera button comes first: its capture intent gets a result with no data,
 * and the screen must pass the capture's output uri straight on as the next stream. The album path
 * then returns a generated JPEG as the picked uri and runs the real crop screen to its confirm. It
 * then hands the crop's result intent back to the preview. The editor intent must still carry the
 * filter chosen at the start.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.bravaDex.filtergrid.activity.EditActivity;
import com.bravaDex.filtergrid.activity.FilterPreviewActivity;
import com.bravaDex.filtergrid.activity.ImageCropActivity;
import com.bravaDex.filtergrid.data.FilterDataManager;
import com.bravaDex.filtergrid.model.Filter;
import com.bravaDex.jigsaw.widget.JigsawView2;
import com.nordetix.filtergridlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** J22: album or camera, then the crop, then the editor with the previewed filter. */
@RunWith(RobolectricTestRunner.class)
public class FilterPreviewTest {
    /**
     * Holds the generated album JPEG; JUnit deletes the folder after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void albumPhotoIsCroppedAndEditedWithTheFilter() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The first filter of group 2 is sent as the extra and later compared with equals against
        // the editor intent's extra, so it must come back as an equal value.
        Filter dots = FilterDataManager.getInstance(null).getFilters(2).get(0);
        // The filter travels under the key "filter_preview.jpg"; the editor intent is read back
        // under that same key.
        FilterPreviewActivity preview = Robolectric.buildActivity(FilterPreviewActivity.class,
                new Intent().putExtra("filter_preview.jpg", dots)).setup().get();
        ShadowActivity shadow = shadowOf(preview);
        // Below R a device's media store turns the camera's file uri into a content uri; Robolectric has none.
        preview.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;

        // The camera writes to its output uri and returns no data.
        preview.findViewById(R.id.btn_camera).performClick();
        // getNextStartedActivity pops from a queue of started intents, so each call takes one
        // intent in the order the screen started them.
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Null data follows the capture contract: the screen has to fall back to the uri it put in
        // EXTRA_OUTPUT.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        // Only the stream extra of the next started intent is compared, so its target screen is
        // left open.
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM));

        preview.findViewById(R.id.btn_album).performClick();
        Intent album = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // A one-colour JPEG is written to the temporary folder and returned as a file uri, as a
        // picker result would carry it.
        Uri photo = Uri.fromFile(TestFiles.jpeg(folder.getRoot(), "album.jpg", 0xCC8844));
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        // The crop is started for a result, so it is read from the for-result queue; the same
        // intent is matched again in receiveResult below.
        Intent cropIntent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());

        final ImageCropActivity crop = FilterFiles.openCrop(cropIntent);
        crop.findViewById(R.id.ib_confirm).performClick();
        // The confirm may finish the crop on later work, so the test polls until the screen is
        // finishing before reading its result.
        TestFiles.waitFor(() -> crop.isFinishing());
        // Delivering the crop's own result intent against the request intent is what leads the
        // preview to start the editor.
        shadow.receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        Intent edit = shadow.getNextStartedActivity();
        assertEquals(dots, edit.getSerializableExtra("filter_preview.jpg"));
        final EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        final ViewGroup layout = (ViewGroup) editor.findViewById(R.id.jl);
        // Polls until the editor adds its first child to the layout; getChildAt(0) is only safe
        // after that.
        TestFiles.waitFor(() -> layout.getChildCount() > 0);
        assertEquals(4, ((JigsawView2) layout.getChildAt(0)).getJigsawBlockCount());
    }
}
