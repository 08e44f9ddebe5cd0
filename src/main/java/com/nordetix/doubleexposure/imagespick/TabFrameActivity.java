/*
 * Hosts photo selection for at least two images passed in the launching intent under dataList. A
 * title bar with cancel, replay and done buttons sits over a tab host that holds one
 * MultiPickFragment tab. Choosing that tab opens LocalImagesPickActivity for a result instead of
 * staying on it. The returned list either updates this activity in place and reloads through
 * LoadDataTask, or finishes the activity and restarts it with the new list. Loaded thumbnails
 * arrive through notifyDataLoaded as a bitmap cache exposed via BitmapProvider. closeActivity
 * recycles that cache together with the fragments.
 */
package com.nordetix.doubleexposure.imagespick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TabFrameActivity extends FragmentActivity implements View.OnClickListener, TabHost.OnTabChangeListener,
        BitmapProvider {

    ArrayList<String> selectedPaths;
    private FragmentTabHost tabHost;
    boolean debug = false;
    /**
     * Null until the first load finishes; replaced on each reload and recycled in
     * recycleResources.
     */
    Map<String, BitmapDrawable> bitmapCache = null;

    private View titleBar;

    /**
     * Tag of the tab the user stays on; it is saved across recreation and passed on when the
     * activity restarts itself. The picker tab is never stored here.
     */
    private String currentTab = "tab_template";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (debug) {
            MemoryManager.logUsage(this);
        }
        setContentView(R.layout.activity_tab_frame);
        // Without at least two paths the activity finishes before initTabs, so tabHost is never
        // set up.
        if (!readIntentData()) {
            closeActivity();
            return;
        } else if (savedInstanceState != null && savedInstanceState.containsKey("tab")) {
            currentTab = savedInstanceState.getString("tab");
        }
        initTabs();
        startLoading(false);
    }

    @Override
    protected void onResume() {
        // When debug is set, logs memory use and requests garbage collection on each resume.
        if (debug) {
            MemoryManager.logUsage(this);
            System.gc();
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        if (debug) {
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        if (debug) {
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (debug) {
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (debug) {
        }
        super.onDestroy();
    }

    /**
     * Swaps in the new cache after clearing the old map, then broadcasts that data is loaded.
     * refresh tells receivers whether this load replaced an earlier one.
     */
    final void notifyDataLoaded(boolean refresh, Map<String, BitmapDrawable> bitmapCache) {
        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
        }
        this.bitmapCache = bitmapCache;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (debug) {
        }
        Intent intent = new Intent("com.powerapps.camera_ACTION_DATA_LOADED");
        intent.putExtra("com.powerapps.camera_REPLACED", refresh);
        sendBroadcast(intent);
    }

    private void initTabs() {
        titleBar = findViewById(R.id.title_bar);
        View cancel = titleBar.findViewById(R.id.cancel_button);
        Button done = (Button) titleBar.findViewById(R.id.btn_done);
        Button replay = (Button) titleBar.findViewById(R.id.btn_replay);
        TextView titleText = (TextView) titleBar.findViewById(R.id.title);

        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
        replay.setOnClickListener(this);
        titleText.setText(R.string.title_select_photos);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab content goes into realtabcontent; setup must run before addTab.
        tabHost.setup(this, getSupportFragmentManager(),
                R.id.realtabcontent);

        Bundle bundle = new Bundle();
        // The selected paths reach MultiPickFragment as its arguments under dataList.
        bundle.putStringArrayList("dataList", selectedPaths);
        TabHost.TabSpec multiPickTabSpec = createTabIndicator(this, "tab_choose_mutiple", R.string.tab_multi_pick, R.drawable.select_mutiple);
        tabHost.addTab(multiPickTabSpec, MultiPickFragment.class, bundle);

        // The saved tab is selected before the listener is attached, so this initial switch cannot
        // launch the picker.
        tabHost.setCurrentTabByTag(currentTab);
        tabHost.setOnTabChangedListener(this);

    }

    /**
     * Builds a custom indicator with label and icon; it uses tabHost, so it only works after
     * initTabs has assigned it.
     */
    private TabHost.TabSpec createTabIndicator(Context context, String id, int labelId, int iconId) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tab_indicator, null);
        TextView label = (TextView) rootView.findViewById(R.id.label);
        label.setText(labelId);
        ((ImageView) rootView.findViewById(R.id.icon)).setImageResource(iconId);
        return tabHost.newTabSpec(id).setIndicator(rootView);
    }

    private void startLoading(boolean refresh) {
        // refresh is false for the first load and true after the selection changes in place.
        new LoadDataTask(this, refresh).execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the tab tag is saved; the paths come back from the intent on recreation.
        outState.putString("tab", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("tab")) {
            currentTab = savedInstanceState.getString("tab");
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        String lastTag = currentTab;
        if ("tab_choose_mutiple".equals(tabId)) {
            // Request code 200 is the one onActivityResult handles; the picker gets the current
            // paths under saveList.
            Intent intent = new Intent(TabFrameActivity.this, LocalImagesPickActivity.class);
            intent.setType("add_photo");
            intent.putStringArrayListExtra("saveList", selectedPaths);
            startActivityForResult(intent, 200);
            Log.i("TabFrameActivity", "target tag:" + tabId + " start LocalImagesPickActivity");
            // The picker tab only opens the picker; switch back to the previous tab.
            if (lastTag != null && !lastTag.equals(tabId)) {
                // The listener is detached while switching back so that setCurrentTabByTag does
                // not call this method again.
                tabHost.setOnTabChangedListener(null);
                tabHost.setCurrentTabByTag(lastTag);
                tabHost.setOnTabChangedListener(this);
            }
        } else {
            currentTab = tabId;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment hit = fragmentManager.findFragmentByTag(tabId);
        List<Fragment> fragments = fragmentManager.getFragments();
        int index = tabHost.getCurrentTab();
        if (debug) {
            Log.i("TabFrameActivity", "target tag:" + tabId + " " + hit + " current tab:" + index);
            Log.i("TabFrameActivity", "target tag:" + tabId + " " + hit + " " + fragments);
            Log.i("TabFrameActivity", "target tag:" + tabId + " last tag " + lastTag);
            Log.i("TabFrameActivity", "---------------------");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes through closeActivity, so resources are recycled, and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateSelection(ArrayList<String> addedPhotos) {
        selectedPaths = addedPhotos;
        startLoading(true);
    }

    private void handleSelectedPhotos(ArrayList<String> addedPhotos) {
        boolean update = false;
        // With no previous selection, or with a list that drops an earlier path, the activity is
        // restarted with the new list and current tab instead of updating in place.
        if (selectedPaths != null) {
            // With old [a, b], new [a, b, c] contains every old path and updates in place. New [a,
            // c] has the same size but adds c, so the activity restarts. Any list also restarts
            // the activity when the old list is null.
            if (selectedPaths.size() != addedPhotos.size()) {
                if (addedPhotos.containsAll(selectedPaths)) {
                    update = true;
                }
            } else if (selectedPaths.containsAll(addedPhotos)) {
                update = true;
            }
        }
        if (update) {
            updateSelection(addedPhotos);
        } else {
            // The current instance is finished and recycled before the new one starts with the
            // list and tab as extras, which readIntentData reads back.
            closeActivity();
            Intent intent = new Intent(TabFrameActivity.this, TabFrameActivity.class);
            intent.putStringArrayListExtra("dataList", addedPhotos);
            intent.putExtra("tab", currentTab);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> addedPhotos = null;
        switch (requestCode) {
            case 200:
                addedPhotos = data.getStringArrayListExtra("imagepathlist");
                if (addedPhotos != null && addedPhotos.size() != 0) {
                    // A single photo only shows a hint here and is still handled. If that leads to
                    // a restart, the new instance's readIntentData rejects the single path and
                    // closes.
                    if (addedPhotos.size() == 1){
                        Toast.makeText(getApplicationContext(),"Please select two pictures at least.",Toast.LENGTH_SHORT).show();
                    }
                    handleSelectedPhotos(addedPhotos);
                }
                break;
            default:
        }
    }

    /**
     * Returns true only for two or more paths. One path shows a hint and returns false; a missing
     * or empty list returns false silently. An optional tab extra replaces the default tab.
     */
    private boolean readIntentData() {
        Intent intent = getIntent();
        ArrayList<String> photos = intent.getStringArrayListExtra("dataList");
        if (photos != null && photos.size() != 0) {
            if (photos.size() == 1) {
                Toast.makeText(getApplicationContext(), "Please select two pictures at least", Toast.LENGTH_SHORT).show();
                return false;
            }
            selectedPaths = photos;
            String tab = intent.getStringExtra("tab");
            if (tab != null) {
                currentTab = tab;
            }
            return true;
        }
        return false;
    }

    final void closeActivity() {
        // finish only schedules the close, so recycleResources still runs on a live activity.
        this.finish();
        recycleResources();
    }

    @Override
    public Map<String, BitmapDrawable> getBitmapCache() {
        return bitmapCache;
    }

    @Override
    public void onClick(View v) {
        // Replay submits with toEdit false and done with true; only a MultiPickFragment in the
        // current tab receives it.
        if (v.getId() == R.id.cancel_button) {
            closeActivity();
        } else if (v.getId() == R.id.btn_replay) {
            submitCurrentTab(false);
        } else if (v.getId() == R.id.btn_done) {
            submitCurrentTab(true);
        }
    }

    private void submitCurrentTab(boolean toEdit) {
        // This local shadows the field and reads the tab actually shown in the tab host.
        String currentTab = tabHost.getCurrentTabTag();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment hit = fragmentManager.findFragmentByTag(currentTab);
        if (hit != null && hit instanceof MultiPickFragment) {
            ((MultiPickFragment) hit).submit(toEdit);
        }
    }

    /**
     * Recycles each MultiPickFragment, then every cached bitmap not already recycled, then empties
     * the cache and the path list. Any exception is logged and stops the remaining steps.
     */
    private void recycleResources() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MultiPickFragment) {
                        ((MultiPickFragment) fragment).recycle();
                    }
                }
            }
            if (bitmapCache != null) {
                Iterator<String> it = bitmapCache.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    BitmapDrawable bitmapDrawable = bitmapCache.get(key);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                bitmapCache.clear();
            }
            if (selectedPaths != null) {
                selectedPaths.clear();
            }

            try {
                // finalize declares Throwable, hence its own catch.
                finalize();
            } catch (Throwable e) {
                Log.e("TabFrameActivity", "finalize error", e);
            }
        } catch (Exception e) {
            Log.e("TabFrameActivity", "recycle error", e);
        }
        // Started outside the try, so it runs even when a step above failed.
        new RecycleThread(this).start();
    }

    @Override
    public List<String> getSelectedPaths() {
        // Returns the live list, which recycleResources empties.
        return selectedPaths;
    }


}
