/*
 * Sets up SelectTemplateActivity with a Material theme and inspects its ViewPager of template
 * grids. The second page must hold six templates ending in collage_9_grid. A click on that item
 * must start EditActivity with the template as a serializable extra whose point id is the xml
 * resource of the same name.
 */
package com.nordetix.doubleexposure.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.SelectTemplateActivity;
import com.nordetix.doubleexposure.bean.Template;
import com.nordetix.doubleexposure.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J32: the 14 templates fill two pages (the last one partial); a tapped template opens the editor with it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreenTest {

    @Test
    public void lastPartialPageShowsAndATemplateOpensTheEditor() {
        ActivityController<SelectTemplateActivity> controller = Robolectric.buildActivity(SelectTemplateActivity.class);
        // The theme is set on the not yet created activity so it applies when setup() inflates the
        // layout.
        controller.get().setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
        SelectTemplateActivity activity = controller.setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.gridsViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        GridView lastPage = (GridView) pager.getChildAt(1);
        // With 14 templates and six on the last page, the first page holds eight.
        assertEquals(6, lastPage.getAdapter().getCount());
        assertEquals("collage_9_grid", ((Template) lastPage.getItemAtPosition(5)).getTemplate_name());

        // Position and id 5 pick the last item; the view argument is null because the click goes
        // straight to the item listener.
        lastPage.performItemClick(null, 5, 5);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        Template template = (Template) next.getSerializableExtra("template");
        assertEquals("collage_9_grid", template.getTemplate_name());
        // The point id must equal the xml resource id found at run time by getIdentifier under the
        // template's name.
        assertEquals(activity.getResources().getIdentifier("collage_9_grid", "xml", activity.getPackageName()), template.getTemplate_point_id());
    }
}
