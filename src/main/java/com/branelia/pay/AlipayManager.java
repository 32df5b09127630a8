/*
 * Runs an Alipay payment off the main thread and hands the raw result string to the caller's
 * handler. One lazily created instance serves the app, and the synchronized getInstance builds
 * only one.
 */
package com.branelia.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.cyrerex.lib.utils.GyLog;

/**
 * 调起支付宝客户端支付；结果串（resultStatus={..};memo={..};result={..}）以 Message.obj 发给 handler。
 */
public class AlipayManager {
	private static AlipayManager instance;

	private AlipayManager() {
	}

	public synchronized static AlipayManager getInstance() {
		if (instance == null) {
			instance = new AlipayManager();
		}
		return instance;
	}

	public void pay(final Activity activity, final Handler handler, final String orderInfo, String subject, String price, String paymentType) {
		GyLog.d("alipay pay: " + subject + " " + price + " " + paymentType);
		// PayTask.pay blocks until the user finishes paying, so it runs on a new thread of its
		// own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				// The message is delivered on the handler's own thread; what stays 0, so receivers
				// read only obj.
				Message msg = handler.obtainMessage();
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
