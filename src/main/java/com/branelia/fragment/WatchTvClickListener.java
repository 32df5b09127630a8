/*
 * Reached by tapping goSpeakIcon after the flip back: it switches WatchTvActivity to tab 1, then
 * notifies CaptionStateNotifier with true. It casts the fragment's activity, so that activity must
 * be a WatchTvActivity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.core.CaptionStateNotifier;
import com.branelia.library.WatchTvActivity;

class WatchTvClickListener implements android.view.View.OnClickListener {
    final FlipBackAnimatorListener owner;

    WatchTvClickListener(FlipBackAnimatorListener flipBackListener) {
        owner = flipBackListener;
    }

    @Override
    public void onClick(View view) {
        ((WatchTvActivity) owner.owner.owner.fragment.getActivity()).switchTab(1);
        CaptionStateNotifier.getInstance().notifyModify(Boolean.valueOf(true));
    }
}
