/*
 * Checks two test screens. On TestListActivity, clicking the second row asks for an image with
 * ACTION_PICK, and returning a file Uri as the result starts PipTestActivity; its two-block shape
 * view must end up with the picked file in block 0. TestActivity's unzip button starts nothing
 * while its text field is empty. Once an id is typed, the button starts PipCollageActivity with
 * that id.
 */
package com.nordetix.doubleexposure.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.widget.EditText;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.doubleexposure.shapejigsaw.widget.ShapeJigsawView;
import com.nordetix.doubleexposure.test.PipTestActivity;
import com.nordetix.doubleexposure.test.TestActivity;
import com.nordetix.doubleexposure.test.TestListActivity;
import com.nordetix.filtergrid.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J15: a template of the list and a picked image show in PipTestActivity; TestActivity opens J13 by id. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aListedTemplateShowsThePickedImage() throws Exception {
        final File image = TestFiles.jpeg(folder.getRoot(), "picked.jpg", 0x884422);
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class).setup().get();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // Row 1 is the second child laid out during setup; clicking it is what starts the pick.
        recycler.getChildAt(1).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the result as if the picker had returned, with the image's file
        // Uri as the data.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PipTestActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is passed on unchanged, so PipTestActivity sees the same extras the
        // list put in it.
        final PipTestActivity activity = Robolectric.buildActivity(PipTestActivity.class, next).setup().get();
        final ShapeJigsawView view = (ShapeJigsawView) activity.findViewById(R.id.shape_view);
        assertEquals(2, view.getBlockSize());
        // The path reaches block 0 asynchronously, so waitFor keeps idling the main looper for up
        // to ten seconds until it matches.
        TestFiles.waitFor(() -> image.getPath().equals(view.getBlockViewAt(0).getImagePath()));
    }

    @Test
    public void testActivityOpensTheCollageWithTheTemplateId() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // With no id typed yet the button opens nothing.
        activity.findViewById(R.id.bt_unzip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null confirms that the click with an empty field started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.edit_text)).setText("1000000");
        activity.findViewById(R.id.bt_unzip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PipCollageActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(1000000, next.getIntExtra("extra_pip_template_id", 0));
    }
}
