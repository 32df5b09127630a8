/*
 * HTTP callback for a page of collected sheets that updates the fragment's sheets list, its
 * empty-state layout and its adapter. Both outcomes first stop the loading indicator and the
 * list's refresh animation. Only a successful response changes the data, clearing it first when
 * isRefresh is set.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.MooerSheepListResponse;
import com.cyrerex.lib.http.HttpCallback;

class MooreMySheepCallback extends HttpCallback<MooerSheepListResponse>
{
    final MooreMyFragment fragment;
    final boolean isRefresh;

    MooreMySheepCallback(MooreMyFragment fragment, boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public void handleResponse(MooerSheepListResponse response)
    {
        fragment.showLoading(false);
        fragment.collectListView.onRefreshComplete();
        if (response.isSuccess()) {
            if (isRefresh)
                fragment.sheets.clear();

            if (response.list != null && response.list.size() > 0) {
                fragment.sheets.addAll(response.list);
                // Any returned sheets hide the empty-state layout.
                fragment.notCollectLayout.setVisibility(View.GONE);
            } else {
                // An empty page shows the empty-state layout only on a refresh, because an empty
                // appended page leaves earlier sheets on screen.
                if(isRefresh)
                    fragment.notCollectLayout.setVisibility(View.VISIBLE);
            }
            fragment.listAdapter.notifyDataSetChanged();
        }

    }

    public void handleFailure(MooerSheepListResponse response, Throwable err)
    {
        fragment.showLoading(false);
        fragment.collectListView.onRefreshComplete();
    }

    @Override
    public void onFailed(MooerSheepListResponse response, Throwable err)
    {
        handleFailure(response, err);
    }

    @Override
    public void onSuccess(MooerSheepListResponse response)
    {
        handleResponse(response);
    }
}
