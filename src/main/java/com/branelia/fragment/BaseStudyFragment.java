package com.branelia.fragment;

import android.view.View;

import com.cyrerex.lib.ui.BaseFragment;

/**
 * Base of the study tabs (watch, speak) that WatchTvActivity switches between.
 */
public class BaseStudyFragment extends BaseFragment {

	/**
	 * Called by the host when it comes back with its menu hidden: the tab's views are laid out
	 * and drawn again.
	 */
	public void refresh() {
		View view = getView();
		if (view != null) {
			view.requestLayout();
			view.invalidate();
		}
	}
}
