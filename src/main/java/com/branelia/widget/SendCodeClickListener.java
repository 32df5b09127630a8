/*
 * After validatePhone passes, shows loading and requests a verification code for the deposit
 * dialog's phone number; DepositCodeCallback hides loading and starts the cooldown.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.network.api.RegisterApi;

class SendCodeClickListener implements View.OnClickListener{
	final DepositDialog owner;
	
	SendCodeClickListener(DepositDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.validatePhone()){
			owner.activity.showLoading(true);
			RegisterApi.sendVercode(owner.phoneEdit.getText().toString(), "11", new DepositCodeCallback(this));
		}
	}
}
