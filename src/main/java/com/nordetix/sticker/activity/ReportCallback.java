package com.nordetix.sticker.activity;

import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The server's answer to a report: the user is thanked, or told it failed. */
public class ReportCallback extends StringCallback {
  private final UserPreviewActivity activity;

  public ReportCallback(UserPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response, int id) {
    Toast.makeText(activity, R.string.collage_report_sent, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    Toast.makeText(activity, R.string.collage_report_failed, Toast.LENGTH_SHORT).show();
  }
}
