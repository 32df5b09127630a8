/*
 * Runnable that reports a push-open event, then switches to the class group or homework tab when
 * sourceFrom names that fragment class.
 */
package com.branelia.hd;

import android.text.TextUtils;

import com.branelia.R;
import com.branelia.fragment.HDClassgroupFragment;
import com.branelia.fragment.HDHomeworkFragment;
import com.branelia.tracking.StatReporter;

class TeacherTabSwitchTask implements Runnable {
	final HDTeacherSpaceActivity activity;

	TeacherTabSwitchTask(HDTeacherSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StatReporter.getInstance().reportOpenPush(activity, activity.getString(R.string.hdteacheractivity));
		// sourceFrom is compared with fully qualified class names; a null, empty or other value
		// leaves the current tab selected.
		if (!TextUtils.isEmpty(activity.sourceFrom)) {
			if (activity.sourceFrom.equals(HDClassgroupFragment.class.getName()))
			{
				activity.tabController.onClick(activity.classgroupButton);
			} else if (activity.sourceFrom.equals(HDHomeworkFragment.class.getName())) {
				activity.tabController.onClick(activity.homeworkButton);
			}
		}
	}
}
