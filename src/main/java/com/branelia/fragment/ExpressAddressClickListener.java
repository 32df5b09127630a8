/*
 * Hides the soft keyboard and focuses the address input with the cursor at the end of its text,
 * then calls loadLocation.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.util.KeyboardUtils;

class ExpressAddressClickListener implements View.OnClickListener {

	final ExpressAddressFragment fragment;
	
	ExpressAddressClickListener(ExpressAddressFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		KeyboardUtils.hideSoftKeyboard(fragment.getActivity());

		fragment.addressInput.requestFocus();
		// A selection equal to the text length puts the cursor after the last character, e.g. at
		// 12 for a 12-character address.
		fragment.addressInput.setSelection(fragment.addressInput.getText().toString().length());

		fragment.loadLocation();
	}

}
