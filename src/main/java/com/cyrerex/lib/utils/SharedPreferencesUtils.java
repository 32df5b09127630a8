package com.cyrerex.lib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;

/**
 * The app's key-value settings, kept in the application's default SharedPreferences. Writes are
 * visible to reads at once and reach disk in the background.
 */
public class SharedPreferencesUtils {

	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(BraneliaApp.getInstance());
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).apply();
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).apply();
	}

	/**
	 * The key kept apart per user: "key_<userId>", with userId 0 when nobody is logged in.
	 */
	public static String getPrivateKey(String key) {
		return key + "_" + AppParams.getInstance().getCurrentUserId();
	}
}
