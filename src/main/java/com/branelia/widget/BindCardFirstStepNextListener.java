/*
 * Click handler for the first step's next button. It shows a toast and stays on this step when the
 * card number is empty or fails CodeTable.checkBankCard; otherwise it opens the second step.
 */
package com.branelia.widget;

import android.text.TextUtils;
import android.view.View;

import com.branelia.R;
import com.branelia.util.CodeTable;
import com.branelia.util.ResourceUtil;

/**
 * 打开第二步 输入验证码
 */
class BindCardFirstStepNextListener implements View.OnClickListener {
    final BindCardFirstStepPopup popup;

    BindCardFirstStepNextListener(BindCardFirstStepPopup firstStepPopup) {
        this.popup = firstStepPopup;
    }

    @Override
    public void onClick(View v) {
        // The empty check runs first, so checkBankCard never receives an empty string.
        if (TextUtils.isEmpty(popup.cardInput.getText().toString())) {
            popup.activity.showToast(ResourceUtil.getString2(R.string.app_str1040));
        } else if (!CodeTable.checkBankCard(popup.cardInput.getText().toString()) ) {
            // 对用户输入的卡号进行银行信息检查
            popup.activity.showToast(ResourceUtil.getString2(R.string.app_str1041));
        } else {
            // Only reached after both checks pass, so the second step always gets a non-empty
            // number that passed checkBankCard.
            popup.openSecondStep();
        }
    }
}
