/*
 * Click listener bound to a WatchFragment; its onClick body is empty, so a click leaves the
 * fragment as it was.
 */
package com.branelia.fragment;

import android.view.View;

class EmptyWatchClickListener implements android.view.View.OnClickListener {
    final WatchFragment fragment;

    EmptyWatchClickListener(WatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
