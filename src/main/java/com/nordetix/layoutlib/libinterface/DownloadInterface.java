package com.nordetix.layoutlib.libinterface;

import android.content.Context;

/** The pack preview of a plug-in set: its look, its rate title and its editor. */
public interface DownloadInterface {
    int getTheme();

    String getRateName(Context context);

    void startEditActivity(Context context, String imagePath, String dirName, String zipSaveRoot, String photoSaveRoot);
}
