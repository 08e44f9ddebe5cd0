package com.nordetix.doubleexposure.imagespick.cloud;

import com.dropbox.client2.DropboxAPI.Entry;

/**
 * Opens a Dropbox folder of the grid.
 */
public class OpenFolderThread extends LoadFilesThread {
    public OpenFolderThread(CloudDropboxImageFragment fragment, Entry folder) {
        super(fragment, folder.path);
    }
}
