/*
 * Runnable that shows the teacher notice popup centered over the container view.
 */
package com.branelia.hd;

import android.view.Gravity;
import android.view.View;

import com.branelia.R;
import com.branelia.widget.TeacherNoticeDialog;

class ShowContainerPopupTask implements Runnable {
	final HDTeacherSpaceActivity activity;

	ShowContainerPopupTask(HDTeacherSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Skipped once the activity is finished, so a delayed post cannot show a popup on a
		// closing screen.
		if (!activity.isActivityFinished()) {
			View anchorView = activity.findViewById(R.id.container);
			TeacherNoticeDialog dialog = new TeacherNoticeDialog(activity);
			dialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		}
	}
}
