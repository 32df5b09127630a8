/*
 * Callback that receives the bind-card flow's outcome, 1 or -1 from the first-step popup.
 */
package com.branelia.widget;

/**
 * 绑定银行卡监听器
 *
 */
public interface BindCardResultListener {
    public void onResult(int result);
}
