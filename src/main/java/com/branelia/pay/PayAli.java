/*
 * Builds the quoted key=value order string from an AliProduct and the fixed merchant values in
 * Keys. Each field is written as name="value" and joined with &, in a fixed order.
 */
package com.branelia.pay;

import com.branelia.pay.ali.Keys;

/**
 * 拼装支付宝（移动快捷支付）订单信息串
 */
public class PayAli {
	private static PayAli instance;

	/**
	 * The caller fills in these values, and each is copied as is between quotes into the order
	 * string.
	 */
	public static class AliProduct {
		public String subject;
		public String body;
		public String price;
		public String notifyUrl;
		public String tradeNum;
	}

	private PayAli() {
	}

	public synchronized static PayAli getInstance() {
		if (instance == null) {
			instance = new PayAli();
		}
		return instance;
	}

	public String getNewOrderInfo(AliProduct product) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(Keys.PARTNER).append("\"");
		sb.append("&seller_id=\"").append(Keys.SELLER).append("\"");
		sb.append("&out_trade_no=\"").append(product.tradeNum).append("\"");
		sb.append("&subject=\"").append(product.subject).append("\"");
		sb.append("&body=\"").append(product.body).append("\"");
		sb.append("&total_fee=\"").append(product.price).append("\"");
		sb.append("&notify_url=\"").append(product.notifyUrl).append("\"");
		// These fields are the same for every order: the mobile secure-pay service, payment type
		// 1, UTF-8 input, and a 30m payment time limit.
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		sb.append("&it_b_pay=\"30m\"");
		return sb.toString();
	}
}
