/*
 * Reloads the class-group messages in refresh mode when a home notification arrives and the shared
 * notification tag reports a new message.
 */
package com.branelia.fragment;

import com.branelia.core.HomeNotificationSubject;
import com.branelia.core.HomeNotificationObserver;
import com.branelia.core.NotifyType;

class LoginStateListener implements HomeNotificationObserver {
	final HDClassgroupFragment fragment;

	LoginStateListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The notification type and state are ignored; only the tag's new-message flag decides.
	 */
	public void onNotify(NotifyType type, Integer state) {

		if (HomeNotificationSubject.getTag().hasNewMessage()) {
			fragment.loadMessages(true);
		}

	}
}
