/*
 * Handles the server reply to a WeChat goods order: on success it records orderId on
 * GoodPayManager, then builds a PayReq from the reply's WeChat data and sends it through the
 * WeChat SDK.
 */
package com.branelia.pay;

import com.branelia.network.response.HDOrderResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class WechatGoodCallback extends HttpCallback<HDOrderResponse> {
	final GoodPayManager owner;
	
	WechatGoodCallback(GoodPayManager owner) {
		this.owner = owner;
	}
	
	public void onOrderSuccess(HDOrderResponse response) {
		owner.activity.showLoading(false);
		if (response.isSuccess()) {
			// The order id is stored before the WeChat launch, so getOrderId works even if
			// building the request fails.
			owner.orderId = response.orderId;
			
			try {
				PayReq req = new PayReq();
				req.appId = response.wechatData.appId;
				req.partnerId = response.wechatData.partnerId;
				req.prepayId = response.wechatData.prepayId;
				req.nonceStr = response.wechatData.noncestr;
				req.timeStamp = response.wechatData.timestamp;
				req.packageValue = response.wechatData.packageStr;
				req.sign = response.wechatData.sign;
				
				IWXAPI wxApi = WXAPIFactory.createWXAPI(owner.activity, req.appId, false);
				wxApi.registerApp(req.appId);
				wxApi.sendReq(req);
			} catch(Exception e) { 
				// A null wechatData or an SDK error is printed and swallowed, and the listener is
				// not told.
				e.printStackTrace();
			}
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
