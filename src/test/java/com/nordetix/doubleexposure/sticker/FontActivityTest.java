/*
 * Stores a downloaded text font in the database through DatabaseHelper, backed by an empty temp
 * .ttf file, then opens FontActivity and finds its FontListFragment. Clicking list row 1 must show
 * the fragment's panel, and clicking the second child of the fragment's second child must hide it.
 * Back must then finish the activity with RESULT_OK and leave the temp file's path as the font of
 * the last text sticker info.
 */
package com.nordetix.doubleexposure.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.fragment.FontListFragment;
import com.nordetix.doubleexposure.sticker.text.TextStickerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** J18: a downloaded font of the font table is applied; the screen returns OK and text stickers get the font. */
@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    @Test
    public void applyingAFontReturnsOkAndTheFont() throws Exception {
        File file = File.createTempFile("Serif", ".ttf");
        FontBean font = new FontBean();
        font.setId(7);
        font.setName("Serif.ttf");
        font.setDisplayName("Serif");
        font.setTextFont(true);
        font.setDownload(true);
        font.setFilePath(file.getPath());
        // Added before the activity is built so the list already contains it when setup() runs.
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).addFont(font);

        ActivityController<FontActivity> controller = Robolectric.buildActivity(FontActivity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
        FontActivity activity = controller.setup().get();
        FontListFragment list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Compares the exact class, so a subclass would not match; if nothing matches, list
            // stays null and the next line throws.
            if (f.getClass() == FontListFragment.class) {
                list = (FontListFragment) f;
            }
        }
        // The fragment's root must be a ViewGroup whose first child is the ListView and whose
        // second child holds the view clicked to close the panel.
        ListView listView = (ListView) ((ViewGroup) list.getView()).getChildAt(0);
        // The added font must bring the list to two rows; the click below uses position 1.
        assertEquals(2, listView.getCount());
        listView.performItemClick(null, 1, 1);
        assertTrue(list.isPanelShown());
        ((ViewGroup) ((ViewGroup) list.getView()).getChildAt(1)).getChildAt(1).performClick();
        assertFalse(list.isPanelShown());

        // Back is what finishes the screen and sets its result here.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // loadLastStickerInfo reads back what the activity stored, so the applied font's path must
        // equal the temp file's path.
        assertEquals(file.getPath(), TextStickerHelper.loadLastStickerInfo(activity).fontPath);
    }
}
