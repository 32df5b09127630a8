/*
 * Dismisses the deposit dialog it was created with when its close button is clicked.
 */
package com.branelia.widget;

import android.view.View;

class CloseDepositClickListener implements View.OnClickListener{
	
	final DepositDialog owner;
	
	CloseDepositClickListener(DepositDialog owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View paramView) {
		owner.dismiss();
	}

}
