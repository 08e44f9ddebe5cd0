/*
 * Supplies four category tiles (building, tree, scenery, color) with request ids 16 to 19, under
 * CategoryImTheme2 rather than the theme the other two sets use. Selection stores click version
 * 103 and returns false. The category screen then opens its generic list for whichever tile was
 * chosen.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;

import java.util.ArrayList;
import java.util.List;

public class Dp3CategoryImpl implements CategoryInterface {

    protected final int DIY = -520;
    protected final int CHRISTMAS = 8;
    protected final int CITY9 = 9;
    protected final int NATURE10 = 10;
    protected final int SKY = 11;
    protected final int ART = 12;
    protected final int CITY13 = 13;
    protected final int FLOWER = 14;
    protected final int NATURE15 = 15;
    protected final int BUILDING = 16;
    protected final int TREE = 17;
    protected final int SCENERY = 18;
    protected final int COLOR = 19;

    /**
     * A new list per call, in display order Building 16, Tree 17, Scenery 18, Color 19.
     */
    private ArrayList<PipType> getList() {
        ArrayList<PipType> list = new ArrayList<>();
        list.add(new PipType(R.drawable.dp_category_building_16, "Building", BUILDING, 0));
        list.add(new PipType(R.drawable.dp_category_tree_17, "Tree", TREE, 0));
        list.add(new PipType(R.drawable.dp_category_scenery_18, "Scenery", SCENERY, 0));
        list.add(new PipType(R.drawable.dp_category_color_19, "Color", COLOR, 0));
        return list;
    }

    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    @Override
    public boolean onTypeSelected(Context context, PipType type) {
        // Records this set's click version; false hands every selection back to the category
        // screen.
        DoubleExposurePrefs.setClickVersion(context, 103);
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.CategoryImTheme2;
    }
}
