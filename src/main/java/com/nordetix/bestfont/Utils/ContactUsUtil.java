/*
 * Opens an email chooser for the given mailto address, with a subject made from the app label and
 * version and a body listing the app version and device details. contact drives the flow, and
 * createContent and getVersionName supply the text. Both the subject and the body trigger their
 * own package lookup, so the version name is read twice per call.
 */
package com.nordetix.bestfont.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.nordetix.apps.R;
import com.nordetix.rcfont.Util.DensityUtil;

public class ContactUsUtil {

	public static void contact(Context context, String emailAddress){
		Uri uri = Uri.parse("mailto:"+ emailAddress);
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(uri);
		// The subject is app_name, an underscore, then the version, so a label with version 2.1
		// gives label_2.1. If the lookup fails, the subject ends in a bare underscore.
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + "_" +getVersionName(context));
		intent.putExtra(Intent.EXTRA_TEXT, createContent(context));
		context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
	}

	private static String createContent(Context context){
		StringBuilder builder = new StringBuilder();
		String appVersionValue = getVersionName(context);

		String deviceOSName = Build.DISPLAY;
		String deviceOSVersion = Build.VERSION.RELEASE;
		String deviceBrand = Build.BRAND;
		String deviceModel = Build.MODEL;
		// Width comes first and height second, joined by an asterisk, so 1080 and 1920 give
		// 1080*1920.
		String deviceResolution = DensityUtil.getScreenWidth(context) + "*" + DensityUtil.getScreenHeight(context);
		builder.append("App Version : ")
			   .append(appVersionValue)
			   .append("\nOS Name : ")
			   .append(deviceOSName)
			   .append("\nOS Version : ")
			   .append(deviceOSVersion)
			   .append("\nDevice Brand : ")
			   .append(deviceBrand)
			   .append("\nDevice Model : ")
			   .append(deviceModel)
			   .append("\nDevice Resolution : ")
			   .append(deviceResolution)
			   .append("\n");
		return builder.toString();
	}

	/**
	 * Returns the versionName, or an empty string if the package
	 * lookup fails, and the text "null" if versionName is null.
	 */
	private static String getVersionName(Context context){
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager()
								 .getPackageInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionValue = "";
		if(packageInfo != null){
			versionValue += packageInfo.versionName;
		}
		return versionValue;
	}
}
