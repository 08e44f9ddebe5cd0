/*
 * Stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: it loads and
 * reports nothing, so the app runs without it.
 */
package com.nordetix.apps.html;

import com.nordetix.apps.applist.RCAppListActivity;

/** The "more apps" page: the same empty promotion screen as the app list. */
public class MoreApplicationsHtmlActivity extends RCAppListActivity {
}
