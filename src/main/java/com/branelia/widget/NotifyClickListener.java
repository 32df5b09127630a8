package com.branelia.widget;

import android.view.View;

/**
 * A NotifyDialog button: closes the dialog, then runs the caller's action when there is one.
 */
class NotifyClickListener implements View.OnClickListener {
	final NotifyDialog owner;
	final View.OnClickListener action;

	NotifyClickListener(NotifyDialog owner, View.OnClickListener action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
		if (action != null) {
			action.onClick(v);
		}
	}
}
