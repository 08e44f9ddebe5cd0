/*
 * Supplies four category tiles (city, art, flower, nature) with request ids 13, 12, 14 and 15,
 * using the same CategoryImTheme as Dp1CategoryImpl. Selection only stores click version 102 and
 * returns false. The category screen therefore handles every tile from this set by opening its
 * generic list.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;

import java.util.ArrayList;
import java.util.List;

public class Dp2CategoryImpl implements CategoryInterface {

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
     * Builds a new list on each call; display order follows insertion order: City 13, Art 12,
     * Flower 14, Nature 15.
     */
    private ArrayList<PipType> getList() {
        ArrayList<PipType> list = new ArrayList<>();
        list.add(new PipType(R.drawable.dp_category_city_13, "City", CITY13, 0));
        list.add(new PipType(R.drawable.dp_category_art_12, "Art", ART, 0));
        list.add(new PipType(R.drawable.dp_category_flower_14, "Flower", FLOWER, 0));
        list.add(new PipType(R.drawable.dp_category_nature_15, "Nature", NATURE15, 0));
        return list;
    }

    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    @Override
    public boolean onTypeSelected(Context context, PipType type) {
        // Records that a tile from this set was picked. Returning false leaves the screen change
        // to the caller for every type.
        DoubleExposurePrefs.setClickVersion(context, 102);
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.CategoryImTheme;
    }
}
