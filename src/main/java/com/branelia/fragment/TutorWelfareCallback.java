/*
 * Network callback for switching a tutor's welfare state: it hides the loading indicator and, only
 * on a successful response, stores welfareValue in the tutor model and updates the public state
 * button icon.
 */
package com.branelia.fragment;

import com.branelia.R;
import com.branelia.network.response.GyBaseResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorWelfareCallback extends HttpCallback {
	final HDTutorfragment fragment;
	final int welfareValue;
	
	TutorWelfareCallback(HDTutorfragment fragment, int welfareValue) {
		this.fragment = fragment;
		this.welfareValue = welfareValue;
	}
	
	@Override
	public void onFailed(Object o, Throwable e) {
		handleWelfareFailure((GyBaseResponse) o, e);
	}
	
	public void handleWelfareFailure(GyBaseResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(Object o) {
		handleWelfare((GyBaseResponse) o);
	}
	
	public void handleWelfare(GyBaseResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			fragment.tutorModel.welfare = welfareValue;
			// welfare 0 shows tutor_nopay_off; any other value shows tutor_nopay_on.
			fragment.publicStateButton.setImageResource(fragment.tutorModel.welfare == 0
					? R.drawable.tutor_nopay_off
							: R.drawable.tutor_nopay_on);
			
		}
	}
	
}
