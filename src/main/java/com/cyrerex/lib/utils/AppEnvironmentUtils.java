package com.cyrerex.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Facts about the installed app, the device and its screen.
 */
public class AppEnvironmentUtils {

	/**
	 * "" when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * The Wi-Fi MAC address, or "" when Wi-Fi cannot be read (no permission or no Wi-Fi).
	 */
	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			if(info != null && info.getMacAddress() != null) {
				return info.getMacAddress();
			}
		} catch (RuntimeException e) {
			GyLog.e("getLocalMacAddress:" + e);
		}
		return "";
	}

	/**
	 * The phone's device id (IMEI) when the system gives it, else the ANDROID_ID, else "".
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(tm != null) {
				deviceId = tm.getDeviceId();
			}
		} catch (RuntimeException e) {
			// Newer systems refuse the device id to ordinary apps.
			GyLog.e("getDeviceId:" + e);
		}
		if(TextUtils.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId == null ? "" : deviceId;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDensityDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	public static float getScaleDensity(Context context) {
		return context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * The device model, e.g. "TCL i718M".
	 */
	public static String getDeviceName() {
		return Build.MODEL;
	}

	/**
	 * The Android release, e.g. "5.0.2".
	 */
	public static String getOsName() {
		return Build.VERSION.RELEASE;
	}
}
