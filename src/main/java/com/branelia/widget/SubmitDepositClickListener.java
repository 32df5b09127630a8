/*
 * Checks the withdrawal form in order: empty amount, then validatePhone with its own toasts, then
 * empty code; the first failure shows its toast. submitDeposit runs only when all three pass, and
 * the amount is checked for emptiness only.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;
import com.branelia.util.ResourceUtil;

class SubmitDepositClickListener implements View.OnClickListener{
	final DepositDialog owner;
	
	SubmitDepositClickListener(DepositDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(TextUtils.isEmpty(owner.amountEdit.getText().toString())){
			owner.activity.showToast(ResourceUtil.getString2(R.string.app_str1061));
		}else if(owner.validatePhone()){
			if(TextUtils.isEmpty(owner.codeEdit.getText().toString())){
				owner.activity.showToast(ResourceUtil.getString2(R.string.app_str1044));
				return;
			}
			owner.submitDeposit();
		}
	}
}
