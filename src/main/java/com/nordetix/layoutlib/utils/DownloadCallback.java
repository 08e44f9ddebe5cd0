package com.nordetix.layoutlib.utils;

/** Progress of a pack download, on the main thread. */
public interface DownloadCallback {
    void onStart();

    /** count: the zip's length in bytes (0 when the server gives none); current: bytes so far. */
    void onLoading(long count, long current);

    void onFailure(Throwable t, int errorNo, String strMsg);

    void onSuccess();
}
