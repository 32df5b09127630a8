/*
 * Click handler that shows the login dialog for a visitor; for any other user it reports a click
 * statistic and then calls loginAsTourist.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.AppParams;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;

class LoginOrInviteClickListener implements View.OnClickListener {
	final HDUserCenterFragment fragment;
	
	LoginOrInviteClickListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (AppParams.getInstance().isVisitor()) {
			fragment.showLoginDialog();
		} else {
			StatReporter.getInstance().reportClick(fragment.getActivity(), StatParams.actionParam74);
			fragment.loginAsTourist();
		}
	}
}
