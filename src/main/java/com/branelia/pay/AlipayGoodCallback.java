/*
 * Handles the server reply to an Alipay goods order: it hides the loading indicator, stores the
 * order id on GoodPayManager and starts Alipay with the order data from the reply.
 */
package com.branelia.pay;

import com.branelia.network.model.HDGoodModel;
import com.branelia.network.response.HDOrderResponse;
import com.cyrerex.lib.http.HttpCallback;

class AlipayGoodCallback extends HttpCallback<HDOrderResponse> {
	final GoodPayManager owner;
	final HDGoodModel good;
	final double totalAmount;
	final String paymentType;
	
	AlipayGoodCallback(GoodPayManager owner, HDGoodModel good, double totalAmount, String paymentType) {
		this.owner = owner;
		this.good = good;
		this.totalAmount = totalAmount;
		this.paymentType = paymentType;
	}
	
	/**
	 * A reply that is not successful only hides the loader, and the listener is not told.
	 */
	public void onOrderSuccess(HDOrderResponse response) {
		owner.activity.showLoading(false);
		if (response.isSuccess()) {
			owner.orderId = response.orderId;
			
			String orderInfo = response.alipayData;
			String subject = "" + this.good.title;
			// The price comes from the amount sent to the server, so 0.01 in a debug build becomes
			// "0.01".
			String price = "" + this.totalAmount;
			AlipayManager.getInstance().pay(owner.activity, new AlipayGoodResultHandler(this), orderInfo, subject, price, paymentType);
		}
	}
	
	public void onOrderFailed(HDOrderResponse response, Throwable e) {
		owner.activity.showLoading(false);
	}
	
	@Override
	public void onFailed(HDOrderResponse data, Throwable e) {
		onOrderFailed(data, e);
	}

	@Override
	public void onSuccess(HDOrderResponse data) {
		onOrderSuccess(data);
	}
}
