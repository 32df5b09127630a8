/*
 * Handles the radio list response. Loading is hidden on both outcomes, and on success radioList is
 * replaced with the returned radios and one of them is selected. The pick is the radio whose
 * radioId matches the current selection, otherwise the first in the list.
 */
package com.branelia.fragment;

import com.branelia.network.model.MooerRadioModel;
import com.branelia.network.response.MooerRadioListResponse;
import com.cyrerex.lib.http.HttpCallback;

class RadioListCallback extends HttpCallback<MooerRadioListResponse> {
	final MooreRadioFragment fragment;

	RadioListCallback(MooreRadioFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(MooerRadioListResponse response) {
		fragment.showLoading(false);
		if (response.isSuccess()) {
			// The list is cleared before adding, so each response replaces the list instead of
			// appending to it.
			fragment.radioList.clear();
			fragment.radioList.addAll(response.list);
			MooerRadioModel initRadio = null;
			if (fragment.radioList.size() > 0) {
				initRadio = fragment.radioList.get(0);
			}
			
			// Prefer the radio that was already selected, if it is still in the list
			if (fragment.currentRadio != null) {
				for (MooerRadioModel model : fragment.radioList) {
					if (model.radioId.equals(fragment.currentRadio.radioId)) {
						initRadio = model;
						break;
					}
				}
			}
			
			// For an empty list, initRadio stays null, setRadio is skipped and the current
			// selection is left unchanged.
			if (initRadio != null) {
				fragment.setRadio(initRadio);
			}
		}
	}

	@Override
	public void onFailed(MooerRadioListResponse response, Throwable t) {
		fragment.showLoading(false);
	}
}
