/*
 * HTTP callback for a page of sheet groups that feeds the fragment's sheetGroupList and adapter.
 * Both outcomes first stop the loading indicator and the list's refresh animation. Only a
 * successful response changes the data: it clears the list first when isRefresh is set, then
 * appends any returned groups.
 */
package com.branelia.fragment;

import com.branelia.network.response.MooerSheepGroupListResponse;
import com.cyrerex.lib.http.HttpCallback;

class MooreLibraryGroupCallback extends HttpCallback<MooerSheepGroupListResponse>
{
    final MooreLibraryFragment fragment;
    final boolean isRefresh;

    MooreLibraryGroupCallback(MooreLibraryFragment fragment, boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    public void handleResponse(MooerSheepGroupListResponse response)
    {
        fragment.showLoading(false);
        fragment.libraryListView.onRefreshComplete();
        if (response.isSuccess()) {
            if (isRefresh)
                fragment.sheetGroupList.clear();

            if (response.list != null && response.list.size() > 0) {
                fragment.sheetGroupList.addAll(response.list);
            }
            // The adapter is notified even when nothing was appended, so a refresh that returned
            // no groups shows the now-empty list.
            fragment.libraryAdapter.notifyDataSetChanged();
        }

    }

    public void handleFailure(MooerSheepGroupListResponse response, Throwable err)
    {
        fragment.showLoading(false);
        fragment.libraryListView.onRefreshComplete();
    }

    @Override
    public void onFailed(MooerSheepGroupListResponse response, Throwable err)
    {
        handleFailure(response, err);
    }

    @Override
    public void onSuccess(MooerSheepGroupListResponse response)
    {
        handleResponse(response);
    }
}
