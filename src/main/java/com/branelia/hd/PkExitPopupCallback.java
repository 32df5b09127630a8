/*
 * Handles the result popup choice. Choice 1 closes the PK activity, and choice 2 shares the result
 * with the student's name, study record and result type. Other values do nothing.
 */
package com.branelia.hd;

import com.branelia.util.ShareUtil;
import com.branelia.widget.PkResultListener;

class PkExitPopupCallback implements PkResultListener {
	final PkExitPopupRunnable task;

	PkExitPopupCallback(PkExitPopupRunnable task) {
		this.task = task;
	}

	@Override
	public void onPkChoice(int index) {
		if(index == 1){
			task.activity.finish();
		}else if(index == 2){
			ShareUtil.sharePkResult(task.activity, task.activity.stuInfo.studentName, task.activity.studyRecord, task.activity.resultType);
		}
	}
}
