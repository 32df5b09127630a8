package com.branelia.util;

import android.content.Context;

import com.cyrerex.lib.ui.BaseFragmentActivity;

/**
 * The page name a statistics record is tagged with: the current page of the activity that reports
 * it, or "" for other contexts.
 */
public class ContextTag {
	public static String getTag(Context context) {
		if (context instanceof BaseFragmentActivity) {
			return ((BaseFragmentActivity) context).getJhCurPageName();
		}
		return "";
	}
}
