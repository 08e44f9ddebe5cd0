/*
 * Shows a layout with a share button and forwards taps to the host, which must implement
 * ShareExposureListener. The listener is taken from the context in onAttach and cleared in
 * onDetach, so a tap is handled only while the fragment is attached.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.nordetix.doubleexposure.R;

public class ShareExposureFragment extends BaseFragment{

  private String paramValue;

  /**
   * The argument is stored under "param1" and read back into paramValue in onCreate.
   */
  public static ShareExposureFragment newInstance(String param) {
    ShareExposureFragment fragment = new ShareExposureFragment();
    Bundle args = new Bundle();
    args.putString("param1", param);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      paramValue = getArguments().getString("param1");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_share_exposure, container, false);
  }

  @OnClick(R.id.btn_share)
  public void onClickShare(){
    // This relies on onAttach having set the listener; after onDetach the field is null.
    shareListener.onShareClicked();
  }

  private ShareExposureListener shareListener;

  /**
   * A host that does not implement the listener fails at attach time with a RuntimeException
   * naming the context, not on the first tap.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ShareExposureListener){
      shareListener = (ShareExposureListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnShareExposureListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    shareListener = null;
  }

}
