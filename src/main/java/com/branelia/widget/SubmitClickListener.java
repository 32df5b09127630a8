/*
 * Checks the bind-card form before submitting: the owner's phone check runs first, then an empty
 * code shows a toast. submitCard is called only when both pass; the code's length is not checked
 * here.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;
import com.branelia.util.ResourceUtil;

class SubmitClickListener implements View.OnClickListener{
	final BindCardSecondStepPopup owner;
	
	SubmitClickListener(BindCardSecondStepPopup owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.validatePhone()){
			if(TextUtils.isEmpty(owner.codeInput.getText().toString())){
				owner.activity.showToast(ResourceUtil.getString2(R.string.app_str1044));
				return;
			}
			owner.submitCard();
		}
	}
}
