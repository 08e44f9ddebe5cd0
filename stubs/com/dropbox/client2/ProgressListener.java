// Stands in for the Dropbox Core SDK v1 progress callback (see DropboxAPI).
package com.dropbox.client2;

public abstract class ProgressListener {
    public abstract void onProgress(long bytes, long total);
}
