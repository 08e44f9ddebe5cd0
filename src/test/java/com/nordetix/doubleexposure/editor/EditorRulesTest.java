/*
 * Opens the collage editor with a red and a blue photo and drives it with canvas taps and back key
 * events. One test swaps the two blocks from the tool popup. The other checks the back key: the
 * first press closes the template strip, the second asks, and the editor finishes only after the
 * positive button.
 */
package com.nordetix.doubleexposure.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.nordetix.doubleexposure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rules the editor rests on: the block swap, and back asking before it leaves unsaved work. */
@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

    @Test
    public void swapTwoBlocksFromTheToolPopup() throws Exception {
        EditorScreen screen = EditorScreen.openWithPhotos(Color.RED, Color.BLUE);
        // On the 1080-wide canvas of the two-column template, 270 and 810 are the centres of the
        // left and right halves, so this tap opens the left block's tool popup.
        screen.tap(270, 540);
        PopupWindow tools = screen.latestPopup();
        tools.getContentView().findViewById(R.id.tool_switch_block).performClick();
        screen.tap(810, 540);
        // openWithPhotos names the red and blue photos photo0 and photo1, so the swap shows as
        // exchanged paths.
        assertTrue(screen.block(0).getImagePath().endsWith("photo1.jpg"));
        assertTrue(screen.block(1).getImagePath().endsWith("photo0.jpg"));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        EditorScreen screen = EditorScreen.openWithPhotos(Color.RED, Color.BLUE);
        // The first back closes the template strip the editor opens with, the second asks.
        back(screen);
        assertEquals(View.GONE, screen.activity.findViewById(R.id.template_layout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        back(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.idle();
        assertTrue(screen.activity.isFinishing());
    }

    private static void back(EditorScreen screen) {
        // Both down and up are sent, and the idle then runs the work the activity posts to the
        // main looper.
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        screen.idle();
    }
}
