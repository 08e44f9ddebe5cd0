package com.nordetix.sticker.activity;

import android.content.DialogInterface;

/** A reason chosen in the report dialog; the dialog's list keeps the choice for the OK button. */
public class ReportItemListener implements DialogInterface.OnClickListener {
  private final UserPreviewActivity activity;

  public ReportItemListener(UserPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
