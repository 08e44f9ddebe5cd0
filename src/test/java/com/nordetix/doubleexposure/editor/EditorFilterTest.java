package com.nordetix.doubleexposure.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.TestFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: a filter from the block tools changes that block only; from the filter tab, all blocks; no idle threads stay behind. */
@RunWith(RobolectricTestRunner.class)
public class EditorFilterTest {

    @Test
    public void filterOneBlockThenAll() throws Exception {
        final EditorScreen screen = EditorScreen.openWithPhotos(Color.rgb(200, 120, 60), Color.rgb(60, 120, 200));
        final int left = screen.photoPixel(0);
        final int right = screen.photoPixel(1);
        final int threads = TestFiles.poolThreads();

        // Tap the left block (columns template), then the tool popup's filter, then "Sepia".
        screen.tap(270, 540);
        PopupWindow tools = screen.latestPopup();
        tools.getContentView().findViewById(R.id.filter_tab_button).performClick();
        screen.idle();
        assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.filter_close_button).getVisibility());
        screen.clickListItem(R.id.filter_list_view, 25);
        TestFiles.waitFor(() -> screen.photoPixel(0) != left);
        assertNotEquals(left, screen.photoPixel(0));
        assertEquals(right, screen.photoPixel(1));

        // The filter tab applies to every block.
        screen.activity.findViewById(R.id.filter_close_button).performClick();
        screen.activity.findViewById(R.id.filter_tab_button).performClick();
        screen.idle();
        screen.clickListItem(R.id.filter_list_view, 1);
        TestFiles.waitFor(() -> screen.photoPixel(1) != right);
        assertNotEquals(right, screen.photoPixel(1));
        // The filter work leaves no idle threads behind.
        assertEquals(threads, TestFiles.poolThreads());
    }
}
