/*
 * Merges a fetched message page into the fragment's shared list, adapter and page counter. Both
 * outcomes end the spinner and the pull-to-refresh state. Only a successful reply changes the
 * data; in refresh mode the old items are dropped before the new ones are added and the list
 * scrolls back to its first row.
 */
package com.branelia.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branelia.R;
import com.branelia.core.HomeNotificationSubject;
import com.branelia.network.response.HDMsgResponse;
import com.cyrerex.lib.http.HttpCallback;

class MessagePageRefreshCallback extends HttpCallback<HDMsgResponse> {
	final HDClassgroupFragment fragment;
	final boolean refresh;

	MessagePageRefreshCallback(HDClassgroupFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void onMessagesLoaded(final HDMsgResponse response) {
		fragment.showLoading(false);
		fragment.messageList.onRefreshComplete();
		if (response.isSuccess()) {
			// Resets the global new-message flag, so notifications that arrive later can trigger a
			// fresh reload.
			HomeNotificationSubject.getTag().clearNewMessage();
			if (refresh) {
				fragment.messages.clear();
			}

			if ((response.getMsg() != null) && (response.getMsg().size() > 0)) {
				// For example, if the counter is 2 and the reply holds items, they are appended
				// and the counter becomes 3. If the counter is 3 and the reply is empty, the toast
				// appears. If the counter is 1 and the reply is empty, the no-one-published text
				// is shown.
				fragment.page++;
				fragment.messages.addAll(response.getMsg());

			} else if (fragment.page > 1) {
				fragment.showToast(R.string.network_no_more_data);
			} else {
				fragment.constructEmptyView(
						(AbsListView) fragment.messageList
								.getRefreshableView(), fragment.getResources()
								.getString(R.string.noone_publish));
			}
			fragment.messageAdapter.notifyDataSetChanged();
			if (refresh) {
				fragment.messageList.getRefreshableView()
						.setSelection(0);// 数据刷新后都会跳到顶部
			}
		}
	}

	public void onMessagesFailed(HDMsgResponse response,
			Throwable individualExceptions) {
		fragment.showLoading(false);
		fragment.messageList.onRefreshComplete();
	}

	@Override
	public void onFailed(HDMsgResponse rsp, Throwable individualExceptions) {
		this.onMessagesFailed(rsp, individualExceptions);
	}

	@Override
	public void onSuccess(HDMsgResponse rsp) {
		this.onMessagesLoaded(rsp);
	}
}
