/*
 * Groups every image in the external media store by parent folder and lists the folders under a
 * fixed header row for the cloud source. The query sorts by modification time descending, so
 * folders enter dirs in order of their newest image, and each folder's list starts with that
 * image, which becomes its cover. dirs and dirImages are filled in onActivityCreated and read by
 * onListItemClick, which maps list positions back to folders.
 */
package com.nordetix.doubleexposure.imagespick;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The albums: every folder holding images in the media store, the newest first, each with its newest photo and
 * count; the Dropbox source heads the list. A tap shows the album's photos or the Dropbox files.
 */
public class LocalImageDirsFragment extends ListFragment {
    /**
     * Folder order as shown; folder i sits at list position i + 1 because the header takes
     * position 0.
     */
    private final List<String> dirs = new ArrayList<String>();
    /**
     * Folder to its image paths, newest first; a missing key also marks the first time a folder is
     * seen.
     */
    private final Map<String, List<String>> dirImages = new HashMap<String, List<String>>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the DATA column is requested, so it is read at index 0.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String dir = new File(path).getParent();
                // For /a/x.jpg followed by /a/y.jpg, the first adds /a to dirs with a new list and
                // the second only appends to it.
                if (!dirImages.containsKey(dir)) {
                    dirs.add(dir);
                    dirImages.put(dir, new ArrayList<String>());
                }
                dirImages.get(dir).add(path);
            }
            cursor.close();
        }
        List<String> covers = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        for (String dir : dirs) {
            // get(0) always has an element, because a folder's list is created only together with
            // its first path.
            covers.add(dirImages.get(dir).get(0));
            labels.add(new File(dir).getName() + " (" + dirImages.get(dir).size() + ")");
        }
        // The header is added before the adapter is set, which older ListView versions require.
        View cloud = getLayoutInflater().inflate(R.layout.picker_dir_item, getListView(), false);
        ((ImageView) cloud.findViewById(R.id.image)).setImageResource(R.drawable.picker_dropbox);
        ((TextView) cloud.findViewById(R.id.label)).setText(R.string.title_clound_images);
        getListView().addHeaderView(cloud);
        setListAdapter(new LocalImagesAdapter(getActivity(), covers, labels, R.layout.picker_dir_item));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        LocalImagesPickActivity activity = (LocalImagesPickActivity) getActivity();
        // Header views take list positions too, so position 0 is the cloud row.
        if (position == 0) {
            activity.showCloudFragment();
        } else {
            // Subtracting 1 skips the header to reach the matching folder.
            String dir = dirs.get(position - 1);
            activity.showImagesForDir(new File(dir).getName(), dirImages.get(dir));
        }
    }
}
