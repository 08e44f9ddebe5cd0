/*
 * Loads the bundled template list from a raw resource, stores it twice under width 1080, and reads
 * it back by block count. It then opens the point file of one template. The checks are that
 * repeating the store still leaves three two-block rows, that another width finds none, and that
 * the point file parses.
 */
package com.nordetix.doubleexposure.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.PointBean;
import com.nordetix.doubleexposure.bean.Template;
import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {

    /** The start fills the template table from the bundled list; the editor reads it by block count. */
    @Test
    public void bundledTemplatesReachTheEditorByBlockCount() {
        Context context = RuntimeEnvironment.getApplication();
        List<Template> bundled = ResourceUtils.readTemplates(context, R.raw.templates);
        DatabaseHelper db = DatabaseHelper.getInstance(context);
        db.instertOrUpdateTemplate(1080, bundled);
        // The second store of the same list must not add rows, or the count of three below would
        // fail.
        db.instertOrUpdateTemplate(1080, bundled);

        List<Template> two = db.getTemplateByBlocks(1080, 2);
        assertEquals(3, two.size());
        assertEquals("collage_2_columns", two.get(0).getTemplate_name());
        // Templates are kept per width, and none were stored for 1660.
        assertEquals(0, db.getTemplateByBlocks(1660, 2).size());

        PointBean diagonal = ResourceUtils.loadPointBean(context, two.get(2).getTemplate_point_id());
        assertEquals(2, diagonal.getList().size());
        assertEquals(648, diagonal.getList().get(1).get(0).x);
    }
}
