/*
 * Full-screen popup where the user types a new password. Construction inflates the layout, sizes
 * it to the screen, injects the @ResId views and attaches the close and submit listeners. A submit
 * goes through SetPasswordSubmitListener, which checks the text, then submitPassword, which shows
 * loading and sends UserApi.updatePassword with a ModifyPasswordCallback that hides loading and
 * closes the dialog on success.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.UserApi;
import com.branelia.util.TextStyleUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class SetPasswordDialog extends PopupWindow {
    /**
     * Package-private so ModifyPasswordCallback can show toasts and toggle loading on it.
     */
    BaseFragmentActivity activity;
    private View contentView;
    private PasswordResultCallback callback;

    @ResId(R.id.close_btn)
    private ImageView closeButton;
    @ResId(R.id.inputpwd)
    private EditText passwordInput;
    @ResId(R.id.submit)
    private ImageView submitButton;
    @ResId(R.id.setpwdhint)
    private TextView hintText;

    public SetPasswordDialog(BaseFragmentActivity activity, PasswordResultCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;

        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(activity, R.layout.dialog_set_password, null);
        this.setContentView(contentView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(activity));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(activity));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        Injector.inject(this, contentView);

        bindListeners();
    }

    private void bindListeners() {
        TextStyleUtil.underlineText(hintText);
        closeButton.setOnClickListener(new SetPasswordCloseListener(this));
        submitButton.setOnClickListener(new SetPasswordSubmitListener(this));
    }

    /**
     * Returns the typed text, or null after showing the input_pw toast when it is empty; each call
     * re-reads the field and can toast again.
     */
    final String getPasswordText() {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            activity.showToast(R.string.input_pw);
            password = null;
        }
        return password;
    }

    final void submitPassword() {
        activity.showLoading(true);
        // Loading is shown before the request goes out and is turned off by ModifyPasswordCallback
        // on both success and failure.
        UserApi.updatePassword(getPasswordText(), new ModifyPasswordCallback(this));
    }
}
