/*
 * Receives the lesson-ranking page requested through pull-to-refresh on the read-finish screen.
 * Both outcomes end the refresh animation first, so the list never stays in its refreshing state.
 * On success the rank is shown in percentText. Any returned entries are appended to the adapter's
 * items rather than replacing them, so repeated loads build up a longer list.
 */
package com.branelia.hd;

import com.branelia.network.response.HDLessonRankResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LessonRankCallback extends HttpCallback<HDLessonRankResponse> {

    final HDReadFinishActivity activity;
    final PullToRefreshBase refreshView;

    LessonRankCallback(HDReadFinishActivity activity, PullToRefreshBase refreshView) {
        this.activity = activity;
        this.refreshView = refreshView;
    }

    public void onLessonRankLoaded(HDLessonRankResponse response) {
        //停止刷新动画
        refreshView.onRefreshComplete();
        if (response.isSuccess()) {
            // Concatenating with an empty string produces a String, so setText shows the rank as
            // text; a plain int here would be taken as a resource id.
            activity.percentText.setText(response.rank + "");
            if(response.hdLessonRankModels != null && response.hdLessonRankModels.size() != 0) {
                activity.adapter.getItems().addAll(response.hdLessonRankModels);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    public void onLessonRankFailed(HDLessonRankResponse response, Throwable t) {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onFailed(HDLessonRankResponse responseOrException, Throwable t) {
        onLessonRankFailed(responseOrException, t);
    }

    @Override
    public void onSuccess(HDLessonRankResponse response) {
        onLessonRankLoaded(response);
    }
}
