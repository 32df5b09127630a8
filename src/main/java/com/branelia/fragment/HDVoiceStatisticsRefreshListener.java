/*
 * Routes the grid's pull-to-refresh gestures to the fragment's loader. Pulling down calls
 * loadVoices(true) and pulling up calls loadVoices(false), so the flag tells the fragment which
 * gesture fired.
 */
package com.branelia.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HDVoiceStatisticsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>
{
    final HDVoiceStatisticsFragment fragment;
    HDVoiceStatisticsRefreshListener(HDVoiceStatisticsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        fragment.loadVoices(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        fragment.loadVoices(false);
    }
}
