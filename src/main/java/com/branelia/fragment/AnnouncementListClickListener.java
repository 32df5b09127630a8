/*
 * Click listener bound to an HDAnnouncementListFragment; its onClick body is empty, so a click
 * leaves the fragment unchanged.
 */
package com.branelia.fragment;

import android.view.View;

class AnnouncementListClickListener implements android.view.View.OnClickListener {
    final HDAnnouncementListFragment fragment;

    AnnouncementListClickListener(HDAnnouncementListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
