/*
 * Shows or hides the WatchTvActivity navigation by passing each notified playing value straight to
 * setNavVisible.
 */
package com.branelia.library;

import com.branelia.core.CaptionStateObserver;
import com.branelia.core.NotifyType;

class WatchTvPlayStateListener implements CaptionStateObserver {

	final WatchTvActivity activity;

	WatchTvPlayStateListener(WatchTvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, Boolean playing) {
		activity.setNavVisible(playing);
	}

}
