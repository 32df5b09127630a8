/*
 * Opens a new announcement list fragment in the host activity. It uses addFragment when the host
 * is HDTeacherSpaceActivity and pushFragment when the host is HDMainMenuActivity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDMainMenuActivity;
import com.branelia.hd.HDTeacherSpaceActivity;

class OpenAnnouncementListClickListener implements View.OnClickListener {
	final HDClassgroupFragment fragment;

	OpenAnnouncementListClickListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (fragment.getParentActivity() instanceof HDTeacherSpaceActivity) {
			final HDAnnouncementListFragment fragment1 = new HDAnnouncementListFragment();
			((HDTeacherSpaceActivity) fragment.getParentActivity())
					.addFragment(fragment1);
		}
		// The two checks are independent. A host of any other type gets no fragment, and the click
		// does nothing.
		if (fragment.getParentActivity() instanceof HDMainMenuActivity) {
			final HDAnnouncementListFragment fragment1 = new HDAnnouncementListFragment();
			((HDMainMenuActivity) fragment.getParentActivity())
					.pushFragment(fragment1);
		}

	}
}
