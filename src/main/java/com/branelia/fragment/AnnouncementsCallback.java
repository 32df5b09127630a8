/*
 * Shows the newest class announcement when the announcements request succeeds. In refresh mode it
 * then reloads the messages, whether the request succeeded or failed. The HTTP library's onSuccess
 * and onFailed only pass the reply on to the two named handlers.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.HDAnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;

class AnnouncementsCallback extends HttpCallback<HDAnnouncementsResponse> {
	final HDClassgroupFragment fragment;
	final boolean refresh;

	AnnouncementsCallback(HDClassgroupFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void onAnnouncementsLoaded(HDAnnouncementsResponse response) {
		if (response.isSuccess()) {
			// Only the first announcement's title is shown. A null or empty list leaves the layout
			// as it was, because nothing here hides it.
			if (response.announcements != null
					&& response.announcements.size() > 0) {
				fragment.announcementLayout.setVisibility(View.VISIBLE);
				fragment.classAnnouncement
						.setText(response.announcements.get(0).title);
			}

		}
		if (refresh) {
			fragment.loadMessages(true);
		}

	}

	public void onAnnouncementsFailed(HDAnnouncementsResponse response,
			Throwable individualExceptions) {
		if (refresh) {
			fragment.loadMessages(true);
		}

	}

	@Override
	public void onFailed(HDAnnouncementsResponse rsp, Throwable individualExceptions) {
		this.onAnnouncementsFailed(rsp,
				individualExceptions);
	}

	@Override
	public void onSuccess(HDAnnouncementsResponse rsp) {
		this.onAnnouncementsLoaded(rsp);
	}
}
