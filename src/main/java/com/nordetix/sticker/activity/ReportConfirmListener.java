package com.nordetix.sticker.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.nordetix.doubleexposure.bean.netbean.ReportRequestBean;
import com.nordetix.doubleexposure.net.ApiConstants;

/** OK in the report dialog: reports the work with the chosen reason's index as its type. */
public class ReportConfirmListener implements DialogInterface.OnClickListener {
  private final UserPreviewActivity activity;

  public ReportConfirmListener(UserPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    int type = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
    ApiConstants.getInstance().send(new ReportRequestBean(ApiConstants.APP_KEY, activity.userInfo.getId(), type),
        new ReportCallback(activity));
    dialog.dismiss();
  }
}
