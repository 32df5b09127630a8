package com.branelia.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of an activity. showKeyboard is another name for
 * showSoftKeyboard; hideKeyboard and hideSoftInput are other names for hideSoftKeyboard.
 */
public class KeyboardUtils {

	/**
	 * Shows the keyboard for the view that has focus. Nothing happens without an activity or
	 * without a focused view, since the keyboard would have nothing to type into.
	 */
	public static void showSoftKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Hides the keyboard of the activity's window, whichever view it was typing into. */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Activity activity) {
		showSoftKeyboard(activity);
	}

	public static void hideKeyboard(Activity activity) {
		hideSoftKeyboard(activity);
	}

	public static void hideSoftInput(Activity activity) {
		hideSoftKeyboard(activity);
	}
}
