/*
 * Checks the launcher entry with shared storage mounted and with it removed. With storage, the
 * manifest's launcher resolves to InitActivity. That activity then starts MainPicActivity,
 * finishes itself and records a "resolution" preference. Without storage it starts no screen and
 * shows an alert dialog instead.
 */
package com.nordetix.doubleexposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    @Test
    public void launcherRunsTheChainAndOpensTheMainPage() throws Exception {
        // The storage state is set before the activity is built, so it is already in place during
        // setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher the way the system does, so the assertion tests the manifest's
        // intent filter and not just the class.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        assertEquals(InitActivity.class.getName(), launcher);

        InitActivity activity = Robolectric.buildActivity(InitActivity.class, main).setup().get();
        // nextStartedActivity idles the main looper and polls for up to five seconds, which gives
        // work posted from a background thread time to start the next screen.
        Intent next = TestFiles.nextStartedActivity(activity);

        assertNotNull(next);
        assertEquals(MainPicActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Mode 0 is the private mode; only the key's presence is checked, not its value.
        assertTrue(activity.getSharedPreferences("resolution_info", 0).contains("resolution"));
    }

    @Test
    public void withoutStorageTheInitFailsWithADialog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();

        // Null means no screen was started within the five-second poll.
        assertNull(TestFiles.nextStartedActivity(activity));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
