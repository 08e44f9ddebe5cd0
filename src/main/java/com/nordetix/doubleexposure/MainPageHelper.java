package com.nordetix.doubleexposure;

import android.support.design.widget.NavigationView;

/**
 * Joins the main screen's parts that onCreate leaves apart: the drawer's NavigationView reports
 * its items to the activity, and the first page (the home tab's works) is refreshed on each
 * resume, so works saved in an editor show when the user comes back.
 */
public class MainPageHelper {

    public void attach(MainPicActivity activity) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(activity);
        activity.needRefresh = true;
    }
}
