package com.nordetix.doubleexposure.imagespick.cloud;

import java.util.List;

/**
 * Lists a Dropbox folder (the root unless told otherwise) off the main thread; when the listing succeeds it becomes
 * the open folder and the handler shows it.
 */
public class LoadFilesThread extends Thread {
    final CloudDropboxImageFragment fragment;
    private final String path;

    public LoadFilesThread(CloudDropboxImageFragment fragment) {
        this(fragment, fragment.ROOT_PATH);
    }

    LoadFilesThread(CloudDropboxImageFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public void run() {
        List<DropboxImageItem> items = fragment.loadEntries(path);
        if (fragment.hashCache.containsKey(path)) {
            fragment.currentPath = path;
            fragment.handler.obtainMessage(fragment.stateDone, items).sendToTarget();
        }
    }
}
