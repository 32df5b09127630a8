/*
 * Completes a story unlock request from the list. On success it notifies user observers, deducts
 * the story price from the saved balance, plays a sound and swaps the row's lock icon. It then
 * fades that icon, with StoryUnlockAnimationListener handling the end, and reloads the list. A
 * failure only clears the loading state.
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

class StoryUnlockCallback extends HttpCallback{
     final HDStoryListActivity activity;
     final HDStoryModel story;

     StoryUnlockCallback(HDStoryListActivity activity,HDStoryModel story){
         this.activity = activity;
         this.story = story;
    }

    public void handleUnlockResponse(GyBaseResponse responseData) {
        activity.showLoading(false);
        if (responseData.isSuccess()) {
            // Tells UserChangeSubject observers that an unlock happened.
            UserChangeSubject.getTag().notifyModify(true);
            // The balance is based on savedGuaMoney, not the current value, so a saved 500 and a
            // price of 120 give 380.
            AppParams.getInstance().getCurrentUser().guaMoney = activity.savedGuaMoney - story.money;
            SoundEffectManager.getInstance(activity).playSound(1008);
            activity.storyItemHolder.lockIconExtra.setImageResource(R.drawable.more_category_unlock_bg);
            // Animates the lock icon from 1.0f to 0f; the listener hides it and the number layout
            // when the animation ends.
            AnimHelper.fadeAnimation(1000, activity.storyItemHolder.lockIconExtra, 1.0f, 0f, new StoryUnlockAnimationListener(this));
            activity.loadStories(true);
        }
    }

    public void handleUnlockFailure(GyBaseResponse responseData, Throwable e) {
        activity.showLoading(false);
    }

    @Override
    public void onFailed(Object obj, Throwable throwable) {
        handleUnlockFailure((GyBaseResponse) obj, throwable);
    }

    @Override
    public void onSuccess(Object data) {
        handleUnlockResponse((GyBaseResponse) data);
    }



}
