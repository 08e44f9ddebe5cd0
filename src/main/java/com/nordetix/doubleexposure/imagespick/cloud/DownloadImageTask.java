/*
 * Downloads one Dropbox entry to a local cache file behind a non-cancelable progress dialog.
 * onPreExecute creates the dialog on the fragment, doInBackground writes the remote file to the
 * path cachePathFor gives, and onPostExecute dismisses the dialog and either passes the path to
 * onImagePicked or sends stateError to the fragment's handler. A null result is the only failure
 * signal between the background and main-thread steps.
 */
package com.nordetix.doubleexposure.imagespick.cloud;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.exception.DropboxException;
import com.nordetix.doubleexposure.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a Dropbox image into the cache behind a progress dialog, then hands the cached file to the picker; a
 * failed download leaves no file behind and is told.
 */
public class DownloadImageTask extends AsyncTask<Entry, Void, String> {
    private final CloudDropboxImageFragment fragment;

    public DownloadImageTask(CloudDropboxImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // Kept on the fragment so onPostExecute, in a later callback, can dismiss it.
        fragment.progressDialog = new ProgressDialog(fragment.getActivity());
        fragment.progressDialog.setMessage(fragment.getString(R.string.picker_downloading));
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }

    @Override
    protected String doInBackground(Entry... entries) {
        // Only the first entry passed to execute is downloaded.
        File file = new File(fragment.cachePathFor(entries[0].path));
        // Creates missing parent folders; the result is ignored, so a failure shows up when the
        // stream is opened.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The finally closes the stream on success or error, so the file is no longer open
            // when the catch deletes it.
            try {
                fragment.dropboxApi.getFile(entries[0].path, null, out, null);
            } finally {
                out.close();
            }
            return file.getPath();
        } catch (IOException | DropboxException e) {
            Log.e("CloudDropboxImageFragment", "download failed: " + entries[0].path, e);
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        fragment.progressDialog.dismiss();
        if (path != null) {
            fragment.onImagePicked(path);
        } else {
            fragment.handler.sendEmptyMessage(fragment.stateError);
        }
    }
}
