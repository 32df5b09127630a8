/*
 * Back button handler that closes the study records screen by finishing its activity.
 */
package com.branelia.hd;

import android.view.View;

class StudyRecordsBackListener implements View.OnClickListener {
	final HDStudyRecordsActivity activity;

	StudyRecordsBackListener(HDStudyRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
