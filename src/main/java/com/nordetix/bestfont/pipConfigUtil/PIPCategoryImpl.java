/*
 * Supplies the picture-in-picture theme and category list through CategoryInterface.
 * getCategoryList builds a new list on every call. The list holds six PipType entries in a fixed
 * order, each with an icon, a display label, a numeric type id from the constants below and a
 * trailing 0.
 */
package com.nordetix.bestfont.pipConfigUtil;

import android.content.Context;

import com.finnalwin.bestfont.R;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.libinterface.CategoryInterface;

import java.util.ArrayList;
import java.util.List;

public class PIPCategoryImpl implements CategoryInterface {

    /**
     * Numeric type ids handed to each PipType built in getList.
     */
    private final int THANKSGIVING = 8, HALLOWEEN = 7, MAGAZINE = 6, GLASS = 5, SCENE = 4, SHAPE = 3, LOVE = 2;


    @Override
    public int getTheme() {
        return R.style.PIPAllImplTheme;
    }


    @Override
    public List<PipType> getCategoryList() {
        return getList();
    }

    @Override
    public boolean onTypeSelected(Context context, PipType pipType) {
        return false;
    }

    private ArrayList<PipType> getList() {
        ArrayList<PipType> list = new ArrayList<>();
        list.add(new PipType(R.mipmap.pip_type_halloween, "THANKSGIVING", THANKSGIVING, 0));
        list.add(new PipType(R.mipmap.pip_type_magazine, "MAGAZINE", MAGAZINE, 0));
        list.add(new PipType(R.mipmap.pip_type_glass, "GLASS", GLASS, 0));
        list.add(new PipType(R.mipmap.pip_type_scenes, "SCENE", SCENE, 0));
        list.add(new PipType(R.mipmap.pip_type_shape, "SHAPE", SHAPE, 0));
        list.add(new PipType(R.mipmap.pip_type_love, "LOVE", LOVE, 0));
        return list;

    }
}
