/*
 * When the lock fade animation ends, hides the lock image and gbnumLayout of the result row saved
 * in the activity's resultAdapter. The listener reaches the activity through the unlock callback
 * that created it.
 */
package com.branelia.hd;

import android.view.View;
import android.view.animation.Animation;

class SearchUnlockAnimationListener implements Animation.AnimationListener {

    final SearchUnlockCallback callback;

    SearchUnlockAnimationListener(SearchUnlockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.activity.resultAdapter.lock.setVisibility(View.GONE);
        callback.activity.resultAdapter.gbnumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
