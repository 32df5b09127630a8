/*
 * Switches the input mode to or from 1: modes 0 and 2 go to 1 with the soft keyboard shown, and 1
 * goes back to 0.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.util.KeyboardUtils;

class ToggleStateClickListener implements View.OnClickListener {
	final HDClassgroupFragment fragment;

	ToggleStateClickListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only mode 2 toggles the face keyboard before leaving.
		if (fragment.inputMode == 2) {
			fragment.toggleFaceKeyboard();
		}

		switch (fragment.inputMode) {

		case 0:
			fragment.setInputMode(1);
			KeyboardUtils.showKeyboard(fragment.getActivity());
			break;
		case 1:
			fragment.setInputMode(0);
			break;
		case 2:
			fragment.setInputMode(1);
			KeyboardUtils.showKeyboard(fragment.getActivity());
			break;

		}

		// The flag flips on each click: 0 becomes 1, and any other value becomes 0.
		if (fragment.keyboardFlag == 0) {
			fragment.setKeyBoardFlag(1);
		} else {
			fragment.setKeyBoardFlag(0);
		}
	}
}
