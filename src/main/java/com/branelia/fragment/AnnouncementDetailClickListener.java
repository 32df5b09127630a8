/*
 * Click listener bound to an HDAnnouncementDetailFragment; its onClick body is empty, so a click
 * leaves the fragment unchanged.
 */
package com.branelia.fragment;

import android.view.View;

class AnnouncementDetailClickListener implements android.view.View.OnClickListener {
    final HDAnnouncementDetailFragment fragment;

    AnnouncementDetailClickListener(HDAnnouncementDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
