/*
 * Completes unlocking a story from the search screen. Both outcomes hide the loading indicator. A
 * successful response notifies user observers and sets the user's balance. It also plays a sound,
 * fades out the tapped row's lock and reloads the stories.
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

class SearchUnlockCallback extends HttpCallback {

    final HDSearchActivity activity;
    final HDStoryModel story;

    SearchUnlockCallback(HDSearchActivity activity, HDStoryModel s) {
        this.activity = activity;
        this.story = s;
    }

    public void onUnlockSuccess(GyBaseResponse response) {
        activity.showLoading(false);
        if(response.isSuccess()) {
            UserChangeSubject.getTag().notifyModify(true);
            // The balance comes from savedGuaMoney, not the live value. For example, a saved 100
            // and a story costing 30 give guaMoney 70.
            AppParams.getInstance().getCurrentUser().guaMoney = activity.savedGuaMoney - story.money;
            SoundEffectManager.getInstance(activity).playSound(1008);
            // The image switches to the unlocked picture before the 1000 ms fade from alpha 1 to 0
            // starts. When the fade ends, the listener hides the lock views.
            activity.resultAdapter.lock.setImageResource(R.drawable.more_category_unlock_bg);
            AnimHelper.fadeAnimation(1000, activity.resultAdapter.lock, 1, 0,
                    new SearchUnlockAnimationListener(this));
            activity.reloadStories(true);
        }
    }

    public void onUnlockFailed(GyBaseResponse response, Throwable t) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object o, Throwable t) {
        // The callback is untyped, so both results are cast to GyBaseResponse before being handed
        // on.
        onUnlockFailed((GyBaseResponse)o, t);
    }

    @Override
    public void onSuccess(Object o) {
        onUnlockSuccess((GyBaseResponse)o);
    }
}
