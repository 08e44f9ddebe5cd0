/*
 * Handles the user-page request by logging only: the response body at debug level under the
 * UserPreviewActivity tag, or a warning with the exception on failure. Nothing in the activity
 * changes.
 */
package com.nordetix.sticker.activity;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** The answer to loadUserPage: the user's works, logged. */
public class UserPageCallback extends StringCallback {
  private final UserPreviewActivity activity;

  public UserPageCallback(UserPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response, int id) {
    Log.d("UserPreviewActivity", "user page: " + response);
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    Log.w("UserPreviewActivity", "user page failed", e);
  }
}
