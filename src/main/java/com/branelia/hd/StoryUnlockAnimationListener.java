/*
 * When the unlock fade ends, hides the row's extra lock icon and gb number layout; start and
 * repeat do nothing.
 */
package com.branelia.hd;

import android.view.View;
import android.view.animation.Animation;

class StoryUnlockAnimationListener implements Animation.AnimationListener{
    final StoryUnlockCallback parent;

    StoryUnlockAnimationListener(StoryUnlockCallback parent){
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The holder is read when the animation ends, so it is whichever row
        // activity.storyItemHolder points to at that moment.
        parent.activity.storyItemHolder.lockIconExtra.setVisibility(View.GONE);
        parent.activity.storyItemHolder.gbNumLayout.setVisibility(View.GONE);
    }
}
