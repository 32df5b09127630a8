/*
 * Enables or disables the back view and the watch and speak tabs together, following each value
 * the controls-enabled observer receives.
 */
package com.branelia.library;

import com.branelia.core.ControlsEnabledObserver;
import com.branelia.core.NotifyType;

class WatchTvControlsListener implements ControlsEnabledObserver {

	final WatchTvActivity activity;

	WatchTvControlsListener(WatchTvActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(NotifyType type, Boolean enabled) {
		activity.backView.setEnabled(enabled);
		activity.watchTab.setEnabled(enabled);
		activity.speakTab.setEnabled(enabled);
	}

}
