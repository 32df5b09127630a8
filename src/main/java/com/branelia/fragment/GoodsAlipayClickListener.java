/*
 * Click handler that calls the goods fragment's purchase with its goodModel and the value 1.
 */
package com.branelia.fragment;

import android.view.View;

class GoodsAlipayClickListener implements View.OnClickListener {
	final GoodsFragment fragment;
	
	GoodsAlipayClickListener(GoodsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.purchase(fragment.goodModel, 1);
	}
}
