/*
 * Handles the reply to a story unlock request from the search results. Loading is hidden either
 * way. On a successful reply the user change is published, the user's guaMoney is lowered, a sound
 * plays, the row's lock icon fades out and the results are reloaded with refresh.
 */
package com.branelia.hd;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.core.UserChangeSubject;
import com.branelia.manager.SoundEffectManager;
import com.branelia.network.model.HDStoryModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.util.AnimHelper;
import com.cyrerex.lib.http.HttpCallback;

class UnlockCallback extends HttpCallback {
    final HDSearchResultActivity activity;
    final HDStoryModel model;

    UnlockCallback(HDSearchResultActivity activity, HDStoryModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void handleSuccess(final GyBaseResponse rsp) {
        activity.showLoading(false);
        if (rsp.isSuccess()) {
            UserChangeSubject.getInstance().notifyModify(true);
            // The balance comes from savedGuaMoney, not from the current value: a saved 50 and a
            // price of 20 leave 30.
            AppParams.getInstance().getCurrentUser().guaMoney = activity.savedGuaMoney - model.money;
            SoundEffectManager.getInstance(activity).playSound(1008);
            // Uses the row holder that ItemClickListener stores in extraAdapter on a non-VIP tap.
            // The fade that follows runs from 1.0 to 0.0, and UnlockAnimationListener hides the
            // icon when it ends.
            activity.extraAdapter.lockIconExtra.setImageResource(R.drawable.more_category_unlock_bg);
            // 锁变成解锁动画
            AnimHelper.fadeAnimation(1000, activity.extraAdapter.lockIconExtra, 1.0f, 0.0f, new UnlockAnimationListener(this));
            activity.loadResults(true);
        }
    }

    @Override
    public void onSuccess(Object data) {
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
