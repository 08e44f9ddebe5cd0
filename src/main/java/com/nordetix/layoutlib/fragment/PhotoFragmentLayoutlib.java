/*
 * Scans the save folder again on each resume, so photos saved or deleted elsewhere appear on
 * return. Only plain files ending in .jpg or .png, in any letter case, are kept.
 */
package com.nordetix.layoutlib.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.activitys.PhotoShowActivityLayoutlib;
import com.nordetix.layoutlib.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The mine tab: the photos in PHOTO_SAVE_DIR, newest first; one opens the photo viewer. */
public class PhotoFragmentLayoutlib extends GridFragmentLayoutLib {
    private final ArrayList<MediaData> photos = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        File[] files = new File(ConstantLayoutLib.PHOTO_SAVE_DIR).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that case becomes
        // an empty grid.
        List<File> list = new ArrayList<>(Arrays.asList(files != null ? files : new File[0]));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed for descending time, so a file modified later sorts
                // first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        photos.clear();
        List<String> urls = new ArrayList<>();
        for (File file : list) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                photos.add(new MediaData(file.getPath()));
                urls.add("file://" + file.getPath());
            }
        }
        adapter.setUrls(urls);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PhotoShowActivityLayoutlib.class);
        // The whole list and the index go to the viewer, so it gets every photo and knows which
        // one to start from.
        intent.putExtra("imagedatalist", photos);
        intent.putExtra("imageposition", position);
        startActivity(intent);
    }
}
