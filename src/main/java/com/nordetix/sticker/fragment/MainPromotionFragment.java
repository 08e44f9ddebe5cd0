/*
 * Shows two promotion images, each tied to a package name. Tapping one launches that app if it is
 * installed and otherwise opens its download page. In both cases it then records a promotion click
 * for that package.
 */
package com.nordetix.sticker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.sticker.text.ScreenUtils;
import com.bravaDex.filtergrid.event.PromotionEvents;

public class MainPromotionFragment extends BaseFragment{

  private View rootView;

  @Bind(R.id.iv_promotion) ImageView mIvPromotion;

  /**
   * The arguments bundle is empty, so onCreate finds a non-null but unused Bundle.
   */
  public static MainPromotionFragment newInstance() {
    MainPromotionFragment fragment = new MainPromotionFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * These are public, static and not final, so other code can change which packages the two taps
   * target; each tap reads the current value.
   */
  public static String pipPackage = "com.nordetix.pipcollage";

  public static String snapPackage = "com.nordetix.facesnap";

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {

    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Inflates without attaching, so the container adds the view itself.
    rootView = inflater.inflate(R.layout.fragment_main_promotion, container, false);
    return rootView;
  }

  /**
   * The installed check decides between launching and the download page; the event is recorded
   * either way.
   */
  @OnClick(R.id.iv_promotion)
  public void onClickIvPip(View view){
    if (ScreenUtils.isAppInstalled(getActivity(), pipPackage)) {
      AppConfigUtil.launchApp(getActivity(), pipPackage);
    } else {
      AppConfigUtil.openDownloadPage(getActivity(), pipPackage);
    }
    PromotionEvents.onPromotionClick(getActivity(), pipPackage);
  }

  @OnClick(R.id.iv_snap)
  public void onClickIvSnap(View view){
    if (ScreenUtils.isAppInstalled(getActivity(), snapPackage)) {
      AppConfigUtil.launchApp(getActivity(), snapPackage);
    } else {
      AppConfigUtil.openDownloadPage(getActivity(), snapPackage);
    }
    PromotionEvents.onPromotionClick(getActivity(), snapPackage);
  }
}
