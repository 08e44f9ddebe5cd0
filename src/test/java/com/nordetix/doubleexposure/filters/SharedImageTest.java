/*
 * Follows an ACTION_SEND of a JPEG from the package manager's choice of target, through the crop
 * screen, into the editor. The main screen must start the crop as soon as it is created with the
 * send intent. Once confirmed, the crop must start the editor itself instead of returning a
 * result. The test then reads the editor intent's extras: the share text, the uri of a non-empty
 * cropped file, and the aspect ratio, which with no settings changed is "1:1".
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.bravaDex.filtergrid.activity.EditActivity;
import com.bravaDex.filtergrid.activity.ImageCropActivity;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.filtergridlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J5: an image shared to the main screen is cropped and opens the filter-grid editor. */
@RunWith(RobolectricTestRunner.class)
public class SharedImageTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sharedImageIsCroppedAndEdited() throws Exception {
        Uri photo = Uri.fromFile(TestFiles.jpeg(folder.getRoot(), "shared.jpg", 0x3366CC));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo);
        // resolveActivity matches against the manifest's intent filters, so this checks that
        // MainPicActivity is declared to take image shares.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0);
        assertEquals(MainPicActivity.class.getName(), target.activityInfo.name);
        MainPicActivity main = Robolectric.buildActivity(MainPicActivity.class, send).setup().get();
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());

        final ImageCropActivity cropper = FilterFiles.openCrop(crop);
        cropper.findViewById(R.id.ib_confirm).performClick();
        TestFiles.waitFor(() -> cropper.isFinishing());
        // Unlike the preview flow, the cropper starts the editor directly, so the editor intent is
        // read from the cropper's own shadow.
        Intent edit = shadowOf(cropper).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cropper.getString(R.string.send_text), edit.getStringExtra(Intent.EXTRA_TEXT));
        // The stream is a file uri, so its path names the cropped file on disk; a length above
        // zero shows the crop was written.
        File cropped = new File(((Uri) edit.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(cropped.length() > 0);
        AspectRatio size = (AspectRatio) edit.getSerializableExtra("param_key_result_size");
        assertEquals("1:1", size.toString());

        // Building the editor from the crop's intent checks that the extras read above are enough
        // to open it.
        final EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        final ViewGroup layout = (ViewGroup) editor.findViewById(R.id.jl);
        TestFiles.waitFor(() -> layout.getChildCount() > 0); // the first filter layout is shown
    }
}
