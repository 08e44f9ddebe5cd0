/*
 * Checks the home tab of MainPicActivity against the real save folder, AppConfig.SAVE_PATH, which
 * is emptied first because tests share it. It writes one work and one dot-named temp file, and
 * expects the grid to list only the work. It then checks that a work added while the screen is
 * away shows after pause and resume. Select mode is entered by a long click, left by Back, and
 * used to delete one work. Last, it borrows PickerTest's setup and helpers to pick three photos
 * for a collage and checks that the editor fills a three-block template.
 */
package com.nordetix.doubleexposure.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.picker.PickerTest;
import com.nordetix.jigsaw.bean.AbsJigsawBlock;
import com.nordetix.jigsaw.widget.JigsawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J3: the home tab's works, its select mode and the way into the collage editor. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void listsWorksSelectsDeletesAndOpensThePicker() throws Exception {
        // The save folder is shared by the tests of one run: start it empty.
        File saves = new File(AppConfig.SAVE_PATH);
        // listFiles gives null when the folder is missing, and the loop then does nothing.
        File[] earlier = saves.listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
        File work = TestFiles.image(saves, "work1.jpg", 4, 4, 0);
        // A file whose name starts with a dot is written too, and the count of 1 below shows the
        // grid leaves it out.
        TestFiles.image(saves, ".temp.jpg", 4, 4, 0);
        ActivityController<MainPicActivity> controller = Robolectric.buildActivity(MainPicActivity.class).setup();
        MainPicActivity activity = controller.get();
        // Lets the loading posted to the main looper finish before the adapter count is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.grid_home_works);
        assertEquals(1, grid.getAdapter().getCount());

        // A work saved meanwhile shows when the screen comes back.
        TestFiles.image(saves, "work2.jpg", 4, 4, 0);
        // Pausing and resuming alone makes the grid pick up work2, with no idle in between.
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());

        // Back first leaves the select mode, without the exit hint.
        View delete = activity.findViewById(R.id.btn_home_delete);
        // Calls the long-click listener straight away on position 1 with id 1 and no view, which
        // turns on select mode and shows the delete button.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, delete.getVisibility());
        // Null latest toast shows that this Back did not show the exit hint.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        // Deleting the item selected at position 1 removes work1, as the exists check shows,
        // leaving one work.
        delete.performClick();
        assertFalse(work.exists());
        assertEquals(1, grid.getAdapter().getCount());

        // Collage: three photos from the picker open the editor on a three-block template, all shown.
        new PickerTest().setUp();
        activity.findViewById(R.id.btn_home_collage).performClick();
        LocalImagesPickActivity picker = PickerTest.picker(shadowOf(activity).getNextStartedActivity());
        // Positions 0, 1 and 2 pick all three photos of the album.
        PickerTest.pick(picker, 0, 1, 2);
        PickerTest.done(picker);
        // The picker, after done, starts the editor; that intent is the one built here.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        final JigsawView jigsaw = (JigsawView) editor.findViewById(R.id.jigsaw_view);
        // The template is set after setup returns, so the test polls before counting blocks.
        TestFiles.waitFor(() -> jigsaw.getJigsawTemplate() != null);
        assertEquals(3, jigsaw.getJigsawTemplate().getBlocks().length);
        for (AbsJigsawBlock block : jigsaw.getJigsawTemplate().getBlocks()) {
            assertFalse(block.isEmpty());
        }
    }
}
