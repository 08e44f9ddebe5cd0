package com.nordetix.doubleexposure.edit;

import android.os.Handler;
import com.nordetix.doubleexposure.R;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nordetix.jigsaw.widget.JigsawMode;

/**
 * UI messages of the editor: LOADING sets the progress view's visibility to arg1; SAVING_END_SHARE
 * ends a save and opens the share menu; SAVING_FAILED ends a save that wrote nothing.
 */
class EditHandler extends Handler {
    private final EditActivity activity;

    EditHandler(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EditActivity.LOADING:
                activity.findViewById(R.id.edit_progress).setVisibility(msg.arg1);
                break;
            case EditActivity.SAVING_END_SHARE:
                activity.loadingLayout.setVisibility(View.GONE);
                activity.hideOverlay();
                activity.slidingMenu.showMenu();
                activity.exitMenuItem.setVisible(true);
                activity.saveMenuItem.setVisible(false);
                activity.addImageMenuItem.setVisible(false);
                activity.jigsawView.setJigsawState(JigsawMode.NORMAL);
                break;
            case EditActivity.SAVING_FAILED:
                // A failed save gives the editor back as it was before it, share menu and all.
                activity.loadingLayout.setVisibility(View.GONE);
                activity.hideOverlay();
                activity.hasSaved = false;
                activity.jigsawTemplate.setShowBoarder(!activity.slidingMenu.isMenuShowing());
                activity.jigsawView.setJigsawState(JigsawMode.NORMAL);
                Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
