/*
 * Receives the result WeChat sends back after a payment: onCreate or onNewIntent hands the
 * incoming intent to the SDK, which calls onResp, and that forwards a pay response's code and
 * closes the activity.
 */
package com.branelia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.branelia.AppConst;
import com.branelia.pay.PayWeChat;
import com.cyrerex.lib.utils.GyLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付回调入口：把支付结果（errCode）以广播 AppConst.BROADCAST_WECHAT_PAY（extra "errorcode"）转给支付管理类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PayWeChat.APP_ID, false);
		// When the SDK can't handle the intent, no callback follows, so the activity finishes at
		// once.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the latest delivery to this reused instance.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		GyLog.d("wechat pay onResp errCode:" + resp.errCode);
		// Only pay responses are broadcast; any other response type just closes the activity.
		if (resp.getType() == PayReq.TYPE) {
			Intent intent = new Intent(AppConst.BROADCAST_WECHAT_PAY);
			intent.putExtra("errorcode", resp.errCode);
			sendBroadcast(intent);
		}
		finish();
	}
}
