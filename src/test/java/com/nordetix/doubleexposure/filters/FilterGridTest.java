/*
 * Hosts the filter grid fragment in a plain activity. It checks that the grid holds as many cells
 * as the filters of layouts 1 and 2 together, and that clicking a cell starts the preview screen
 * with that filter as an extra.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.bravaDex.filtergrid.activity.FilterPreviewActivity;
import com.bravaDex.filtergrid.data.FilterDataManager;
import com.bravaDex.filtergrid.fragment.FilterGridFragment;
import com.nordetix.filtergridlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: the two-column grid lists every filter layout; a cell opens its preview. */
@RunWith(RobolectricTestRunner.class)
public class FilterGridTest {

    @Test
    public void gridListsAllFiltersAndOpensThePreview() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment before returning, and the looper idle lets the
        // RecyclerView lay out its children so getChildAt finds them.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FilterGridFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) host.findViewById(R.id.id_main_grid_rv);
        FilterDataManager filters = FilterDataManager.getInstance(host);
        assertEquals(filters.getFilters(1).size() + filters.getFilters(2).size(), grid.getAdapter().getItemCount());

        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(FilterPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Child 1 is matched with getFilters(1).get(1), so the grid lists layout 1's filters
        // first.
        assertEquals(filters.getFilters(1).get(1), preview.getSerializableExtra("filter_preview.jpg"));
    }
}
