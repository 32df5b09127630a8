/*
 * HTTP callback for one page of voice statistics that writes into the fragment's shared voiceList,
 * pageIndex and adapter. Both onSuccess and onFailed first hide the loading state and end the
 * pull-to-refresh animation, so the grid is not left refreshing. isRefresh is fixed when the
 * callback is built and decides whether old entries are dropped before the new page is appended.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDVoiceStatisticsResponse;
import com.cyrerex.lib.http.HttpCallback;

class HDVoiceStatisticsCallback extends HttpCallback<HDVoiceStatisticsResponse>
{
    final HDVoiceStatisticsFragment fragment;
    final boolean isRefresh;

    HDVoiceStatisticsCallback(HDVoiceStatisticsFragment fragment, boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public void handleResponse(HDVoiceStatisticsResponse response)
    {
        fragment.showLoading(false);
        fragment.voiceGrid.onRefreshComplete();
        if (response.isSuccess()) {
            if (response.isSuccess()) {
                if (isRefresh) {
                    // Entries are cleared only after a successful response, so a failed refresh
                    // keeps the data already shown.
                    fragment.voiceList.clear();
                }

                if (response.hdVoiceStatisticsModels != null && response.hdVoiceStatisticsModels.size() > 0) {
                    // pageIndex advances only when a page actually brings entries.
                    fragment.pageIndex++;
                    fragment.voiceList.addAll(response.hdVoiceStatisticsModels);
                    fragment.voiceAdapter.notifyDataSetChanged();
                } else {
                    // An empty answer while pageIndex is still 1 shows the empty view. On later
                    // pages it only shows a toast that no more data exists.
                    if (fragment.pageIndex == 1)
                        fragment.constructEmptyView((AbsListView) fragment.voiceGrid.getRefreshableView(), fragment.getString(R.string.no_voice));
                    else
                        fragment.showToast(R.string.network_no_more_data);
                }
            }
        }
    }

    public void handleFailure(HDVoiceStatisticsResponse response, Throwable err)
    {
        fragment.showLoading(false);
        fragment.voiceGrid.onRefreshComplete();
    }

    @Override
    public void onFailed(HDVoiceStatisticsResponse response, Throwable err)
    {
        handleFailure(response, err);
    }

    @Override
    public void onSuccess(HDVoiceStatisticsResponse response)
    {
        handleResponse(response);
    }
}
