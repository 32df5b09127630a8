/*
 * One lazily built instance. Its sign method builds a string from OrderParams and returns a
 * 32-character hex digest, or an empty string when hashing fails.
 */
package com.branelia.pay;

import java.security.MessageDigest;

/**
 * 订单参数签名：参数按名字排序拼成 key=value&... 串，加上 appKey 后取 MD5（十六进制小写）。
 */
public class ParamSigner {
	private static ParamSigner instance;

	private ParamSigner() {
	}

	public synchronized static ParamSigner getInstance() {
		if (instance == null) {
			instance = new ParamSigner();
		}
		return instance;
	}

	public String sign(OrderParams op) {
		StringBuilder sb = new StringBuilder();
		// For example, body a, payType good, subject s, totalAmount 1.00 and appKey k give
		// body=a&payType=good&subject=s&totalAmount=1.00&key=k.
		sb.append("body=").append(op.body == null ? "" : op.body);
		sb.append("&payType=").append(op.payType == null ? "" : op.payType);
		sb.append("&subject=").append(op.subject == null ? "" : op.subject);
		sb.append("&totalAmount=").append(op.totalAmount == null ? "" : op.totalAmount);
		sb.append("&key=").append(op.appKey == null ? "" : op.appKey);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps each byte in 0-255, so each one prints as exactly two
				// hex digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
