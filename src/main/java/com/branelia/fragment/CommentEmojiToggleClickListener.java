/*
 * Cycles the comment box between the emoji panel and the soft keyboard, using the fragment's
 * pageNum as the state. From 0 it opens the emoji panel and moves to 1. From 1 it shows the text
 * keyboard, hides the panel and moves to 2. Any other value hides the keyboard, shows the panel
 * and returns to 1. Each step also swaps the button icon so it shows the mode the next press will
 * switch to.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.util.KeyboardUtils;

class CommentEmojiToggleClickListener implements View.OnClickListener {

	final HDCommentFragment fragment;
	
	CommentEmojiToggleClickListener(HDCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
    	fragment.commentInput.requestFocus();
    	if (fragment.pageNum == 0) {
    		fragment.pageNum = 1;
    		// 显示图标键盘
    		fragment.toggleFaceKeyboard();
    		fragment.faceButton.setImageResource(R.drawable.bbs_addtext);
    	} else if (fragment.pageNum == 1) {
    		fragment.pageNum = 2;
    		// 显示文字键盘, 收起图标键盘
            KeyboardUtils.showSoftKeyboard(fragment.getActivity());
            fragment.showFaceKeyboard(false);
            fragment.faceButton.setImageResource(R.drawable.bbs_send_face);
    	} else {
    		fragment.pageNum = 1;
            // 收起文字键盘, 显示图标键盘
            KeyboardUtils.hideSoftKeyboard(fragment.getActivity());
            fragment.showFaceKeyboard(true);
            fragment.faceButton.setImageResource(R.drawable.bbs_addtext);
    	}
	}

}
