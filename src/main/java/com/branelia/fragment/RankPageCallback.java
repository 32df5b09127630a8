/*
 * Applies a rank response to the rank sub-fragment in the same way as RankCallback. Loading state
 * is reset in every outcome, successful rows replace or extend models, and the adapter mirrors
 * models. It also remembers a page number, so its retry view requests that page again through
 * requestRankByType instead of loadRank.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDRankResponse;
import com.cyrerex.lib.http.HttpCallback;

class RankPageCallback extends HttpCallback<HDRankResponse> {

    final HDRankSubFragment fragment;
    final boolean refresh;
    /**
     * The page given at creation. The handlers advance fragment.page themselves, and only the
     * retry listener reads this value.
     */
    final int page;

    RankPageCallback(HDRankSubFragment fragment, boolean refresh, int page) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.page = page;
    }

    public void applyRankPage(HDRankResponse response) {
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        // Loading state is already reset at this point, so a fragment that lost its activity or
        // view only skips the view updates below.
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
            // The adapter list is rebuilt from models on every success, so it holds exactly the
            // kept rows, for example 40 after two pages of 20.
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
            // A response that reports failure takes the same path as a network error.
            onRankPageError(response, null);
        }
    }

    public void onRankPageError(HDRankResponse response, Throwable e) {
        fragment.loading = false;
        fragment.showLoading(false);
        fragment.onRefreshComplete(fragment.listView);
        if (refresh) {
            // The retry view appears only for a failed refresh while no rows are kept. It captures
            // this callback so the retry can reuse its page.
            if (fragment.models.size() == 0 && fragment.listView != null
                    && fragment.getActivity() != null) {
                RankPageRetryClickListener callBack = new RankPageRetryClickListener(this);
                fragment.createNetworkErrorNotifyView((AbsListView) fragment.listView.getRefreshableView(), callBack);
            }
        }
    }

    @Override
    public void onFailed(HDRankResponse o, Throwable e) {
        onRankPageError(o, e);
    }

    @Override
    public void onSuccess(HDRankResponse o) {
        applyRankPage(o);
    }

}
