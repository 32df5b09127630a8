/*
 * Records the click under StatParams.actionParam5, then has the parent activity speak the English
 * word of the question captured at construction. The parent activity must be a TtsBaseActivity,
 * because it is cast to one.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.TtsBaseActivity;
import com.branelia.network.model.HDQuestionModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class FrogSpeakClickListener implements View.OnClickListener {

	final HDFrogEventFragment fragment;
	final HDQuestionModel question;
	
	FrogSpeakClickListener(HDFrogEventFragment fragment, HDQuestionModel question) {
		this.fragment = fragment;
		this.question = question;
	}
	
	@Override
	public void onClick(View v) {
		StatReporter.getInstance().reportClick(fragment.getActivity(), StatParams.actionParam5);
		
		((TtsBaseActivity) fragment.getParentActivity()).playWord(question.english);
	}

}
