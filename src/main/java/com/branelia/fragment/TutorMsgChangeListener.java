/*
 * Reloads the message tab when a student message notification arrives with a true parameter,
 * whatever its type. It uses the same loadMessages(true) call as a pull-down refresh.
 */
package com.branelia.fragment;

import com.branelia.core.StudentMessagesObserver;
import com.branelia.core.NotifyType;

class TutorMsgChangeListener implements StudentMessagesObserver {

    final HDTutorTabMsgFragment fragment;

    TutorMsgChangeListener(HDTutorTabMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(NotifyType type, Boolean param) {
        if (param) {
            fragment.loadMessages(true);
        }
    }
}
