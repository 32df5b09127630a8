package com.branelia.widget;

/**
 * 绑定银行卡弹窗关闭时回调
 */
public interface OnResultListener{
	/** @param result 1 表示操作成功，-1 表示操作失败 */
	public void onResult(int result);
}
