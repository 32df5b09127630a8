/*
 * HTTP callback for an uncollect request from MooreLibraryDetailActivity. Both outcomes hide
 * loading. Only a successful response swaps the button to its uncollected image, clears the
 * collected flag, notifies SheetCollectSubject observers and refreshes the song list.
 */
package com.branelia.library;

import com.branelia.R;
import com.branelia.core.SheetCollectSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class UncollectCallback extends HttpCallback {
    final MooreLibraryDetailActivity activity;

    UncollectCallback(MooreLibraryDetailActivity activity) {
        this.activity = activity;
    }

    public void handleUncollectResponse(GyBaseResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            activity.collectButton.setImageResource(R.drawable.collect_no);
            activity.collected = false;
            SheetCollectSubject.getTag().notifyModify(true);
            activity.songAdapter.notifyDataSetChanged();
        }
    }

    public void handleUncollectFailure(GyBaseResponse response, Throwable error) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object result, Throwable error) {
        // The raw result is cast because this callback extends HttpCallback without a type
        // argument.
        handleUncollectFailure((GyBaseResponse) result, error);
    }

    @Override
    public void onSuccess(Object result) {
        handleUncollectResponse((GyBaseResponse) result);
    }

}
