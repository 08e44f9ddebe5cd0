package com.nordetix.sticker.activity;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.utils.PrefsUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The server's answer to a like. The like was shown before the request; when it fails, it is
 * taken back.
 */
public class LikeCallback extends StringCallback {
  private final UserPreviewActivity activity;

  public LikeCallback(UserPreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response, int id) {
  }

  @Override
  public void onError(Call call, Exception e, int id) {
    int likes = activity.userInfo.getLikes() - 1;
    activity.userInfo.setLikes(likes);
    PrefsUtils.putBoolean(activity, "prefs", "tag_new" + activity.userInfo.getId(), false);
    PrefsUtils.putInt(activity, "prefs", "currentPosLikes", likes);
    activity.mTvlike.setText(likes + "");
    activity.mIvlike.setImageResource(R.drawable.ic_like_normal);
  }
}
