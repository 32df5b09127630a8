/*
 * Callback that receives a single string result through onResult.
 */
package com.branelia.widget;

/**
 * 字符串结果回调
 */
public interface OnStringResultListener {
	public void onResult(String value);

}
