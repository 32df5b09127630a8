/*
 * Keyboard action handler for the qq field: on Done it hides the keyboard, requests a student-info
 * update when the text differs from the stored qq, then clears focus.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branelia.util.KeyboardUtils;

class QqEditorActionListener implements TextView.OnEditorActionListener {
	final HDUserCenterFragment fragment;
	
	QqEditorActionListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			KeyboardUtils.hideKeyboard(fragment.getActivity());
			String qq = fragment.qqEdit.getText().toString();
			// When both the stored and the typed values are empty, it returns false early, before
			// focus is cleared.
			if (TextUtils.isEmpty(fragment.userModel.qq) && TextUtils.isEmpty(qq))   {
				return false;
			}
			if (!qq.equals(fragment.userModel.qq)) {
				fragment.updateStuInfo(null);
			}
			fragment.qqEdit.clearFocus();
			return true;
		} else {
			return false;
		}
	}
}
