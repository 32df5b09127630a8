package com.branelia.util;

import android.animation.Animator;
import android.view.View;

/**
 * The layout animations of the story screen, under the name its callers use; AnimHelper holds
 * them.
 */
public class ViewAnimUtils {

	/** See AnimHelper.animateLayoutThenEnable: size and left/top margins over 50 ms. */
	public static void animateLayoutThenEnable(View v, View extraView, int fromWidth, int toWidth, int fromHeight,
			int toHeight, int fromLeft, int toLeft, int fromTop, int toTop) {
		AnimHelper.animateLayoutThenEnable(v, extraView, fromWidth, toWidth, fromHeight, toHeight, fromLeft, toLeft,
				fromTop, toTop);
	}

	/** See AnimHelper.animateWidth: width only, over 300 ms. */
	public static void animateWidth(View v, int fromWidth, int toWidth, Animator.AnimatorListener listener) {
		AnimHelper.animateWidth(v, fromWidth, toWidth, listener);
	}
}
