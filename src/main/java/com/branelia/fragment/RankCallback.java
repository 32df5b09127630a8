/*
 * Applies a rank response to the rank sub-fragment. Each outcome first clears the loading flag,
 * hides the indicator and ends the pull-to-refresh animation. On success a refresh drops the kept
 * models, any returned rows are appended, the page is advanced, and the adapter is rebuilt from
 * the full model list. On failure during a refresh with nothing kept, a retry view that reloads
 * through RankRetryClickListener is installed.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDRankResponse;
import com.cyrerex.lib.http.HttpCallback;

class RankCallback extends HttpCallback<HDRankResponse> {

    final HDRankSubFragment fragment;
    /**
     * When true, the kept models are replaced instead of being added to.
     */
    final boolean refresh;

    RankCallback(HDRankSubFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void applyRank(HDRankResponse response) {
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        // Loading state is reset before this guard, so a detached fragment does not stay marked as
        // loading. Only the view updates are skipped.
        if (fragment.getActivity() == null || fragment.getView() == null) {
            return;
        }
        if (refresh && response.isSuccessWithoutToast()) {
            fragment.models.clear();
        }
        //是否加载更多
        fragment.hasMore = false;
        if (response.isSuccess()) {
            if (response.hdRankModels != null && response.hdRankModels.size() > 0) {
                fragment.hasMore = true;
                fragment.page++;
                fragment.models.addAll(response.hdRankModels);
            }
            if (!refresh && response.hdRankModels != null && response.hdRankModels.size() == 0) {
                //到底了
                fragment.showToast(R.string.network_no_more_data);
            }
            if (fragment.listView != null) {
                fragment.constructEmptyView((AbsListView) fragment.listView.getRefreshableView(),
                        fragment.getString(R.string.noone_in_rank));
            }
            // The adapter's list is cleared and refilled from models instead of being appended to,
            // so it always mirrors models exactly.
            if (fragment.adapter != null) {
                fragment.adapter.getRankList().clear();
                fragment.adapter.getRankList().addAll(fragment.models);
                fragment.adapter.notifyDataSetChanged();
            }
            if (response.myRankModel != null) {
                fragment.showMyRank(response.myRankModel);
            } else {
                fragment.myRankText.setText(R.string.not_in_rank);
            }
        } else {
            // A response that reports failure is handled the same way as a network failure,
            // including the retry view on a refresh.
            onRankError(response, null);
        }
    }

    public void onRankError(HDRankResponse response, Throwable e) {
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        if (refresh) {
            // The retry view appears only when a refresh fails and no rows are kept. A failed
            // append leaves the list already shown untouched.
            if (fragment.models.size() == 0 && fragment.listView != null
                    && fragment.getActivity() != null) {
                RankRetryClickListener callBack = new RankRetryClickListener(this);
                fragment.createNetworkErrorNotifyView((AbsListView) fragment.listView.getRefreshableView(), callBack);
            }
        }
    }

    @Override
    public void onFailed(HDRankResponse o, Throwable e) {
        onRankError(o, e);
    }

    @Override
    public void onSuccess(HDRankResponse o) {
        applyRank(o);
    }

}
