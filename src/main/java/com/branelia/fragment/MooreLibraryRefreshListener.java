/*
 * Routes the library list's pull gestures to the fragment. Pulling down calls
 * loadSheetGroups(true) and pulling up calls loadSheetGroups(false), so the flag tells the loader
 * which gesture fired.
 */
package com.branelia.fragment;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MooreLibraryRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalListView> {
    final MooreLibraryFragment fragment;

    MooreLibraryRefreshListener(MooreLibraryFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
        this.fragment.loadSheetGroups(true);
    }

    public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
        this.fragment.loadSheetGroups(false);
    }
}
