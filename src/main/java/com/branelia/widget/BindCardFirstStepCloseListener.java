/*
 * Click handler that dismisses the first-step bind-card popup it was built with, without calling
 * its result listener.
 */
package com.branelia.widget;

import android.view.View;

/**
 * 关闭 绑定银行卡弹窗
 */
class BindCardFirstStepCloseListener implements View.OnClickListener {
    final BindCardFirstStepPopup popup;

    BindCardFirstStepCloseListener(BindCardFirstStepPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View arg0) {
        popup.dismiss();
    }
}
