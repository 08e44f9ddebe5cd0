/*
 * Checks the main screen's tabs, drawer actions, options menu and exit through MainPicActivity.
 * start moves the test clock forward before building the activity, because both the drawer's
 * fast-click guard and the double-Back exit compare the clock with an earlier tap. The first test
 * reads the two tab titles, fires the share and feedback drawer items, checks that a second drawer
 * tap within 500 ms starts nothing, and opens the app list from the menu. The second test checks
 * that only two Backs within two seconds finish the activity.
 */
package com.nordetix.doubleexposure.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;

import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J2: the main screen's tabs, drawer, menu and exit. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.nordetix.doubleexposure.MainPicActivity") // its clock follows the test's
public class MainScreenTest {

    private static MainPicActivity start() {
        // Moving 10 s ahead means the first drawer tap and the first Back are timed on a clock
        // already past both the 500 ms and the 2 s windows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10)); // the test clock starts near 0
        MainPicActivity activity = Robolectric.buildActivity(MainPicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithTabsAndTheDrawerAndMenuFireTheirIntents() {
        MainPicActivity activity = start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.title_home), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.title_inspire), tabs.getTabAt(1).getText());

        NavigationView drawer = (NavigationView) activity.findViewById(R.id.navigation_view);
        // Runs the drawer item's action the way a tap on it would.
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_share, 0);
        // Share is started as a chooser, and its EXTRA_INTENT holds the ACTION_SEND intent whose
        // text ends with the store link for this package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("try it: http://play.google.com/store/apps/details?id="
                + activity.getPackageName()));

        // Fast-click guard: a second drawer tap within 500 ms is dropped, a later one goes through.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // This feedback tap comes 100 ms after the share tap, so it falls inside the guard window
        // and nothing is started.
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_feedback, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 600 ms more puts this tap 700 ms after the share tap and past the 500 ms window.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        drawer.getMenu().performIdentifierAction(R.id.navigation_item_feedback, 0);
        // Feedback is also wrapped in a chooser, and its EXTRA_INTENT is an ACTION_SENDTO mail
        // intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        // clickMenuItem returns true when the menu item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_all_apps));
        assertEquals(RCAppListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyASecondBackWithinTwoSecondsExits() {
        MainPicActivity activity = start();
        // The first Back only shows the exit hint.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.left_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 2.5 s after the hint is past the 2 s window, so this Back counts as a first press again
        // and the activity stays.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // 1.5 s after the previous Back is within 2 s, so this press finishes the activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
