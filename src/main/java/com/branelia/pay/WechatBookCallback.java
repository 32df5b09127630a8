/*
 * Handles the server reply to a WeChat book order: on success it copies the reply's WeChat fields
 * into a PayReq and hands it to the WeChat SDK. This class reports no pay result itself.
 */
package com.branelia.pay;

import com.branelia.network.response.HDBuybookOrderResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

class WechatBookCallback extends HttpCallback<HDBuybookOrderResponse> {
	final BookPaymentHelper owner;
	
	WechatBookCallback(BookPaymentHelper owner) {
		this.owner = owner;
	}
	
	public void onBookOrderSuccess(HDBuybookOrderResponse response) {
		owner.activity.showLoading(false);
		// A failed reply only hides the loader, so the listener hears nothing.
		if (response.isSuccess()) {
			try {
				PayReq req = new PayReq();
				req.appId = response.hdBuybookOrderModel.weixin.appId;
				req.partnerId = response.hdBuybookOrderModel.weixin.partnerId;
				req.prepayId = response.hdBuybookOrderModel.weixin.prepayId;
				req.nonceStr = response.hdBuybookOrderModel.weixin.noncestr;
				req.timeStamp = response.hdBuybookOrderModel.weixin.timestamp;
				req.packageValue = response.hdBuybookOrderModel.weixin.packageStr;
				req.sign = response.hdBuybookOrderModel.weixin.sign;
				
				IWXAPI wxApi = WXAPIFactory.createWXAPI(owner.activity, req.appId, false);
				// The app id from the reply is registered with the SDK before the request is sent.
				wxApi.registerApp(req.appId);
				wxApi.sendReq(req);
			} catch(Exception e) { 
				// Missing WeChat data in the reply throws here and is only printed, so no result
				// is reported.
				e.printStackTrace();
			}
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
