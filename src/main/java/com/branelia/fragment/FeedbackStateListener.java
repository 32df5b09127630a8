/*
 * Reloads the feedback list with loadFeedback(true) on every login-state notification, ignoring
 * both the notification type and its flag.
 */
package com.branelia.fragment;

import com.branelia.core.LoginStateObserver;
import com.branelia.core.NotifyType;

class FeedbackStateListener implements LoginStateObserver {
    final HDSettingsFeedbackFragment fragment;

    FeedbackStateListener(HDSettingsFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(NotifyType notifyType, Boolean data) {
        this.fragment.loadFeedback(true);
    }
}
