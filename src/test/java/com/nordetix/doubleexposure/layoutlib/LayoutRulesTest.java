/*
 * Checks three layout library rules through static calls. Cleared "layoutlib" preferences yield no
 * category class name; after DoubleExposureLib.init the name is Dp1CategoryImpl and the photo save
 * folder comes back. Save-size levels start at medium, follow setLowSize and setHighSize, and a
 * later initSaveSize keeps a stored level. The camera's temporary file must lie directly in
 * TEMP_PATH.
 */
package com.nordetix.doubleexposure.layoutlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Environment;

import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposurelib.DoubleExposureLib;
import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryImpl;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.DownloadActivityForFontLayoutLib;
import com.nordetix.layoutlib.utils.EventUtil;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The plug-in config's round trip and its absence, the save-size levels, the camera file's folder. */
@RunWith(RobolectricTestRunner.class)
public class LayoutRulesTest {

    @Test
    public void configRoundTripAndMissingConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cleared preferences are in place before the lookup
        // below.
        app.getSharedPreferences("layoutlib", 0).edit().clear().commit();
        assertNull(LAYOUT.getLayoutManager(app).getCategoryClassName());
        // The event helper is called while no config exists, so it must cope with a missing
        // category.
        EventUtil.PIPCategory.Category(app, 9);

        DoubleExposureLib.init(app);
        // The save folder is nulled after init, so the equality two lines down holds only if
        // reading the config sets it again.
        ConstantLayoutLib.PHOTO_SAVE_DIR = null;
        assertEquals(Dp1CategoryImpl.class.getName(), LAYOUT.getLayoutManager(app).getCategoryClassName());
        assertEquals(AppConfig.SAVE_PATH, ConstantLayoutLib.PHOTO_SAVE_DIR);
    }

    @Test
    public void saveSizeLevels() {
        Application app = RuntimeEnvironment.getApplication();
        // On fresh preferences, initSaveSize stores MEDIUM under "savesize".
        SaveSizeUtil.initSaveSize(app);
        assertEquals(SaveSizeUtil.MEDIUM, SharePrefUtil.getInt(app, "savesize"));
        SaveSizeUtil.setLowSize(app);
        // A second init after setLowSize must keep LOW rather than reset to MEDIUM.
        SaveSizeUtil.initSaveSize(app);
        assertEquals(SaveSizeUtil.LOW, SharePrefUtil.getInt(app, "savesize"));
        SaveSizeUtil.setHighSize(app);
        assertEquals(SaveSizeUtil.HIGH, SharePrefUtil.getInt(app, "savesize"));
    }

    @Test
    public void cameraFileLiesInTheTempFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(DownloadActivityForFontLayoutLib.getTempFilePath());
        // Only the parent folder is compared, as absolute paths; the file name itself is not
        // checked.
        assertEquals(new File(ConstantLayoutLib.TEMP_PATH).getAbsolutePath(), file.getParent());
    }
}
