/*
 * Handles the server reply to an Alipay book order by hiding the loading indicator and, on
 * success, launching Alipay with the order string from the reply.
 */
package com.branelia.pay;

import com.branelia.network.response.HDBuybookOrderResponse;
import com.cyrerex.lib.http.HttpCallback;

class BookAlipayCallback extends HttpCallback<HDBuybookOrderResponse> {
	final BookPaymentHelper owner;
	final OrderParams orderInfo;
	final String paymentType;
	
	BookAlipayCallback(BookPaymentHelper owner, OrderParams op, String pt) {
		this.owner = owner;
		this.orderInfo = op;
		this.paymentType = pt;
	}
	
	public void onBookOrderSuccess(HDBuybookOrderResponse response) {
		owner.activity.showLoading(false);
		if (response.isSuccess()) {
			// This local shadows the orderInfo field, so the OrderParams built by
			// BookPaymentHelper are reached below through this.orderInfo for the subject and
			// price.
			String orderInfo = response.hdBuybookOrderModel.alipay;
			String subject = "" + this.orderInfo.body;
			String price = "" + this.orderInfo.totalAmount;
			AlipayManager.getInstance().pay(owner.activity, new AlipayBookResultHandler(this), orderInfo, subject, price, paymentType);
		}
	}
	
	public void onBookOrderFailed(HDBuybookOrderResponse response, Throwable e) {
		owner.activity.showLoading(false);
	}
	
	@Override
	public void onFailed(HDBuybookOrderResponse data, Throwable e) {
		onBookOrderFailed(data, e);
	}

	@Override
	public void onSuccess(HDBuybookOrderResponse data) {
		onBookOrderSuccess(data);
	}
}
