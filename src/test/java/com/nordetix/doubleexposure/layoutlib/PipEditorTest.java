/*
 * Checks the picture-in-picture editor end to end, from the pack files on disk to the file it
 * saves. editIntent writes a "love" pack and a photo, sets the high save size through a host
 * activity, and captures the intent that PIPDownloadImpl.startEditActivity starts without running
 * it. Each test builds EditActivity from that intent and taps share. The first test checks the
 * saved size, that a repeat tap in the same editor saves nothing, and that a new editor saves
 * again. The second test makes saving fail and checks that a failed save does not count as saved.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nordetix.doubleexposure.TestFiles;
import com.nordetix.bestfont.pipConfigUtil.PIPDownloadImpl;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.photopiplib.R;
import com.nordetix.photopiplib.activitys.EditActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * J29: the PIP pack's editor puts the photo in the frame over its blurred copy and saves a square
 * of the chosen save size; once per edit, and again in the next edit.
 */
@RunWith(RobolectricTestRunner.class)
public class PipEditorTest {

    /**
     * Gives each test its own root, so the packs and photos folders of one test never reach the
     * other.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesASquareOfTheSaveSize() throws Exception {
        // The test does not create this folder, so listFiles below returns an array only if the
        // editor's save made it.
        File photos = new File(folder.getRoot(), "photos");
        Intent intent = editIntent(photos);

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // The toolbar has to have a background before anything is saved.
        assertNotNull(editor.findViewById(R.id.tb_toolbar).getBackground());
        editor.findViewById(R.id.pip_share).performClick();
        // The save ends outside the click call, so PackFiles.waitFor polls until the latest toast
        // carries the success text.
        PackFiles.waitFor(() -> "save success".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = photos.listFiles();
        assertEquals(1, saved.length);
        BufferedImage image = ImageIO.read(saved[0]);
        // Both sides equal SaveSizeUtil.HIGH, chosen by setHighSize in editIntent, whatever the
        // 200x200 frame or the 300x200 photo measure.
        assertEquals(SaveSizeUtil.HIGH, image.getWidth());
        assertEquals(SaveSizeUtil.HIGH, image.getHeight());

        // A second tap in the same editor only shows the already-saved tip; the total of 2 files
        // checked at the end includes the next editor's save, so this tap wrote nothing.
        editor.findViewById(R.id.pip_share).performClick();
        assertEquals(editor.getString(R.string.edit_hassave_tip), ShadowToast.getTextOfLatestToast());
        // A new activity built from the same intent starts unsaved, so its tap writes a second
        // file.
        EditActivity next = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        next.findViewById(R.id.pip_share).performClick();
        PackFiles.waitFor(() -> "save success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, photos.listFiles().length);
    }

    @Test
    public void aFailedSaveSaysSoAndLeavesTheNextTapToSave() throws Exception {
        // newFile makes "photos" a regular file, so the editor is told to save into something that
        // is not a folder and the save fails.
        Intent intent = editIntent(folder.newFile("photos"));
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();

        editor.findViewById(R.id.pip_share).performClick();
        PackFiles.waitFor(() -> editor.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast means the next wait can pass only on a fresh failure toast, not the
        // first one still on record.
        ShadowToast.reset();
        editor.findViewById(R.id.pip_share).performClick();
        PackFiles.waitFor(() -> editor.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The intent the pack screen sends for a "love" pack (a frame and its config) and a photo, saving to photos. */
    private Intent editIntent(File photos) throws Exception {
        // newFolder throws if "packs" already exists, so editIntent can run only once per test.
        File packs = folder.newFolder("packs");
        TestFiles.image(new File(packs, "love"), "frame.png", 200, 200, 0xe74c8c);
        Files.write(new File(packs, "love/config.json").toPath(),
                "{\"frame\":\"frame.png\",\"photo\":[0.2,0.2,0.8,0.8]}".getBytes(StandardCharsets.UTF_8));
        File photo = TestFiles.image(folder.getRoot(), "me.jpg", 300, 200, 0x2060a0);
        // The host exists only to carry the save-size setting and launch the editor; its shadow
        // records the started intent, which getNextStartedActivity hands back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SaveSizeUtil.setHighSize(host);
        new PIPDownloadImpl().startEditActivity(host, photo.getPath(), "love", packs.getPath(), photos.getPath());
        return shadowOf(host).getNextStartedActivity();
    }
}
