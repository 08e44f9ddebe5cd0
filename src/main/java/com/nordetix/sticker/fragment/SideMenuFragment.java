/*
 * Builds a side menu in which six views use this fragment as their click handler, and onClick
 * picks an action by view id. The actions are a premium dialog, the app's store page, a more-apps
 * screen, a feedback email, a share sheet and a watermark toggle. The more-apps, feedback and
 * share actions record a menu event before acting, and the toggle records one after flipping the
 * setting. The toggle icon shows the watermark setting from FeatureChecker when the view is built
 * and again after each toggle.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.utils.DialogUtils;
import com.bravaDex.filtergrid.config.FeatureChecker;
import com.bravaDex.filtergrid.event.MenuEvents;
import com.nordetix.apps.html.MoreApplicationsHtmlActivity;

/**
 * 侧边折叠栏
 */
public class SideMenuFragment extends Fragment implements View.OnClickListener{

  /**
   * Set in onCreateView, so updateToggleIcon must not run before the view is built.
   */
  private ImageView toggleIcon;

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent. Each listed id must match a view in this layout, or findViewById
    // returns null and setting the listener throws.
    View view = View.inflate(getActivity(), R.layout.fragment_side_menu, null);
    view.findViewById(2131755550).setOnClickListener(this);
    view.findViewById(2131755553).setOnClickListener(this);
    view.findViewById(2131755556).setOnClickListener(this);
    view.findViewById(2131755559).setOnClickListener(this);
    view.findViewById(2131755562).setOnClickListener(this);
    view.findViewById(2131755546).setOnClickListener(this);
    toggleIcon = (ImageView) view.findViewById(2131755549);
    updateToggleIcon(FeatureChecker.isWatermarkEnabled(getActivity()));
    return view;
  }

  private void updateToggleIcon(boolean enabled) {
    if (enabled) {
      toggleIcon.setImageResource(R.drawable.ic_toggle_on);
    } else {
      toggleIcon.setImageResource(R.drawable.ic_toggle_off);
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == 2131755550) {
      DialogUtils.showPremiumDialog((Context) getActivity());
    } else if (id == 2131755553) {
      AppConfigUtil.openAppPage(getActivity(), getActivity().getPackageName());
    } else if (id == 2131755556) {
      MenuEvents.onMoreAppClick(getActivity());
      startActivity(new Intent(getActivity(), MoreApplicationsHtmlActivity.class));

    } else if (id == 2131755559) {
      MenuEvents.onFeedbackClick(getActivity());
      sendFeedback();
    } else if (id == 2131755562) {
      MenuEvents.onShareClick(getActivity());
      shareApp();
    } else if (id == 2131755546) {
      // The setting is read back after it is written, so the icon and the recorded event follow
      // the stored value, not the flipped local copy.
      boolean originEnabled = FeatureChecker.isWatermarkEnabled(getActivity());
      FeatureChecker.setWatermarkEnabled(getActivity(), !originEnabled);
      updateToggleIcon(FeatureChecker.isWatermarkEnabled(getActivity()));
      if (FeatureChecker.isWatermarkEnabled(getActivity())) {
        MenuEvents.onWatermarkOn(getActivity());
      } else {
        MenuEvents.onWatermarkOff(getActivity());
      }
    }
  }

  private void shareApp() {
    String appName = getResources().getString(R.string.app_name);
    // The app name is the format argument of the share text resource. The store link is then
    // appended directly, with no separator.
    String text = String.format(getResources().getString(R.string.share_app_text, appName));
    String storeLink = "http://play.google.com/store/apps/details?id="
        + getActivity().getPackageName();
    text += storeLink;
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_app_subject));
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivityForResult(Intent.createChooser(intent, getActivity().getTitle()), 20);
  }

  /**
   * Opens an email chooser whose subject is the app name plus " Feedback" and whose body describes
   * the device.
   */
  private void sendFeedback() {
    Uri uri = Uri.parse("mailto:feedback@mail.example");
    String subject = getString(R.string.app_name) + " Feedback";
    Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    it.putExtra(Intent.EXTRA_SUBJECT, subject);
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    // Pixel size of the default display, reported as width*height.
    int screenWidth = display.getWidth();
    int screenHeight = display.getHeight();
    // The body is one line of fields separated by colons: app version, device model followed
    // directly by SDK level, screen size, and language code. For SDK 28 on a 1080 by 1920 screen
    // in English, it ends with "28:1080*1920:language:en".
    String emailContent =
        getAppVersion() + ":" + Build.MODEL + Build.VERSION.SDK_INT + ":"
            + screenWidth + "*" + screenHeight + ":language:"
            + getLanguageCode();
    it.putExtra(Intent.EXTRA_TEXT, emailContent);
    startActivity(Intent.createChooser(it, getString(R.string.app_name)));
  }

  private String getLanguageCode() {
    return getResources().getConfiguration().locale.getLanguage();
  }

  /**
   * Returns an empty string if the package lookup fails, and the feedback body then starts with a
   * colon.
   */
  private String getAppVersion() {
    PackageManager pm = getActivity().getPackageManager();
    String version = "";
    try {
      PackageInfo info =
          pm.getPackageInfo(getActivity().getPackageName(), 0);
      version = info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return version;
  }

}
