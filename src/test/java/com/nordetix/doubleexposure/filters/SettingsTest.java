/*
 * Checks the settings screen in two tests. The first reads the ratio summary, opens its list
 * dialog, picks the fourth entry and expects the summary, and then the crop screen's first radio
 * button, to read "16:9"; in between it toggles the watermark row and expects FeatureChecker to
 * report it off. The second recreates the activity and expects the fragment container to hold only
 * one child, so a restored fragment is not added twice. The crop screen is opened after the ratio
 * is chosen, so it sees the saved choice.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.bravaDex.filtergrid.activity.ImageCropActivity;
import com.bravaDex.filtergrid.config.FeatureChecker;
import com.nordetix.filtergrid.activity.SettingActivity;
import com.nordetix.filtergridlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J24: the ratio chosen in the settings is the crop screen's first; the watermark switch is read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void ratioAndWatermarkSettingsAreReadBack() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(com.nordetix.filtergrid.R.id.fragment_container);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // The preference list fills its rows through posted work; a second of looper time lets the
        // rows exist before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "1:1" is the summary before any choice is made.
        assertEquals("1:1", fragment.findPreference("pref_ratio").getSummary());

        // Row 0 is the ratio preference; clicking it opens an AlertDialog listing the ratios.
        list.performItemClick(list.getChildAt(0), 0, 0); // the ratio list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView ratios = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 3 of the dialog list must be the "16:9" entry; the summary only updates after the
        // looper runs again.
        ratios.performItemClick(ratios.getChildAt(3), 3, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("16:9", fragment.findPreference("pref_ratio").getSummary());
        // One click on row 1 must leave the watermark off, so the switch is expected to start on.
        list.performItemClick(list.getChildAt(1), 1, 1); // the watermark switch
        assertFalse(FeatureChecker.isWatermarkEnabled(settings));

        Uri photo = Uri.fromFile(TestFiles.jpeg(folder.getRoot(), "photo.jpg", 0x808080));
        ImageCropActivity crop = FilterFiles.openCrop(new Intent().putExtra(Intent.EXTRA_STREAM, photo));
        RadioGroup group = (RadioGroup) crop.findViewById(R.id.rg_radio);
        // The ratio chosen in settings must come first in the crop screen's radio group.
        assertEquals("16:9", ((RadioButton) group.getChildAt(0)).getText().toString());
    }

    @Test
    public void rotatedSettingsShowOneList() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // recreate runs the destroy-and-restore path a rotation takes, including the saved
        // fragment state.
        controller.recreate();
        ViewGroup container = (ViewGroup) controller.get().findViewById(com.nordetix.filtergrid.R.id.fragment_container);
        assertEquals(1, container.getChildCount());
    }
}
