/*
 * Bumps the reply count of one message when a comment-posted notice arrives, then redraws the
 * message list.
 */
package com.branelia.fragment;

import com.branelia.core.CommentPostedObserver;
import com.branelia.core.NotifyType;
import com.branelia.network.model.HDMsgModel;

class MessageCountListener implements CommentPostedObserver {
    final HDClassgroupFragment fragment;

    MessageCountListener(HDClassgroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(NotifyType type, String messageId) {
        // Only the first message whose id equals messageId is changed; the notify type is not
        // consulted, and no match leaves the list untouched.
        for (HDMsgModel model : fragment.messages) {
            if (!model.getMessageId().equals(messageId)) continue;
            model.childrenCount += 1;
            fragment.messageAdapter.notifyDataSetChanged();
            break;
        }
    }
}
