/*
 * HTTP callback for a collect request made from MooreLibraryDetailActivity. Both outcomes hide the
 * loading indicator. Only a successful response swaps the button to its collected image, sets the
 * activity's collected flag, notifies SheetCollectSubject observers and refreshes the song list.
 */
package com.branelia.library;

import com.branelia.R;
import com.branelia.core.SheetCollectSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CollectCallback extends HttpCallback {
    final MooreLibraryDetailActivity activity;

    CollectCallback(MooreLibraryDetailActivity activity) {
        this.activity = activity;
    }

    public void handleCollectResponse(GyBaseResponse response) {
        activity.showLoading(false);
        if (response.isSuccess()) {
            activity.collectButton.setImageResource(R.drawable.collect_yes);
            activity.collected = true;
            SheetCollectSubject.getTag().notifyModify(true);
            activity.songAdapter.notifyDataSetChanged();
        }
    }

    public void handleCollectFailure(GyBaseResponse response, Throwable error) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object result, Throwable error) {
        // The raw result is cast because this callback extends HttpCallback without a type
        // argument.
        handleCollectFailure((GyBaseResponse) result, error);
    }

    @Override
    public void onSuccess(Object result) {
        handleCollectResponse((GyBaseResponse) result);
    }

}
