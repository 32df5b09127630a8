/*
 * HTTP callback for the student message list. On success it puts the received messages in front of
 * those already held, clearing them first on a refresh. It then refreshes the adapter, notifies
 * StudentMessagesSubject and, on a refresh, selects the last row. On failure it only ends the
 * loading state and the pull-to-refresh.
 */
package com.branelia.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branelia.R;
import com.branelia.core.StudentMessagesSubject;
import com.branelia.network.response.HDTutorMessageListResponse;
import com.cyrerex.lib.http.HttpCallback;

import java.util.ArrayList;

class MessagesLoadCallback extends HttpCallback<HDTutorMessageListResponse> {

    final HDStudentMessageFragment fragment;
    /**
     * When true, the held messages are dropped before merging and the list jumps to its last row
     * afterwards.
     */
    final boolean refresh;

    MessagesLoadCallback(HDStudentMessageFragment fragment, boolean refresh){
        super();
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void handleResponse(HDTutorMessageListResponse response){
        this.fragment.showLoading(false);
        this.fragment.messageList.onRefreshComplete();
        if(response.isSuccess()) {
            if(this.refresh) {
                this.fragment.messages.clear();
            }

            if (response.messageList != null && response.messageList.size() > 0) {
                // The received page goes first: with held [C, D] and received [A, B] the list
                // becomes [A, B, C, D].
                ArrayList newMessages = new ArrayList();
                newMessages.addAll(response.messageList);
                newMessages.addAll(this.fragment.messages);
                this.fragment.messages.clear();
                this.fragment.messages.addAll(newMessages);
            }
            else {
                // A null or empty page keeps the held messages but still sets up the no-message
                // empty view.
                this.fragment.constructEmptyView((AbsListView) this.fragment.messageList.getRefreshableView(), this.fragment.getString(R.string.notify_no_msg));
            }

            this.fragment.adapter.notifyDataSetChanged();
            // Observers are notified on every successful response, even when no message arrived.
            StudentMessagesSubject.getTag().notifyModify(Boolean.valueOf(true));
            if (this.refresh) {
                // With no messages left after a refresh, the selected index is -1.
                this.fragment.messageList.getRefreshableView().setSelection(this.fragment.messages.size() - 1);
            }
        }
    }

    public void handleError(HDTutorMessageListResponse response, Throwable throwable){
        this.fragment.showLoading(false);
        this.fragment.messageList.onRefreshComplete();
    }

    @Override
    public void onFailed(HDTutorMessageListResponse response, Throwable throwable){
        this.handleError( response, throwable);
    }

    @Override
    public void onSuccess(HDTutorMessageListResponse response){
        this.handleResponse( response);
    }
}
