/*
 * Full-screen login popup offering phone login with either an SMS code (loginType 1) or a password
 * (loginType 2), plus buttons that hand off to third-party login. init inflates the layout, binds
 * views by injection, restores the last used mode from shared preferences and wires each view to a
 * small listener class. Those listeners call back into the package-private members here. The login
 * button leads to doLogin, which validates the input and calls LoginBindApi.bindLogin;
 * LoginCallback then stores the mode and calls onLoginSuccess, which logs the user on and
 * dismisses. lastCodeSentTime, handler and countdownRunnable are shared with SendCodeCallback and
 * CountdownRunnable to run a 60-second resend timer.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.LoginBindApi;
import com.branelia.network.model.HDUserModel;
import com.branelia.tracking.StatReporter;
import com.branelia.util.PhoneNumberUtil;
import com.branelia.util.ScreenScaleUtils;
import com.branelia.util.TextStyleUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class LoginPopupWindow extends PopupWindow {
    /**
     * 1 means SMS-code login and 2 password login; init overwrites it from the stored
     * "login_type", and showCodeLogin and showPwdLogin keep it in step with the view.
     */
    int loginType = 1;

    /**
     * Created on the constructing thread, so the countdown ticks posted to it run there.
     */
    Handler handler = new Handler();
    /**
     * Time of the last successful code send in milliseconds; 0 means none, which makes every
     * remaining-seconds calculation negative.
     */
    long lastCodeSentTime = 0;
    /**
     * Checked at the start of each countdown tick; when it is true the tick returns without
     * reposting.
     */
    boolean countdownStopped = false;
    Runnable countdownRunnable = new CountdownRunnable(this);

    BaseFragmentActivity activity;
    private View contentView;

    @ResId(R.id.close_btn)
    private ImageView closeButton;

    @ResId(R.id.login_btn)
    private ImageView loginButton;

    @ResId(R.id.login_by_qq)
    private ImageView qqLoginButton;

    @ResId(R.id.login_by_wechat)
    private ImageView wechatLoginButton;

    @ResId(R.id.login_by_weibo)
    private ImageView weiboLoginButton;

    @ResId(R.id.login_type)
    private TextView loginTypeText;

    @ResId(R.id.inputtel)
    EditText phoneInput;

    @ResId(R.id.getauthcode)
    TextView authCodeText;

    @ResId(R.id.getcode)
    ImageView getCodeButton;

    @ResId(R.id.inputpwd)
    private EditText pwdInput;

    @ResId(R.id.otherlogintype)
    private TextView otherLoginTypeText;

    @ResId(R.id.readandaccept)
    private CheckBox agreeCheckBox;

    @ResId(R.id.visitormode)
    private ImageView visitorButton;

    @ResId(R.id.thirdloginlayout)
    LinearLayout thirdLoginLayout;

    @ResId(R.id.notice)
    private ImageView noticeButton;

    /**
     * Set by the first constructor; 1 and 2 pick the visitor-button setup in bindListeners, and 2
     * makes LoginActionClickListener dismiss instead of logging in.
     */
    int entryMode;

    /**
     * Null when the entry-mode constructor is used; onLoginSuccess checks for that.
     */
    private LoginFinishedListener loginCallback;

    public LoginPopupWindow(BaseFragmentActivity activity, int entry) {
        super();
        this.activity = activity;
        this.entryMode = entry;
        init();
    }

    public LoginPopupWindow(BaseFragmentActivity activity,
            LoginFinishedListener callback) {
        super();
        this.activity = activity;
        this.loginCallback = callback;
        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(activity,
                R.layout.hd_dialog_login, null);
        setContentView(contentView);
        setWidth(AppEnvironmentUtils.getScreenWidth(activity));
        setHeight(AppEnvironmentUtils.getScreenHeight(activity));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources()
                .getColor(R.color.translucent_dialog)));
        setOutsideTouchable(false);
        Injector.inject(this, contentView);

        // Runs after injection because both show methods touch the bound views; any stored value
        // other than 1 falls through to password mode, which resets loginType to 2.
        this.loginType = SharedPreferencesUtils.getInt("login_type", 1);
        if (loginType == 1) {
            showCodeLogin();
        } else {
            showPwdLogin();
        }

        bindListeners();
    }

    /**
     * The type argument goes to bindLogin unchanged, while the loginType field picks the tracking
     * label and which toast appears; callers pass loginType. pwdInput holds either the SMS code or
     * the password, depending on the mode.
     */
    void doLogin(int type) {
        String phone = phoneInput.getText().toString();
        String pwd = pwdInput.getText().toString();

        // When both fields are empty it returns with no toast; otherwise checkPhoneValid shows its
        // own toast for a bad phone.
        if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(pwd)) {
            if (checkPhoneValid()) {
                if (!TextUtils.isEmpty(pwd)) {
                    if (loginType == 1) {
                        StatReporter.currentLoginType = "code";
                    } else if (loginType == 2) {
                        StatReporter.currentLoginType = "pw";
                    }

                    activity.showLoading(true);
                    // LoginCallback keeps the phone and secret as they are now, for storing on the
                    // returned user.
                    LoginBindApi.bindLogin(type, 1, phone, pwd, null, null,
                            new LoginCallback(this, phone, pwd));
                } else {
                    if (loginType == 2) {
                        ToastUtils.showToast(activity,
                                R.string.pwd_cannot_be_empty);
                    }

                    if (loginType == 1) {
                        ToastUtils.showToast(activity,
                                R.string.vercode_cannot_be_empty);
                    }
                }
            }
        }
    }

    private void bindListeners() {
        // the entry mode is reset, so the entry-specific setup below is skipped
        entryMode = 0;
        TextStyleUtil.underlineText(loginTypeText);
        TextStyleUtil.underlineText(otherLoginTypeText);

        if (entryMode == 1) {
            visitorButton.setVisibility(View.VISIBLE);
            visitorButton.setImageResource(R.drawable.unlogin_to_buy_selector);
            visitorButton.setOnClickListener(new LoginDismissClickListener(this));
            loginButton.setImageResource(R.drawable.login_to_buy_selector);
        } else if (entryMode == 2) {
            visitorButton.setVisibility(View.VISIBLE);
            visitorButton.setImageResource(R.drawable.dialog_login_btn_selector);
            visitorButton.setOnClickListener(new LoginButtonClickListener(this));
            loginButton.setImageResource(R.drawable.dialog_login_vistor_mode_selector);
        }

        ScreenScaleUtils.scaleViewTree(visitorButton);
        ScreenScaleUtils.scaleViewTree(loginButton);

        // Each listener holds this window and calls back into its package-private members.
        closeButton.setOnClickListener(new CloseClickListener(this));
        loginButton.setOnClickListener(new LoginActionClickListener(this));

        qqLoginButton.setOnClickListener(new QqLoginClickListener(this));

        weiboLoginButton.setOnClickListener(new WeiboLoginClickListener(this));

        wechatLoginButton.setOnClickListener(new WechatLoginClickListener(this));

        loginTypeText.setOnClickListener(new SwitchLoginTypeClickListener(this));

        otherLoginTypeText.setOnClickListener(new ThirdLoginToggleClickListener(this));

        getCodeButton.setOnClickListener(new LoginSendCodeClickListener(this));

        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));
        noticeButton.setOnClickListener(new AgreementClickListener(this));
    }

    /**
     * Toggles between the two modes; each show method sets loginType itself.
     */
    final void switchLoginType() {
        if (loginType == 1) {
            showPwdLogin();
        } else {
            showCodeLogin();
        }
    }

    private void showPwdLogin() {
        loginType = 2;
        getCodeButton.setVisibility(View.INVISIBLE);
        authCodeText.setVisibility(View.INVISIBLE);
        // Clearing the field stops an entered code from being submitted as a password, and the
        // same holds the other way in showCodeLogin.
        pwdInput.setText("");
        pwdInput.setHint(activity.getString(R.string.input_pw));
        // Switches the field away from the numeric input type that showCodeLogin sets for codes.
        pwdInput.setInputType(0x00000081);
        loginTypeText.setText(activity.getString(R.string.login_verify));
        TextStyleUtil.underlineText(loginTypeText);
    }

    private void showCodeLogin() {
        loginType = 1;
        getCodeButton.setVisibility(View.VISIBLE);
        authCodeText.setVisibility(View.VISIBLE);
        pwdInput.setText("");
        pwdInput.setHint(activity.getString(R.string.input_sms_verify));
        // Codes are typed on a numeric keyboard.
        pwdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginTypeText.setText(activity.getString(R.string.login_pwd));
        TextStyleUtil.underlineText(loginTypeText);
    }

    /**
     * Driven by the agreement checkbox: when it is checked, the login, visitor and third-party
     * buttons are enabled at full opacity; when it is unchecked, they are disabled at half
     * opacity. The get-code button is touched only when no countdown is running (leftSeconds <=
     * 0), so an active countdown keeps it disabled in both cases. For example, a code sent 20 s
     * ago gives 40, which leaves the button alone.
     */
    final void updateButtonStates() {
        if (agreeCheckBox.isChecked()) {
            loginButton.setAlpha(1f);
            visitorButton.setAlpha(1f);
            qqLoginButton.setAlpha(1f);
            wechatLoginButton.setAlpha(1f);
            weiboLoginButton.setAlpha(1f);

            loginButton.setEnabled(true);
            visitorButton.setEnabled(true);
            qqLoginButton.setEnabled(true);
            wechatLoginButton.setEnabled(true);
            weiboLoginButton.setEnabled(true);

            int leftSeconds = 60
                    - (int) ((System.currentTimeMillis() - lastCodeSentTime) / 1000);
            if (leftSeconds <= 0) {
                getCodeButton.setAlpha(1f);
                getCodeButton.setEnabled(true);
            }
        } else {
            loginButton.setAlpha(0.5f);
            visitorButton.setAlpha(0.5f);
            qqLoginButton.setAlpha(0.5f);
            wechatLoginButton.setAlpha(0.5f);
            weiboLoginButton.setAlpha(0.5f);

            loginButton.setEnabled(false);
            visitorButton.setEnabled(false);
            qqLoginButton.setEnabled(false);
            wechatLoginButton.setEnabled(false);
            weiboLoginButton.setEnabled(false);

            int leftSeconds = 60
                    - (int) ((System.currentTimeMillis() - lastCodeSentTime) / 1000);
            if (leftSeconds <= 0) {
                getCodeButton.setAlpha(0.5f);
                getCodeButton.setEnabled(false);
            }
        }
    }

    /**
     * Returns true only for input of at least 11 characters that PhoneNumberUtil accepts; empty
     * input gets the phone_cannot_be_empty toast and anything else gets phone_error.
     */
    final boolean checkPhoneValid() {
        String phone = phoneInput.getText().toString();

        if (phone.equals("") || phone == null) {
            ToastUtils.showToast(activity, R.string.phone_cannot_be_empty);
            return false;
        } else if (phone.length() >= 11 && PhoneNumberUtil.isPhoneNumber(phone)) {
            return true;
        } else {
            ToastUtils.showToast(activity, R.string.phone_error);
            return false;
        }
    }

    /**
     * Logs the user on and reports the login before telling the optional listener, then closes the
     * popup.
     */
    public void onLoginSuccess(HDUserModel user) {
        AppParams.getInstance().logon(user);
        StatReporter.getInstance().reportLogin(activity);

        if (loginCallback != null) {
            loginCallback.onLoginFinished();
        }

        dismiss();
    }
}
