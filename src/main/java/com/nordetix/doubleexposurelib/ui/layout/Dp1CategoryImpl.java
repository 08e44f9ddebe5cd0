/*
 * Supplies the category screen with five tiles (city, Christmas, nature, sky, DIY) and its theme,
 * and handles the DIY tile itself. Each selection first stores click version 101 in preferences.
 * Only the DIY request id returns true, which opens the DIY template screen. Every other type
 * returns false, so the caller opens its generic list screen.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;
import android.content.Intent;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.ui.DiyExposureTemplateActivity;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;

import java.util.ArrayList;
import java.util.List;

public class Dp1CategoryImpl implements CategoryInterface {

    /**
     * This is the only negative request id; every other id here falls in 8 to 19, so the switch
     * below can pick DIY out.
     */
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
     * Builds a fresh list on each call. The order added here is the order the category screen
     * shows, because its adapter uses this list as is.
     */
    private ArrayList<PipType> getList() {
        ArrayList<PipType> list = new ArrayList<>();
        list.add(new PipType(R.drawable.dp_category_city_9, "City", CITY9, 0));
        list.add(new PipType(R.drawable.dp_category_christmas, "Christmas", CHRISTMAS, 0));
        list.add(new PipType(R.drawable.dp_category_nature_10, "Nature", NATURE10, 0));
        list.add(new PipType(R.drawable.dp_category_sky, "Sky", SKY, 0));
        list.add(new PipType(R.drawable.dp_category_diy1, "DIY", DIY, 0));
        return list;
    }

    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    /**
     * Starts the DIY template screen from the given context; nothing is returned or awaited.
     */
    private void onDiyClick(Context context) {
        Intent intent = new Intent(context, DiyExposureTemplateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onTypeSelected(Context context, PipType type) {
        // Runs before the switch, so version 101 is recorded for DIY and non-DIY selections alike.
        DoubleExposurePrefs.setClickVersion(context, 101);
        boolean handled = false;
        // DIY works as a case label because a final int field with a constant initializer is a
        // compile-time constant.
        switch (type.getRequestType()) {
            case DIY:
                onDiyClick(context);
                handled = true;
                break;
            default:
                break;
        }
        // True tells the caller the screen change is done; false (every non-DIY id) makes it open
        // its default list.
        return handled;
    }

    @Override
    public int getTheme() {
        return R.style.CategoryImTheme;
    }
}
