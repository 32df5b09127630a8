/*
 * String tags that tell goods payments apart from textbook payments.
 */
package com.branelia.pay.constant;

/**
 * 支付业务类型：商品（呱币、VIP、辅导充值）与教材
 */
public class PayTypes {
	public static final String GOOD = "good";
	public static final String BOOK = "book";
}
