/*
 * Click handler bound to one address row: a click asks the adapter's activity to open the address
 * dialog for the address captured at construction.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.network.model.HDUserAddressModel;

class AddressClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final HDUserAddressModel address;

	AddressClickListener(AddressAdapter adapter, HDUserAddressModel address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showAddressDialog(address);
	}
}
