/*
 * Closes the address fragment on click, passing 0 to closeSelf.
 */
package com.branelia.fragment;

import android.view.View;

class ExpressAddressCloseListener implements View.OnClickListener {
	final ExpressAddressFragment fragment;

	ExpressAddressCloseListener(ExpressAddressFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.closeSelf(0);
	}
}
