/*
 * Applies one page of class-group messages to the fragment. It stops the loading and
 * pull-to-refresh indicators on both outcomes. On success it clears the new-message flag, replaces
 * or appends items, advances the page counter and redraws the adapter.
 */
package com.branelia.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branelia.R;
import com.branelia.core.HomeNotificationSubject;
import com.branelia.network.response.HDMsgResponse;
import com.cyrerex.lib.http.HttpCallback;

class MessagePageCallback extends HttpCallback<HDMsgResponse> {
	final HDClassgroupFragment fragment;
	final boolean refresh;

	MessagePageCallback(HDClassgroupFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void onMessagesLoaded(final HDMsgResponse response) {
		fragment.showLoading(false);
		fragment.messageList.onRefreshComplete();
		if (response.isSuccess()) {
			// Clearing the shared flag means LoginStateListener will not reload again for messages
			// already fetched here.
			HomeNotificationSubject.getTag().clearNewMessage();
			if (refresh) {
				fragment.messages.clear();
			}

			if ((response.getMsg() != null) && (response.getMsg().size() > 0)) {
				// The counter advances only when items arrive. For an empty reply, a counter above
				// 1 means earlier pages were loaded, so the no-more-data toast is shown. At 1 or
				// below, the empty placeholder text is set on the list instead.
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
