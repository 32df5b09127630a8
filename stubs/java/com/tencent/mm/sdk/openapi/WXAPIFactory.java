// Stand-in for the WeChat SDK (com.tencent.mm.sdk). There is no WeChat app: a sign-in request
// (SendAuth.Req) is answered at once by starting <package>.wxapi.WXEntryActivity, as WeChat would.
// The answer is "user cancelled" unless the setting (system property) "weixin.auth.code" gives the
// code WeChat would hand back. A payment (PayReq) is answered by starting <package>.wxapi.WXPayEntryActivity
// with "user cancelled" (unpaid), unless a test's own call to answerNextPayment(errCode) sets the next answer.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Builds a local IWXAPI that answers each request with an intent to the app's own entry
 * activities, carrying extras that handleIntent reads back; a queued payment answer is used once.
 */
public class WXAPIFactory {
	static final String EXTRA_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";
	static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
	private static Integer nextPayErrCode;

	/** For tests only: the errCode the next payment answers with, once (0 paid, -1 failed, -2 cancelled). */
	public static synchronized void answerNextPayment(int errCode) {
		nextPayErrCode = errCode;
	}

	static synchronized int takePayErrCode() {
		int code = nextPayErrCode != null ? nextPayErrCode : BaseResp.ErrCode.ERR_USER_CANCEL;
		nextPayErrCode = null;
		return code;
	}

	private WXAPIFactory() {
	}

	/**
	 * The checkSignature argument is ignored here, while the real SDK uses it to decide whether to
	 * verify the WeChat app's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubWXAPI(context, appId);
	}

	static class StubWXAPI implements IWXAPI {
		private final Context context;
		private String appId;

		StubWXAPI(Context context, String appId) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
			this.appId = appId;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true in this stub, unlike the real SDK, which reports whether WeChat is
			// actually installed.
			return true;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof PayReq) {
				return sendPay((PayReq) req);
			}
			if (!(req instanceof SendAuth.Req)) {
				return false;
			}
			String code = System.getProperty("weixin.auth.code");
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, SendAuth.TYPE);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			if (code != null && code.length() > 0) {
				intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				intent.putExtra(EXTRA_CODE, code);
			} else {
				intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent != null && handler != null && intent.getIntExtra(EXTRA_TYPE, 0) == PayReq.TYPE) {
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
			if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != SendAuth.TYPE) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.code = intent.getStringExtra(EXTRA_CODE);
			resp.state = intent.getStringExtra(EXTRA_STATE);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}

		private boolean sendPay(PayReq req) {
			if (req.prepayId == null || req.prepayId.length() == 0) {
				return false;
			}
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, PayReq.TYPE);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.putExtra(EXTRA_PREPAY_ID, req.prepayId);
			intent.putExtra(EXTRA_ERR_CODE, takePayErrCode());
			context.startActivity(intent);
			return true;
		}
	}
}
