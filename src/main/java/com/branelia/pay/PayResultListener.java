/*
 * Callback that receives book payment results: 1 success, 2 cancel, 3 failure.
 */
package com.branelia.pay;

public interface PayResultListener {
	public void onPayResult(int result);
}
