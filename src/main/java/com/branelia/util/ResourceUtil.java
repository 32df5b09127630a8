package com.branelia.util;

import com.branelia.BraneliaApp;

/**
 * Reads string resources through the application context, for code that has no context at hand.
 */
public class ResourceUtil {
	public static String getString(int resId) {
		return BraneliaApp.getInstance().getString(resId);
	}

	public static String getString2(int resId) {
		return getString(resId);
	}
}
