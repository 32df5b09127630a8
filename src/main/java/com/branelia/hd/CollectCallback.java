/*
 * Handles the reply to a collect request from the story details screen. Loading is hidden on both
 * outcomes. A successful reply sets the scene's isCollect to 1, switches the button to the
 * collected icon and publishes the updated scene model through SceneInfoSubject.
 */
package com.branelia.hd;

import com.branelia.R;
import com.branelia.core.SceneInfoSubject;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class CollectCallback extends HttpCallback {
    final HDStoryDetailsActivity activity;

    CollectCallback(HDStoryDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleSuccess(final GyBaseResponse rsp) {
        activity.showLoading(false);
        if (rsp.isSuccess()) {
            activity.sceneModel.isCollect = 1;
            activity.collectBtn
                    .setImageResource(R.drawable.storydetail_collect_ok);
            SceneInfoSubject.getInstance().notifyModify(activity.sceneModel);
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The callback type is raw, so the reply is cast here, and a reply of another type would
        // throw ClassCastException.
        handleSuccess((GyBaseResponse) data);
    }

    public void handleFailure(final GyBaseResponse rsp, final Throwable error) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object data, Throwable error) {
        handleFailure((GyBaseResponse) data, error);
    }

}
