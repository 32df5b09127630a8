/*
 * Starts a book purchase through WeChat or Alipay for the hosting activity and reports 1, 2 or 3
 * to a PayResultListener. The constructor registers a receiver for the WeChat pay broadcast, so
 * each helper needs release to unregister it. Alipay orders are signed locally and finish through
 * AlipayBookResultHandler, while WeChat orders launch WeChat from WechatBookCallback and finish
 * through the broadcast.
 */
package com.branelia.pay;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.branelia.AppConfig;
import com.branelia.network.api.PeBookApi;
import com.branelia.pay.constant.PayTypes;
import com.cyrerex.lib.ui.BaseFragmentActivity;

/**
 * 教材购买辅助类
 *
 */
public class BookPaymentHelper {
	/**
	 * Package-private so the callbacks can toggle its loading indicator and use it to launch the
	 * payment apps.
	 */
	BaseFragmentActivity activity;
	private PayResultListener listener;
	/**
	 * Field initializers run before the constructor body, so the receiver already exists when
	 * registerReceiver uses it.
	 */
	private BroadcastReceiver payResultReceiver = new BookPayResultReceiver(this);
	
	public BookPaymentHelper(BaseFragmentActivity ctx, PayResultListener l) {
		this.activity = ctx;
		this.listener = l;
		registerReceiver();
	}
	
	final void notifyResult(int result) {
		if (listener != null) {
			listener.onPayResult(result);
		}
	}
	
	private void payByAlipay(long bookTapeId, String bookTapeName, double totalAmount, int singleTapId, String singleTapeName) {
		if (AppConfig.DEBUG) {
			// Debug builds charge 0.03 whatever price is passed in.
			totalAmount = 0.03;
		}
		String paymentType = PayTypes.BOOK;
		
		// 阿里接口
		OrderParams paramsAliPay = new OrderParams();
		paramsAliPay.body = singleTapeName;
		paramsAliPay.subject = singleTapeName;
		paramsAliPay.totalAmount = "" + totalAmount;
		paramsAliPay.payType = paymentType;
		paramsAliPay.appKey = "xxxxxxxxxx";
		
		// The signature is computed before the order request because it is sent along with it.
		String signature = ParamSigner.getInstance().sign(paramsAliPay);
		// 显示等待指示层
		activity.showLoading(true);
		// 创建订单
		PeBookApi.createBookOrderOne(
				bookTapeId, 
				bookTapeName, 
				totalAmount, 
				singleTapId, 
				singleTapeName, 
				signature, 
				new BookAlipayCallback(this, paramsAliPay, paymentType)
		);
	}
	
	private void registerReceiver() {
		try {
			IntentFilter filter = new IntentFilter("com.branelia.broadcast_wechat_pay");
			activity.registerReceiver(payResultReceiver, filter);
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	private void payByWechat(long bookTapeID, String bookTapeName, double totalAmount, int singleTapId, String singleTapeName) {
		if (AppConfig.DEBUG) {
			totalAmount = 0.03;
		}
		// 显示等待指示层
		activity.showLoading(true);
		PeBookApi.createBookOrderTwo(
				bookTapeID, 
				bookTapeName, 
				totalAmount, 
				singleTapId, 
				singleTapeName, 
				new WechatBookCallback(this));
	}
	
	private void unregisterReceiver() {
		try {
			// Calling release twice makes Android throw on the unregister, and the exception is
			// only printed.
			activity.unregisterReceiver(payResultReceiver);
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	public void release() {
		unregisterReceiver();
	}
	
	public void payWith(long bookTapeID, String bookTapeName, double totalAmount, int singleTapId, String singleTapeName, int type) {
		// Type 0 is WeChat and 1 is Alipay; any other value does nothing and shows no loader.
		if (type == 0) {
			payByWechat(bookTapeID, bookTapeName, totalAmount, singleTapId, singleTapeName);
		} else if (type == 1) {
			payByAlipay(bookTapeID, bookTapeName, totalAmount, singleTapId, singleTapeName);
		}
	}
	
}
