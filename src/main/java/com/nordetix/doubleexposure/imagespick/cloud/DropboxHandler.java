package com.nordetix.doubleexposure.imagespick.cloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;

import java.util.List;

/**
 * Shows on the main thread what the loading threads report: a finished listing replaces the grid's items, an error
 * is told; the loading view goes away after either.
 */
public class DropboxHandler extends Handler {
    private final CloudDropboxImageFragment fragment;

    public DropboxHandler(CloudDropboxImageFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == fragment.stateDone) {
            fragment.imageAdapter.getItems().clear();
            fragment.imageAdapter.getItems().addAll((List<DropboxImageItem>) msg.obj);
            fragment.imageAdapter.notifyDataSetChanged();
        } else if (msg.what == fragment.stateError && fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.picker_dropbox_failed, Toast.LENGTH_SHORT).show();
        }
        fragment.loadingLayout.setVisibility(View.GONE);
    }
}
