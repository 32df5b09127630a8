/*
 * Network callback for tutor details: it hides the loading indicator and, on success, stores the
 * tutor. When delFlag is "2" it shows only the checking button; otherwise it shows content and
 * tabs, sets up the tabs and refreshes tutor info.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.network.response.HDTutorDetailResponse;
import com.cyrerex.lib.http.HttpCallback;

class TutorHomeDetailCallback extends HttpCallback<HDTutorDetailResponse> {
	final HDTutorfragment fragment;
	
	TutorHomeDetailCallback(HDTutorfragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailed(HDTutorDetailResponse o, Throwable e) {
		handleDetailFailure(o, e);
	}
	
	public void handleDetailFailure(HDTutorDetailResponse response, Throwable e) {
		fragment.showLoading(false);
	}
	
	@Override
	public void onSuccess(HDTutorDetailResponse o) {
		handleDetail(o);
	}
	
	public void handleDetail(HDTutorDetailResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			// tutorModel is stored before branching, so it is set in both cases; the online and
			// welfare click handlers read it later.
			fragment.tutorModel = response.tutor;
			if ("2".equals(response.tutor.delFlag)) {
				fragment.checkingButton.setVisibility(View.VISIBLE);
				fragment.contentLayout.setVisibility(View.GONE);
				fragment.tabLayout.setVisibility(View.GONE);
			} else {
				fragment.checkingButton.setVisibility(View.GONE);
				fragment.contentLayout.setVisibility(View.VISIBLE);
				fragment.tabLayout.setVisibility(View.VISIBLE);
				fragment.setupTabs();
				fragment.refreshTutorInfo();
			}
		}
	}
}
