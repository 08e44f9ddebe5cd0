/*
 * Worker thread that carries one decode job's arguments and hands them to ImageDecodeRequest.run,
 * so the decode, the file write and the handler message all happen off the calling thread.
 */
package com.nordetix.image.util;

import android.net.Uri;

class DecodeThread extends Thread {
    private final ImageDecodeRequest request;
    private final Uri uri;
    private final String outputPath;
    private final int reqWidth;
    private final int reqHeight;

    DecodeThread(ImageDecodeRequest request, Uri uri, String outputPath, int reqWidth, int reqHeight) {
        this.request = request;
        this.uri = uri;
        this.outputPath = outputPath;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    public void run() {
        request.run(uri, outputPath, reqWidth, reqHeight);
    }
}
