/*
 * Click listener that reads the trimmed invite code text and submits it as a long number; an empty
 * field only shows a toast.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;

class InviteCodeSubmitClickListener implements View.OnClickListener{

	final HDInputInviteCodeFragment fragment;
	
	InviteCodeSubmitClickListener(HDInputInviteCodeFragment fragment) {
    	this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		// Trimmed first, so input made only of spaces counts as empty.
		String num = fragment.inviteCodeInput.getText().toString().trim();

		if (!TextUtils.isEmpty(num)) {
			fragment.submitInviteCode(Long.parseLong(num));
		} else {
			fragment.showToast(fragment.getString(R.string.invite_code_cannot_be_empty));
		}
	}
}
