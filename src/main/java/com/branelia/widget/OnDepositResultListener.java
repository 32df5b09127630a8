package com.branelia.widget;

/**
 * 提现弹窗关闭时回调
 */
public interface OnDepositResultListener{
	/** @param result 1 表示操作成功，-1 表示操作失败 */
	public void onResult(int result);
}
