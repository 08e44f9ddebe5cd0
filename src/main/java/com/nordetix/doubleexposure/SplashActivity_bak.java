/*
 * Runs the launcher splash screen. onCreate sets up a full-screen layout, does one-time and
 * per-launch start-up work, and then either shows a dialog or posts a delayed message to a
 * SplashHandler. It always starts a SplashInitThread. handleStartNotify routes a launch that came
 * from a notification, and openMainPic starts MainPicActivity and closes this screen.
 */
package com.nordetix.doubleexposure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gcm.RCPushService;
import com.nordetix.adnew.loader.AdLoader;
import com.nordetix.apps.AppsManager;
import com.nordetix.apps.helper.AppsHelper;
import com.nordetix.apps.stats.StatsReporter;
import com.nordetix.common.utils.ShortcutUtils;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.utils.DialogUtils;
import com.nordetix.doubleexposure.utils.LocalPushHelper;
import com.nordetix.doubleexposure.utils.PrefsUtils;
import com.nordetix.doubleexposure.utils.ResourceUtils;
import com.nordetix.doubleexposure.utils.ServerPushHelper;

/**
 * 点击图标进入Splash页面
 * 
 */
public class SplashActivity_bak extends BaseActivity {

	
	private Handler delayHandler = new SplashHandler(this);

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and the fullscreen flag are set before setContentView, because
		// Android rejects requestWindowFeature once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		AppConfig.isAppStarted = true;
		// The flag defaults to true when it is absent, so the shortcut is made on the first
		// launch, and the stored false stops it from being made again.
		if (PrefsUtils.getBoolean(this, "prefs", "isFirst", true)) {// isFirstRun
			// 创建快捷方式

			ShortcutUtils.createShortcut(SplashActivity_bak.this, R.string.app_name, R.drawable.ic_launcher,
					getClass().getName());
			PrefsUtils.putBoolean(SplashActivity_bak.this, "prefs", "isFirst", false);
		}
		AdLoader.init(this);

		// 处理 launch from noti
		handleStartNotify(this);
		StatsReporter.report(this, "");

		
		AppsHelper.init(SplashActivity_bak.this);

		startService(new Intent(this, RCPushService.class));
		{
			// A failing update is caught and printed, so it cannot abort the rest of onCreate.
			try {
				AppsManager.getInstance(SplashActivity_bak.this).update();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// When resources are not available, only the dialog is shown. Otherwise message 0 is
		// posted to delayHandler after 1500 ms.
		if (!ResourceUtils.isAvailable()) {
			DialogUtils.showDialog(this);
		} else {
			delayHandler.sendEmptyMessageDelayed(0, 1500);
		}

		new SplashInitThread(this).start();
	}

	/**
	 * *处理通知
	 * 
	 * @param context
	 */
	public void handleStartNotify(Context context) {
		String startAppNotifyStr = getIntent().getStringExtra(
				"extra_start_app_notify");
		// TextUtils.isEmpty covers both a missing (null) extra and an empty one. Values other than
		// the two exact, case-sensitive strings are ignored.
		if (!TextUtils.isEmpty(startAppNotifyStr)) {
			if (startAppNotifyStr
					.equals("Localpush")) {
				LocalPushHelper.handleLocalPush(context);
			} else if (startAppNotifyStr
					.equals("Serverpush")) {
				// 服务器推送
				ServerPushHelper.handleServerPush(context);

			}
		}
	}

	/*
	 * 打开主界面并关闭当前页面
	 */
	public void openMainPic() {
		startActivity(new Intent(this, MainPicActivity.class));
		finish();
	}
}
