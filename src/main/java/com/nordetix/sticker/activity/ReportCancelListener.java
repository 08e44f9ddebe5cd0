/*
 * Pressing cancel only dismisses the report dialog, so no report request is sent.
 */
package com.nordetix.sticker.activity;

import android.content.DialogInterface;

/** Cancel in the report dialog. */
public class ReportCancelListener implements DialogInterface.OnClickListener {
  private final UserPreviewActivity activity;

  public ReportCancelListener(UserPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
