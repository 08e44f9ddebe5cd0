/*
 * Shows the selected photos as images built from the drawables the host provides through
 * BitmapProvider. A receiver for the data-loaded broadcast is registered in onCreateView and
 * unregistered in onDestroyView, and each broadcast reruns showPhotos, which clears and rebuilds
 * the container. submit packs the selected paths under imagepathlist and either starts
 * EditActivity or sets them as the activity result, then closes the activity.
 */
package com.nordetix.doubleexposure.imagespick;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.edit.EditActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The selected photos, shown each time the screen has loaded them. "Add" opens the picker through this fragment's
 * tab; submit opens the editor with the photos (done) or returns them to the caller (replay).
 */
public class MultiPickFragment extends Fragment implements View.OnClickListener {
    private LinearLayout photoContainer;
    /**
     * One receiver per fragment; each registration in onCreateView is paired with the
     * unregistration in onDestroyView.
     */
    private final DataLoadedReceiver receiver = new DataLoadedReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_pick, container, false);
        photoContainer = (LinearLayout) view.findViewById(R.id.photo_container);
        view.findViewById(R.id.add_photo_layout).setOnClickListener(this);
        IntentFilter filter = new IntentFilter("com.powerapps.camera_ACTION_DATA_LOADED");
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
        // Shows whatever is already cached, since a load may have finished before the receiver was
        // registered.
        showPhotos();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Must run while the fragment is still attached, as the receiver was registered on this
        // activity.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    final void showPhotos() {
        // Clearing first keeps repeated broadcasts from stacking duplicate images.
        recycle();
        Map<String, BitmapDrawable> cache = ((BitmapProvider) getActivity()).getBitmapCache();
        // A null cache means nothing has loaded yet; the container stays empty until the broadcast
        // arrives.
        if (cache == null) {
            return;
        }
        // Walks the selection order rather than cache order, and skips paths with no cached
        // drawable.
        for (String path : ((BitmapProvider) getActivity()).getSelectedPaths()) {
            if (cache.containsKey(path)) {
                ImageView image = new ImageView(getActivity());
                image.setAdjustViewBounds(true);
                image.setPadding(0, 0, 0, 8);
                image.setImageDrawable(cache.get(path));
                photoContainer.addView(image);
            }
        }
    }

    /**
     * Asks the activity to switch tabs, using this fragment's tag as the tab key.
     */
    @Override
    public void onClick(View v) {
        ((TabFrameActivity) getActivity()).onTabChanged(getTag());
    }

    public void submit(boolean toEdit) {
        TabFrameActivity activity = (TabFrameActivity) getActivity();
        // A copy, so the intent carries the selection as it stands now.
        ArrayList<String> paths = new ArrayList<String>(activity.getSelectedPaths());
        if (toEdit) {
            Intent intent = new Intent(activity, EditActivity.class);
            intent.putStringArrayListExtra("imagepathlist", paths);
            intent.putExtra("mode", "more");
            startActivity(intent);
        } else {
            // The caller gets RESULT_OK with the same imagepathlist extra the editor would
            // receive.
            activity.setResult(TabFrameActivity.RESULT_OK, new Intent().putStringArrayListExtra("imagepathlist", paths));
        }
        // Runs in both branches, so the screen closes whether the editor was started or a result
        // set.
        activity.closeActivity();
    }

    public void recycle() {
        photoContainer.removeAllViews();
    }
}
