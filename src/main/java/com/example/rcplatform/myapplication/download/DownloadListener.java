/*
 * Callback of a finished zip download, run on the download thread.
 */
package com.example.rcplatform.myapplication.download;

public interface DownloadListener {
    void onSuccess();
}
