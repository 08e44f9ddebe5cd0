/*
 * Opens PhotoEditActivity as it is after a save, with EXTRA_IS_FROM_SAVE set and the photo's path.
 * It checks that the photo is shown and that the share button starts a chooser around an
 * ACTION_SEND intent for that file. It also checks that back starts MainPicActivity carrying both
 * extras and finishes the screen.
 */
package com.nordetix.doubleexposure.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.widget.ImageView;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.sticker.activity.PhotoEditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J17: the saved photo is shown, shared, and back leads to the main screen with the extras. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsSharesAndLeadsBackToTheMainScreen() throws Exception {
        File photo = TestFiles.jpeg(folder.getRoot(), "saved.jpg", 0x446688);
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, new Intent()
                .putExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, true)
                .putExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH, photo.getPath())).setup().get();
        // A non-null drawable shows the image was loaded from the given path.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_photo)).getDrawable());

        activity.findViewById(R.id.btn_share).performClick();
        // Idling runs anything the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real intent in EXTRA_INTENT, so the test unwraps it to inspect the
        // send action.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must be a file Uri of the same photo; Uri equality compares the whole Uri.
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // onBackPressed is called directly; the intent it starts is the way home.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPicActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(MainPicActivity.EXTRA_IS_FROM_SAVE, false));
        assertEquals(photo.getPath(), home.getStringExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH));
        // isFinishing confirms the screen closed itself after starting the main screen.
        assertTrue(activity.isFinishing());
    }
}
