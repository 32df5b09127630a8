/*
 * Cycles the message box between the emoji panel and the soft keyboard, using the fragment's page
 * as the state. From 0 it opens the emoji panel and moves to 1. From 1 it shows the text keyboard,
 * hides the panel and moves to 2. Any other value hides the keyboard, shows the panel and returns
 * to 1. The button icon is swapped at each step to match the new mode.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.util.KeyboardUtils;

class ContactInputToggleClickListener implements View.OnClickListener {

	final HDContactTeacherFragment fragment;
	
	ContactInputToggleClickListener(HDContactTeacherFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
    	fragment.inputText.requestFocus();
    	if (fragment.page == 0) {
    		fragment.page = 1;
    		// 显示图标键盘
    		fragment.toggleFaceKeyboard();
    		fragment.faceButton.setImageResource(R.drawable.bbs_addtext);
    	} else if (fragment.page == 1) {
    		fragment.page = 2;
    		// 显示文字键盘, 收起图标键盘
            KeyboardUtils.showSoftKeyboard(fragment.getActivity());
            fragment.showFaceKeyboard(false);
            fragment.faceButton.setImageResource(R.drawable.tutor_detail_input_face);
    	} else {
    		fragment.page = 1;
            // 收起文字键盘, 显示图标键盘
            KeyboardUtils.hideSoftKeyboard(fragment.getActivity());
            fragment.showFaceKeyboard(true);
            fragment.faceButton.setImageResource(R.drawable.bbs_addtext);
    	}
	}

}
