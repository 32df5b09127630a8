package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.HDAnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;

/**
 * Shows only the first announcement's title. With refresh set, data is reloaded after both success
 * and failure.
 */
class AnnouncementsCallback extends HttpCallback {
	final HDClassgroupFragment fragment;
	final boolean refresh;

	AnnouncementsCallback(HDClassgroupFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void onAnnouncementsLoaded(HDAnnouncementsResponse response) {
		if (response.isSuccess()) {
			// An empty list or a failed response leaves the announcement layout's visibility
			// unchanged.
			if (response.announcements != null
					&& response.announcements.size() > 0) {
				fragment.announcementLayout.setVisibility(View.VISIBLE);
				fragment.announcementTitle
						.setText(response.announcements.get(0).title);
			}

		}
		// Loading data is chained after the announcements request, whatever its outcome.
		if (refresh) {
			fragment.loadData(true);
		}

	}

	public void onAnnouncementsFailed(HDAnnouncementsResponse response,
			Throwable individualExceptions) {
		if (refresh) {
			fragment.loadData(true);
		}

	}

	@Override
	public void onFailed(Object rsp, Throwable individualExceptions) {
		this.onAnnouncementsFailed((HDAnnouncementsResponse) rsp,
				individualExceptions);
	}

	@Override
	public void onSuccess(Object rsp) {
		this.onAnnouncementsLoaded((HDAnnouncementsResponse) rsp);
	}
}
