/*
 * Keyboard action handler for the city field: on Done it hides the keyboard, requests a
 * student-info update if the text differs from the stored city, and clears focus.
 */
package com.branelia.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branelia.util.KeyboardUtils;

class CityEditorActionListener implements TextView.OnEditorActionListener {
	final HDUserCenterFragment fragment;
	
	CityEditorActionListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			KeyboardUtils.hideKeyboard(fragment.getActivity());
			String address = fragment.addressEdit.getText().toString();
			if (!address.equals(fragment.userModel.city)) {
				fragment.updateStuInfo(null);
			}
			fragment.addressEdit.clearFocus();
			return true;
		} else {
			// Returning false for any other action leaves it unconsumed, so default handling still
			// runs.
			return false;
		}
	}
}
