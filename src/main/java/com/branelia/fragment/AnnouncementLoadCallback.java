/*
 * Handles the announcement page request for the list fragment. Either way it hides loading and
 * ends the pull-to-refresh. On success it merges the page into the fragment's shared list and
 * updates the empty view and the adapter, and on failure it may show a retry view. The refresh
 * flag, fixed at construction, decides whether the old items are dropped first.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDAnnouncementsResponse;
import com.cyrerex.lib.http.HttpCallback;

class AnnouncementLoadCallback extends HttpCallback<HDAnnouncementsResponse> {
    final HDAnnouncementListFragment fragment;
    final boolean refresh;

    AnnouncementLoadCallback(HDAnnouncementListFragment listFragment, boolean flag) {
        fragment = listFragment;
        refresh = flag;
    }

    public void onAnnouncementsLoaded(HDAnnouncementsResponse response) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
        if (refresh) {
            fragment.announcements.clear();
        }

        // The page counter only advances when a non-empty page arrives, so an empty response
        // leaves the next request on the same page.
        if ((response.announcements != null) && (response.announcements.size() > 0)) {
            fragment.page++;
            fragment.announcements.addAll(response.announcements);
        }
        if(fragment.listView.getRefreshableView() != null){
            fragment.constructEmptyView((AbsListView) fragment.listView.getRefreshableView(), fragment.getResources().getString(R.string.no_announcement));
        }
        fragment.adapter.notifyDataSetChanged();
    }

    public void onAnnouncementsFailed(HDAnnouncementsResponse response, Throwable throwable) {
        fragment.showLoading(false);
        fragment.listView.onRefreshComplete();
        // The error view only replaces an empty list on a refresh; a failed load-more keeps the
        // items already shown.
        if (refresh && fragment.announcements.size() == 0 && fragment.listView != null) {
            Object obj = new RetryLoadClickListener(this);
            fragment.createNetworkErrorNotifyView((AbsListView) fragment.listView.getRefreshableView(), (android.view.View.OnClickListener) obj);
        }
    }

    @Override
    public void onFailed(HDAnnouncementsResponse obj, Throwable throwable) {
        onAnnouncementsFailed(obj, throwable);
    }

    @Override
    public void onSuccess(HDAnnouncementsResponse obj) {
        onAnnouncementsLoaded(obj);
    }
}
