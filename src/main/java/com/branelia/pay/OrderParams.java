/*
 * Plain holder the caller fills before ParamSigner.sign; any null field is signed as empty.
 */
package com.branelia.pay;

/**
 * 支付宝订单参数（签名前）
 */
public class OrderParams {
	public String body;
	public String subject;
	public String totalAmount;
	public String payType;
	public String appKey;
}
