/*
 * Callback that receives goods payment results: 1 success, 2 cancel, 3 failure.
 */
package com.branelia.pay;

public interface GoodPayListener {
	public void onPayResult(int result);
}
