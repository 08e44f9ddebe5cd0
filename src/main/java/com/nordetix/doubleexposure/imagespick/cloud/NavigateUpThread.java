package com.nordetix.doubleexposure.imagespick.cloud;

/**
 * Opens the parent of the open Dropbox folder.
 */
public class NavigateUpThread extends LoadFilesThread {
    public NavigateUpThread(CloudDropboxImageFragment fragment) {
        super(fragment, fragment.currentPath.lastIndexOf('/') > 0
                ? fragment.currentPath.substring(0, fragment.currentPath.lastIndexOf('/')) : fragment.ROOT_PATH);
    }
}
