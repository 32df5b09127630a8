/*
 * Toggles the face keyboard and cycles the input mode: modes 0 and 1 both move to 2 with the soft
 * keyboard shown, and 2 returns to 0.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.util.KeyboardUtils;

class StateSwitchClickListener implements View.OnClickListener {
	final HDClassgroupFragment fragment;

	StateSwitchClickListener(HDClassgroupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The face keyboard is toggled on every click, before the mode is checked.
		fragment.toggleFaceKeyboard();
		switch (fragment.inputMode) {

		case 0:
			fragment.setInputMode(2);
			KeyboardUtils.showKeyboard(fragment.getActivity());
			break;
		case 1:
			KeyboardUtils.showKeyboard(fragment.getActivity());
			fragment.setInputMode(2);
			break;
		case 2:
			fragment.setInputMode(0);
			break;


		}
	}
}
