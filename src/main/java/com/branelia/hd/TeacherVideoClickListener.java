/*
 * Click handler that plays the teacher's video, or shows a toast when there is no teacher model or
 * its video address is null or empty.
 */
package com.branelia.hd;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;
import com.branelia.network.model.HDTeacherInfoModel;

class TeacherVideoClickListener implements View.OnClickListener {
	final HDTeacherSpaceActivity activity;
	final HDTeacherInfoModel teacher;

	TeacherVideoClickListener(HDTeacherSpaceActivity activity, HDTeacherInfoModel teacher) {
		this.activity = activity;
		this.teacher = teacher;
	}

	@Override
	public void onClick(View v) {
		// The null check on teacher comes first, so teacherVideo is never read from a null model.
		if (teacher == null || TextUtils.isEmpty(teacher.teacherVideo)) {
			activity.showToast(R.string.teacher_has_no_video);
			return;
		}

		HDViewVideoActivity.start(activity, teacher.teacherVideo);
	}
}
