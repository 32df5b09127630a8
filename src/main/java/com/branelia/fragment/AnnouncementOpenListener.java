/*
 * Opens the detail screen for an announcement row when it is tapped: it builds a detail fragment
 * carrying the holder's model and hands it to whichever of two host activity types the holder's
 * fragment sits in.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDMainMenuActivity;
import com.branelia.hd.HDTeacherSpaceActivity;

class AnnouncementOpenListener implements View.OnClickListener {
    final AnnouncementViewHolder owner;

    AnnouncementOpenListener(AnnouncementViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Teacher-space hosts stack the detail with addFragment, main-menu hosts with
        // pushFragment; a host of neither type gets no detail screen.
        if (owner.fragment.getParentActivity() instanceof HDTeacherSpaceActivity) {
            HDAnnouncementDetailFragment fragmentAnnounDetail = new HDAnnouncementDetailFragment();
            fragmentAnnounDetail.setAnnouncementModel(owner.model);
            ((HDTeacherSpaceActivity) owner.fragment.getParentActivity()).addFragment(fragmentAnnounDetail);
        }
        if (owner.fragment.getParentActivity() instanceof HDMainMenuActivity) {
            HDAnnouncementDetailFragment fragmentAnnounDetail = new HDAnnouncementDetailFragment();
            fragmentAnnounDetail.setAnnouncementModel(owner.model);
            ((HDMainMenuActivity) owner.fragment.getParentActivity())
                    .pushFragment(fragmentAnnounDetail);
        }
    }
}
