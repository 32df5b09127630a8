/*
 * Routes the collection list's pull gestures to the fragment. Pulling down calls loadSongs(true)
 * and pulling up calls loadSongs(false), so the flag tells the loader which gesture fired.
 */
package com.branelia.fragment;

import com.branelia.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MooreMyRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalListView>
{
    final MooreMyFragment fragment;
    MooreMyRefreshListener(MooreMyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HorizontalListView> refreshView)
    {
        fragment.loadSongs(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HorizontalListView> refreshView)
    {
        fragment.loadSongs(false);
    }
}
