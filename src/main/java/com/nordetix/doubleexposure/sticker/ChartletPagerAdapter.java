/*
 * Pager adapter for the chartlet screen. Each page is a four-column GridView of the chartlet paths
 * that ChartletManager lists for that tab's type id, and each cell shows the manager's cached
 * thumbnail. Tab count, titles and type ids all come from the hosting activity's fragmentInfos, so
 * the activity has to be a BaseFragmentActivity. A tapped cell's path goes to
 * ChartletManager.select, which forwards it to the registered listener.
 */
package com.nordetix.doubleexposure.sticker;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per tab of the chartlet screen: a grid of that sticker type's chartlets; a tap chooses
 * one through ChartletManager.
 */
public class ChartletPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {
    private final BaseFragmentActivity activity;

    public ChartletPagerAdapter(Activity activity) {
        // Any other activity type fails here with a ClassCastException.
        this.activity = (BaseFragmentActivity) activity;
    }

    @Override
    public int getCount() {
        return activity.fragmentInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.fragmentInfos.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<String> paths = ChartletManager.getInstance().getChartlets(activity,
                activity.fragmentInfos.get(position).id);
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        // Resource id 0 is passed because getView builds its own ImageView and never inflates a
        // layout.
        grid.setAdapter(new ArrayAdapter<String>(activity, 0, paths) {
            @Override
            public View getView(int index, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(activity);
                view.setAdjustViewBounds(true);
                view.setImageBitmap(ChartletManager.getInstance().getThumbnail(activity, getItem(index)));
                return view;
            }
        });
        grid.setOnItemClickListener(this);
        container.addView(grid);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's items are the path strings themselves, so the tapped item is the chosen
        // chartlet's path.
        ChartletManager.getInstance().select((String) parent.getItemAtPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object that instantiateItem returns is the grid view itself.
        return view == object;
    }
}
