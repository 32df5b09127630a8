/*
 * Buys a goods item through WeChat or Alipay and reports 1, 2 or 3 to a GoodPayListener. The
 * constructor registers GoodPayReceiver for the WeChat pay broadcast, and release unregisters it.
 * pay checks that the chosen app is installed, then the private methods show a loader and create
 * the server order. The callbacks hide the loader, store orderId and launch the payment app.
 */
package com.branelia.pay;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.branelia.AppConfig;
import com.branelia.R;
import com.branelia.network.api.OrderApi;
import com.branelia.network.model.HDGoodModel;
import com.branelia.pay.constant.PayTypes;
import com.branelia.util.ThirdPartyAppUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;

public class GoodPayManager {
	BaseFragmentActivity activity;
	private GoodPayListener listener;
	private BroadcastReceiver payResultReceiver = new GoodPayReceiver(this);
	/**
	 * Both order callbacks set this once the server accepts an order; it is null until then.
	 */
	String orderId;
	
	public GoodPayManager(BaseFragmentActivity ctx, GoodPayListener l) {
		this.activity = ctx;
		this.listener = l;
		registerReceiver();
	}
	
	void notifyResult(int result) {
		if (listener != null) {
			listener.onPayResult(result);
		}
	}
	
	private void payAlipay(HDGoodModel good) {
		double totalAmount = 0;
		// Debug builds charge 0.01 instead of the item price, and the WeChat path does the same.
		if (AppConfig.DEBUG) {
			totalAmount = 0.01;
		} else {
			totalAmount = good.price;
		}
		
		String subject = good.title;
		String paymentType = PayTypes.GOOD;
		
		OrderParams op = new OrderParams();
		op.body = subject;
		op.subject = subject;
		op.totalAmount = "" + totalAmount;
		op.payType = paymentType;
		op.appKey = "xxxxxxxxxx";
		
		String signature = ParamSigner.getInstance().sign(op);
		// 显示等待指示层
		activity.showLoading(true);
		// 创建订单
		OrderApi.createOrderOne(good.ordertype, good.type, good.goodId, totalAmount, good.title, signature, 
				good.paramProvice, good.paramCity, good.paramDistrict, good.paramBookId, new AlipayGoodCallback(this, good, totalAmount, paymentType));
	}
	
	private void payWechat(HDGoodModel good) {
		double totalAmount = AppConfig.DEBUG ? 0.01 : good.price;
		// 显示等待指示层
		activity.showLoading(true);
		// Unlike the Alipay path, this order carries no local signature.
		OrderApi.createOrderTwo(good.ordertype, good.type, good.goodId, totalAmount, good.title, 
				good.paramProvice, good.paramCity, good.paramDistrict, good.paramBookId, new WechatGoodCallback(this));
	}
	
	private void registerReceiver() {
		try {
			IntentFilter filter = new IntentFilter("com.branelia.broadcast_wechat_pay");
			activity.registerReceiver(payResultReceiver, filter);
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	private void unregisterReceiver() {
		try {
			// Calling release twice makes Android throw on the unregister; the exception is
			// printed and ignored.
			activity.unregisterReceiver(payResultReceiver);
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	public void release() {
		unregisterReceiver();
	}
	
	/**
	 * A null good only shows a toast, and a missing payment app opens the install prompt and stops
	 * before any order is made.
	 */
	public void pay(HDGoodModel good, int type) {
		if (null == good) {
			activity.showToast(R.string.no_good);
			return;
		}
		// Type 0 is WeChat and 1 is Alipay; other values are ignored.
		if (type == 0) {
			boolean isWechatInstalled = ThirdPartyAppUtil.isWechatInstalled(activity);
			if (!isWechatInstalled) {
				ThirdPartyAppUtil.promptInstallWechat(activity);
				return;
			}
			payWechat(good);
		} else if (type == 1) {
			boolean isAlipayInstalled = ThirdPartyAppUtil.isAlipayInstalled(activity);
			if (!isAlipayInstalled) {
				ThirdPartyAppUtil.promptInstallAlipay(activity);
				return;
			}
			payAlipay(good);
		}
	}
	
	public String getOrderId() {
		return orderId;
	}
}
