/*
 * Parses the Alipay result string carried by the message and reports 1, 3 or 2 to the book payment
 * helper that owns the callback.
 */
package com.branelia.pay;

import android.os.Handler;
import android.os.Message;

import com.cyrerex.lib.utils.GyLog;

class AlipayBookResultHandler extends Handler {
	final BookAlipayCallback callback;
	
	AlipayBookResultHandler(BookAlipayCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void handleMessage(Message msg) {
		GyLog.d("ali callback handleMessage:" + msg.toString());
		String str = (String)msg.obj;
		try {
			String status = "resultStatus=";
			int pos = str.indexOf(status);
			// Skips one character after the equals sign, so "resultStatus={9000};memo=..." yields
			// "9000"; unmatched codes report nothing, and a missing "};memo=" throws, which is
			// only printed.
			String content = str.substring(pos + status.length() + 1, str.indexOf("};memo="));
			if (content.equals("9000")) {
				// 支付成功!
				callback.owner.notifyResult(1);
			} else if (content.equals("4000")) {
				// 支付失败
				callback.owner.notifyResult(3);
			} else if (content.equals("6001")) {
				// 支付取消
				callback.owner.notifyResult(2);
			}
		} catch(Exception e) { e.printStackTrace(); }	
	}
}
