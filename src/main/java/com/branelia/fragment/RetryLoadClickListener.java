/*
 * Retry action on the announcement network-error view; a tap loads with refresh true, so the
 * arriving page replaces the old list.
 */
package com.branelia.fragment;

import android.view.View;

class RetryLoadClickListener implements android.view.View.OnClickListener {
    final AnnouncementLoadCallback owner;

    RetryLoadClickListener(AnnouncementLoadCallback loadCallback) {
        owner = loadCallback;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.loadAnnouncements(true);
    }
}
