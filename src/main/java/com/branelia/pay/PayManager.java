/*
 * A lazily created single instance whose payAli forwards each call to AlipayManager.
 */
package com.branelia.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * 旧支付入口（HDBuyManager / HDBuyBookManager 使用），与 AlipayManager 走同一支付宝调用。
 */
public class PayManager {
	private static PayManager instance;

	private PayManager() {
	}

	public synchronized static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * The arguments are passed through in order, and the result reaches handler just as
	 * AlipayManager posts it.
	 */
	public void payAli(Activity activity, Handler handler, String orderInfo, String subject, String price, String notifyUrl) {
		AlipayManager.getInstance().pay(activity, handler, orderInfo, subject, price, notifyUrl);
	}
}
