/*
 * Holds the views of one order row, found once when the row is inflated and reused by
 * MyOrderAdapter on each bind.
 */
package com.branelia.fragment;

import android.widget.TextView;

import com.branelia.widget.HDHorListView;

public class OrderViewHolder {

	final MyOrderAdapter adapter;
	
	public OrderViewHolder(MyOrderAdapter adapter) {
		this.adapter = adapter;
	}

	TextView orderIdView;
	TextView bookNameView;
	TextView bookPriceView;
	TextView orderTimeView;
	TextView userNameView;
	TextView userAddressView;
	TextView orderStateView;
	HDHorListView bookListView;
}
