/*
 * Applies a tutor list response to the online reading grid. Both outcomes hide loading and end the
 * grid's refresh animation. On success a refresh first empties both the fragment's tutor list and
 * the adapter's copy, and new tutors are then added to both. A response with no tutors shows the
 * no tutor empty view instead. A failure keeps the tutors already shown.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDTutorListResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorListCallback extends HttpCallback<HDTutorListResponse> {

    final HDOnlineReadingFragment fragment;
    final boolean refresh;

    TutorListCallback(HDOnlineReadingFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    public void applyTutorList(HDTutorListResponse response) {
        fragment.showLoading(false);
        fragment.gridView.onRefreshComplete();
        if (response.isSuccess()) {
            if (refresh) {
                fragment.tutors.clear();
                fragment.gridAdapter.getTutors().clear();
            }
            // Both lists receive the same rows, which keeps them in step. A refresh returning 8
            // tutors leaves each list holding exactly those 8, while an append adds the 8 to both.
            if (response.tutorList != null && response.tutorList.size() > 0) {
                fragment.tutors.addAll(response.tutorList);
                fragment.gridAdapter.getTutors().addAll(response.tutorList);
            } else {
                fragment.constructEmptyView((AbsListView) fragment.gridView.getRefreshableView(), fragment.getString(R.string.no_tutor));
            }
            fragment.gridAdapter.notifyDataSetChanged();
        }
    }

    public void onTutorListError(HDTutorListResponse response, Throwable e) {
        fragment.showLoading(false);
        fragment.gridView.onRefreshComplete();
    }

    @Override
    public void onFailed(HDTutorListResponse o, Throwable e) {
        onTutorListError(o, e);
    }

    @Override
    public void onSuccess(HDTutorListResponse o) {
        applyTutorList(o);
    }

}
