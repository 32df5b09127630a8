/*
 * Connects the horizontal story list's pull-to-refresh. Pulling down reloads the stories with
 * loadStories(true), while pulling up has an empty handler and so loads nothing more.
 */
package com.branelia.hd;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StoryListRefreshCallback implements PullToRefreshBase.OnRefreshListener2<HorizontalListView>{
    final HDStoryListActivity activity;

    StoryListRefreshCallback(HDStoryListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
        activity.loadStories(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView) {
    }
}
