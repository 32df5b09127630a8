/*
 * HTTP callback for the tutor comment list. On success it replaces the fragment's comments with
 * the response's list and refreshes the adapter; on failure it only ends the loading state. Both
 * paths first hide the loading indicator and mark the pull-to-refresh complete.
 */
package com.branelia.fragment;

import android.widget.AbsListView;

import com.branelia.R;
import com.branelia.network.response.HDTutorComentListResponse;
import com.cyrerex.lib.http.HttpCallback;

class CommentsLoadCallback extends HttpCallback<HDTutorComentListResponse> {

    final HDTutorCommentFragment fragment;

    CommentsLoadCallback(HDTutorCommentFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void handleResponse(HDTutorComentListResponse response){
        this.fragment.showLoading(false);
        this.fragment.commentList.onRefreshComplete();
        // A response not marked as success leaves the current comments and the adapter unchanged.
        if(response.isSuccess()) {
            // Clearing first makes each successful load replace the rows rather than append; a
            // null or empty list leaves the rows empty and sets up the no-comment empty view.
            this.fragment.comments.clear();
            if (response.commentList != null && response.commentList.size() > 0) {
                this.fragment.comments.addAll(response.commentList);
            }
            else {
                this.fragment.constructEmptyView((AbsListView) this.fragment.commentList.getRefreshableView(), this.fragment.getString(R.string.no_comment));
            }

            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    public void handleError(HDTutorComentListResponse response, Throwable throwable){
        this.fragment.showLoading(false);
        this.fragment.commentList.onRefreshComplete();
    }

    /**
     * onFailed and onSuccess only forward to handleError and handleResponse.
     */
    @Override
    public void onFailed(HDTutorComentListResponse response, Throwable throwable){
        this.handleError( response, throwable);
    }

    @Override
    public void onSuccess(HDTutorComentListResponse response){
        this.handleResponse( response);
    }
}
