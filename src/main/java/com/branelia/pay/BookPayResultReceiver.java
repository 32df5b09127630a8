/*
 * Receives the WeChat pay broadcast that BookPaymentHelper registers and turns its error code into
 * a result of 1, 2 or 3.
 */
package com.branelia.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BookPayResultReceiver extends BroadcastReceiver {
	final BookPaymentHelper owner;
	
	BookPayResultReceiver(BookPaymentHelper owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 微信支付回调的错误码：0 成功，-2 取消，其他失败
		int error_code = intent.getIntExtra("errorcode", -1);
		if (error_code == 0) {
			owner.notifyResult(1);
		} else if (error_code == -2) {
			owner.notifyResult(2);
		} else {
			// A missing extra defaults to -1 and so counts as a failure.
			owner.notifyResult(3);
		}
	}
}
