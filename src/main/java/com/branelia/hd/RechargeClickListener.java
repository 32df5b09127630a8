/*
 * Recharge button handler for the low-balance dialog; it opens the reading account screen from the
 * money check callback's context, cast to BaseFragmentActivity.
 */
package com.branelia.hd;

import android.view.View;

import com.cyrerex.lib.ui.BaseFragmentActivity;

class RechargeClickListener implements View.OnClickListener {
	final TutorMoneyCheckCallback callback;

	RechargeClickListener(TutorMoneyCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		((BaseFragmentActivity) callback.context).startActivity(HDReadingAccountActivity.class);
	}
}
