package com.nordetix.doubleexposure.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.nordetix.doubleexposure.R;
import com.nordetix.sticker.activity.StickersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J19: the sticker screen the editor opens shows the chartlet tabs and returns the chosen path. */
@RunWith(RobolectricTestRunner.class)
public class ChartletsTest {

    @Test
    public void aChosenChartletsPathComesBack() {
        ActivityController<StickersActivity> controller = Robolectric.buildActivity(StickersActivity.class);
        controller.get().setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
        Activity activity = controller.setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.font_viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.chartlet_hot), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        GridView grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            if (page.getItemAtPosition(0).toString().contains("/6/")) {
                grid = page;
            }
        }
        grid.performItemClick(null, 0, 0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/android_asset/chartlet/6/1.png", shadowOf(activity).getResultIntent().getData().getPath());
    }
}
