/*
 * Maps pull-to-refresh gestures onto the list fragment's loader. Pulling down loads with refresh
 * true, which clears the list when the page arrives, and pulling up loads with refresh false,
 * which appends the page.
 */
package com.branelia.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AnnouncementRefreshListener
        implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final HDAnnouncementListFragment fragment;

    AnnouncementRefreshListener(HDAnnouncementListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.loadAnnouncements(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.loadAnnouncements(false);
    }
}
