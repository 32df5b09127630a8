/*
 * Stop condition that reports true once the image thread's speak fragment is no longer speaking.
 */
package com.branelia.fragment;

import com.branelia.util.StopCondition;

class IsNotBusyCondition implements StopCondition {
    final SpeakPartImageThread owner;

    IsNotBusyCondition(SpeakPartImageThread imageThread) {
        owner = imageThread;
    }

    @Override
    public boolean shouldStop() {
        return !owner.speakFragment.speaking;
    }
}
