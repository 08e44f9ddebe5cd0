/*
 * Runs the mirror screen twice on the same generated photo and checks the width of the JPEG each
 * run writes: once with the save size untouched, once after lowering it. The helper saveMirror
 * builds the screen from the sample template folder on the test classpath, drains the main looper
 * so the template is laid out, presses save and decodes the single file written. Each run gets its
 * own fresh folder, since the helper asserts exactly one file.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import android.view.ViewGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.example.rcplatform.library_mirror.MirrorActivity;
import com.example.rcplatform.library_mirror.R;
import com.nordetix.mirrorgrid.jigsaw.widget.JigsawView;
import com.nordetix.layoutlib.utils.SaveSizeUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J25: a photo in the sample mirror template is saved as a JPEG of the chosen save size (full size when unset). */
@RunWith(RobolectricTestRunner.class)
public class MirrorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private Bitmap saveMirror(String photo, File saveDir) throws Exception {
        // The config extra is the folder holding MirrorConfig.json, found through the test
        // resources, not the file itself.
        String config = new File(getClass().getResource("/mirror/sampleA/MirrorConfig.json").toURI()).getParent();
        Intent intent = new Intent().putExtra(Intent.EXTRA_STREAM, photo)
                .putExtra(MirrorActivity.CONFIG_FOLDER_PATH, config)
                .putExtra(MirrorActivity.SAVE_PATH, saveDir.getPath());
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work that adds the jigsaw view that findViewById
        // reads next.
        shadowOf(Looper.getMainLooper()).idle();
        JigsawView view = (JigsawView) ((ViewGroup) mirror.findViewById(R.id.fl_jv)).getChildAt(0);
        assertEquals(2, view.getJigsawTemplate().getBlocks().length); // the sample's two blocks
        mirror.findViewById(10).performClick(); // the shown save
        File[] saved = saveDir.listFiles();
        assertEquals(1, saved.length);
        // decodeFile returns null for an undecodable file, and the caller's getWidth would then
        // throw instead of failing an assertion.
        return BitmapFactory.decodeFile(saved[0].getPath());
    }

    @Test
    public void photoInTheMirrorTemplateIsSavedAtTheSaveSize() throws Exception {
        String photo = TestFiles.jpeg(folder.getRoot(), "photo.jpg", 0xAA3355).getPath();
        Bitmap full = saveMirror(photo, folder.newFolder("full"));
        // With no size chosen, the save is expected to be 1080 pixels wide.
        assertEquals(1080, full.getWidth());

        // setLowSize stores the level in the application's preferences, so the second run in the
        // same test picks it up.
        SaveSizeUtil.setLowSize(RuntimeEnvironment.getApplication());
        assertEquals(SaveSizeUtil.LOW, saveMirror(photo, folder.newFolder("low")).getWidth());
    }
}
