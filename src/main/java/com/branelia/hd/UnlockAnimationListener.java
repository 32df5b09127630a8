/*
 * When the lock fade ends, hides the lock icon and gbNumLayout of the row holder in the search
 * activity's extraAdapter. extraAdapter is read at that moment, not when the listener was created.
 */
package com.branelia.hd;

import android.view.View;
import android.view.animation.Animation;

class UnlockAnimationListener implements Animation.AnimationListener {
    final UnlockCallback unlock;

    UnlockAnimationListener(UnlockCallback unlock) {
        this.unlock = unlock;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        unlock.activity.extraAdapter.lockIconExtra.setVisibility(View.GONE);
        unlock.activity.extraAdapter.gbNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }
}
