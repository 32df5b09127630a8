/*
 * Constants for Alipay orders: the merchant partner and seller ids, plus notify URLs formed by
 * appending paths to AppConfig.SERVER_URL.
 */
package com.branelia.pay.ali;

import com.branelia.AppConfig;

/**
 * 支付宝商户参数与异步通知地址
 */
public final class Keys {
	public static final String PARTNER = "2088000000000000";
	public static final String SELLER = "pay@branelia.com";
	public static final String NOTIFY_URL = AppConfig.SERVER_URL + "alipayNotify_v2";
	public static final String NOTIFY_URL_BUYBOOK = AppConfig.SERVER_URL + "primaryenglish/peBookOrder/alipayNotify_v2.2";
}
