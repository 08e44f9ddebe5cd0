/*
 * Checks when the pack preview screen asks for a rating. Each call to open builds a new
 * DownloadActivityLayoutLib, runs the main looper for two seconds of posted work, and returns the
 * alert dialog shown during that opening, or null. Because every opening is a separate activity,
 * the count of openings and the Later and Rate choices must persist past any one screen. The test
 * taps Later on the first prompt, expects the next prompt on the third opening after that, then
 * taps Rate and expects no prompt over four more openings.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.gson.Gson;
import com.nordetix.commenratedialoglib.R;
import com.nordetix.doubleexposurelib.DoubleExposureLib;
import com.nordetix.layoutlib.activitys.DownloadActivityLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * J30: the pack preview asks for a rating on its third opening; Later asks again three openings
 * on, Rate opens the store and never asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void laterAndNeverAreRemembered() throws Exception {
        // Initialises the library once, before the first opening is counted.
        DoubleExposureLib.init(RuntimeEnvironment.getApplication());
        assertNull(open());
        assertNull(open());
        AlertDialog dialog = open();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_comment_later).performClick();
        PackFiles.waitFor(() -> !dialog.isShowing());
        assertNull(open());
        assertNull(open());
        DownloadActivityLayoutLib[] screen = new DownloadActivityLayoutLib[1];
        AlertDialog again = open(screen);
        assertNotNull(again);
        again.findViewById(R.id.btn_comment_rate).performClick();
        PackFiles.waitFor(() -> !again.isShowing());
        Intent store = shadowOf(screen[0]).getNextStartedActivity();
        // Rate starts an intent whose data is the market URI built from the screen's own package
        // name.
        assertEquals("market://details?id=" + screen[0].getPackageName(), store.getDataString());
        // Four openings go past the three-opening gap that Later allows, so getting no dialog here
        // means Rate turned the prompt off.
        for (int i = 0; i < 4; i++) {
            assertNull(open());
        }
        assertFalse(again.isShowing());
    }

    /**
     * The varargs let a caller receive the built activity in screen[0]; callers that pass nothing
     * get only the dialog.
     */
    private static AlertDialog open(DownloadActivityLayoutLib... screen) {
        // Without this reset, getLatestAlertDialog would return the dialog of an earlier opening,
        // and an opening with no prompt would not read as null.
        ShadowAlertDialog.reset();
        // Gson fills only id and wpNmae of the detail bean; every other field keeps its default.
        Intent intent = new Intent().putExtra("dataDetail", new Gson().fromJson("{\"id\":1,\"wpNmae\":\"a\"}", WPDataResponse.WPDataDetail.class));
        DownloadActivityLayoutLib activity = Robolectric.buildActivity(DownloadActivityLayoutLib.class, intent).setup().get();
        if (screen.length > 0) {
            screen[0] = activity;
        }
        // Runs every main-looper message due within two seconds, so a prompt posted with a delay
        // up to that long is shown before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }
}
