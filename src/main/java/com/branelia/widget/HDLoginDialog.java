/*
 * Shows a full-screen login popup that takes a phone number plus either an SMS verification code
 * or a password, and also offers QQ, WeChat and Weibo sign-in. init restores the mode of the last
 * successful login from shared preferences and sets the second input field to match; swapLoginType
 * toggles the mode later. A successful code request starts a one-second Handler loop that counts
 * down 60 seconds before the request button is enabled again. doLogin validates the fields and
 * calls HDLoginApis.bindLogin; on success it saves the mode, opens HDSetPasswordDialog after a
 * code login, and logs the user in through onLoginSuccess.
 */
package com.branelia.widget;

import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.activity.WebPageActivityV;
import com.branelia.jhstatistics.JhManager;
import com.branelia.network.api.HDLoginApis;
import com.branelia.network.api.HDRegisterApis;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDLoginResponse;
import com.branelia.thirdpart.ThirdPartActivity;
import com.branelia.upload.UploadTaskManager;
import com.branelia.utility.CheckPhoneUtils;
import com.branelia.util.ViewEffectUtils;
import com.branelia.utility.HDViewAdaptUtils;
import com.branelia.utility.TextSpanUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDLoginDialog extends PopupWindow {
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;

    @ResId(R.id.inputtel)
    private EditText mInputTel;

    @ResId(R.id.inputpwd)
    private EditText mInputPwd;

    @ResId(R.id.getcode)
    private ImageView mGetCode;
    
    @ResId(R.id.getauthcode)
    private TextView mGetAuthCode;

    @ResId(R.id.login_btn)
    private ImageView mLoginBtn;

    @ResId(R.id.visitormode)
    private ImageView mVisitorMode;

    @ResId(R.id.notice)
    private ImageView mNotice;

    @ResId(R.id.thirdloginlayout)
    private LinearLayout mThirdLoginLayout;

    @ResId(R.id.readandaccept)
    private CheckBox mReadAndAccept;

    @ResId(R.id.login_type)
    private TextView mLoginType;

    @ResId(R.id.otherlogintype)
    private TextView mOtherLoginType;

    @ResId(R.id.login_by_qq)
    private ImageView mLoginByQQ;

    @ResId(R.id.login_by_wechat)
    private ImageView mLoginByWechat;

    @ResId(R.id.login_by_weibo)
    private ImageView mLoginByWeibo;

    private BaseFragmentActivity mContext;
    private View mView;

    /**
     * Holds either HONG_BAN_LOGIN_BY_VERCODE or HONG_BAN_LOGIN_BY_PASSWORD. Apart from init's
     * restore, only setLoginByVercode and setLoginByPassword change it. doLogin reads it to choose
     * toasts and persists it under "login_type" after success.
     */
    private int LOGIN_TYPE = HONG_BAN_LOGIN_BY_VERCODE;
    private static final int HONG_BAN_LOGIN_BY_VERCODE = 1;// 手机验证码登录
    private static final int HONG_BAN_LOGIN_BY_PASSWORD = 2;// 手机密码登录

    private Handler handler = new Handler();
    /**
     * Milliseconds of the last successful code request. The initial 0 makes the countdown delta
     * far below zero, so the button counts as available until a code is sent.
     */
    private long lastGetVerifyTime = 0;
    private boolean stopThread = false;
    /**
     * Reposts itself every second while the 60-second window lasts, writing the remaining seconds
     * into mGetAuthCode, and enables the code button again once the window runs out.
     */
    private Runnable checkGetVerifyAvailabe = new Runnable() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {
            if(!stopThread){
                //获取验证码后60秒内不可再次获取
                int delta = 60 - (int)((System.currentTimeMillis()-lastGetVerifyTime)/1000);
                if(delta > 0){
                    mGetAuthCode.setText(String.valueOf(delta)+mContext.getString(R.string.second));
                    handler.postDelayed(checkGetVerifyAvailabe,1000);
                }else{
                    mGetAuthCode.setText("");
                    mGetCode.setEnabled(true);
                    mGetCode.setAlpha(1);
                }
            }
        }
    };

    private int showFrom;
    /**
     * Only the third constructor sets this. onLoginSuccess calls it only when it is non-null.
     */
    private LoginNotify loginNotify;

    public HDLoginDialog(BaseFragmentActivity context) {
        mContext = context;
        init();
    }

    public HDLoginDialog(BaseFragmentActivity context,int showFrom) {
        mContext = context;
        this.showFrom = showFrom;
        init();
    }

    public HDLoginDialog(BaseFragmentActivity context,LoginNotify loginNotify) {
        mContext = context;
        this.loginNotify = loginNotify;
        init();
    }

    private void init() {
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_dialog_login, null);
        setContentView(mView);
        setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
        setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
        setOutsideTouchable(false);
        // Fills the @ResId fields; it must come before the mode setup below, which touches
        // mGetCode, mGetAuthCode, mInputPwd and mLoginType.
        Injector.inject(this, mView);

        // Falls back to code login when no mode has been saved yet.
        LOGIN_TYPE = SharedPreferencesUtils.getInt("login_type", HONG_BAN_LOGIN_BY_VERCODE);
        if (LOGIN_TYPE == HONG_BAN_LOGIN_BY_VERCODE) {
            setLoginByVercode();
        } else {
            setLoginByPassword();
        }

        initView();
    }

    private void initView() {
        showFrom = 0;
        TextSpanUtils.addUndleLine(mLoginType);
        TextSpanUtils.addUndleLine(mOtherLoginType);
        if (showFrom == 1) {
            mVisitorMode.setVisibility(View.VISIBLE);
            mVisitorMode.setImageResource(R.drawable.unlogin_to_buy_selector);
            mVisitorMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mLoginBtn.setImageResource(R.drawable.login_to_buy_selector);
        } else if (showFrom == 2) {
            mVisitorMode.setVisibility(View.VISIBLE);
            mVisitorMode.setImageResource(R.drawable.dialog_login_btn_selector);
            mVisitorMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doLogin(LOGIN_TYPE);
                }
            });
            mLoginBtn.setImageResource(R.drawable.dialog_login_vistor_mode_selector);
        }

        HDViewAdaptUtils.adaptImageView(mVisitorMode);
        HDViewAdaptUtils.adaptImageView(mLoginBtn);

        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showFrom == 2) {
                    dismiss();
                } else {
                    doLogin(LOGIN_TYPE);
                }
            }
        });

        mLoginByQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Records the chosen method in JhManager before the third-party activity starts.
                // doLogin sets the same field to "code" or "pw" for phone logins.
                JhManager.loginType = "qq";
                ThirdPartActivity.launch(mContext, 2, 10000);
            }
        });

        mLoginByWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                JhManager.loginType = "swb";
                ThirdPartActivity.launch(mContext, 4, 10000);
            }
        });

        mLoginByWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                JhManager.loginType = "wct";
                ThirdPartActivity.launch(mContext, 3, 10000);
            }
        });

        mLoginType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                swapLoginType();
            }
        });

        mOtherLoginType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // INVISIBLE, unlike GONE, keeps the row's space, so the surrounding views do not
                // shift when the row is toggled.
                if(mThirdLoginLayout.getVisibility() == View.VISIBLE){
                    mThirdLoginLayout.setVisibility(View.INVISIBLE);
                }else{
                    mThirdLoginLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mGetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isPhoneOK shows its own toast when it fails, so an invalid number just returns
                // here.
                if(isPhoneOK()){
                    mContext.showLoading(true);
                    HDRegisterApis.getAuthCode(mInputTel.getText().toString(), "9", new HttpCallback<GyBaseResponse>() {
                        @Override
                        public void onSuccess(GyBaseResponse data) {
                            mContext.showLoading(false);
                            // The countdown starts only after a successful reply. A failed request
                            // leaves the button enabled, so the user can retry at once.
                            if (data.isSuccess()) {
                                lastGetVerifyTime = System.currentTimeMillis();
                                mGetCode.setEnabled(false);
                                ViewEffectUtils.applyGreyFilter(mGetCode);
                                // A delay of 0 runs the first tick right away; less than a second
                                // has passed, so the label starts at 60.
                                handler.postDelayed(checkGetVerifyAvailabe,0);
                            }
                        }
                        @Override
                        public void onFailed(GyBaseResponse data, Throwable error) {
                            mContext.showLoading(false);
                        }
                    });
                }
            }
        });

        // Each toggle of the agreement box re-evaluates which login controls are usable.
        mReadAndAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateLoginBtn();
            }
        });

        mNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebPageActivityV.start(mContext, "", "http://www.company.example/agreement.html");
            }
        });
    }

    private void swapLoginType() {
        if (LOGIN_TYPE == HONG_BAN_LOGIN_BY_VERCODE) {
            setLoginByPassword();
        } else {
            setLoginByVercode();
        }
    }
    /**
     * Hides both code controls and clears the field, so a typed code is not carried over as a
     * password. The switch link is relabeled for the other mode.
     */
    private void setLoginByPassword() {
        LOGIN_TYPE = HONG_BAN_LOGIN_BY_PASSWORD;
        mGetCode.setVisibility(View.INVISIBLE);
        mGetAuthCode.setVisibility(View.INVISIBLE);
        mInputPwd.setText("");
        mInputPwd.setHint(mContext.getString(R.string.input_pw));
        // The TEXT class with the PASSWORD variation masks the typed characters. This call
        // replaces the numeric type that setLoginByVercode sets.
        mInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_NORMAL | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        mLoginType.setText(mContext.getString(R.string.login_verify));
        TextSpanUtils.addUndleLine(mLoginType);
    }

    private void setLoginByVercode() {
        LOGIN_TYPE = HONG_BAN_LOGIN_BY_VERCODE;
        mGetCode.setVisibility(View.VISIBLE);
        mGetAuthCode.setVisibility(View.VISIBLE);
        mInputPwd.setText("");
        mInputPwd.setHint(mContext.getString(R.string.input_sms_verify));
        // Restricts the field to digits for the SMS code; the field was already cleared above when
        // switching.
        mInputPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        mLoginType.setText(mContext.getString(R.string.login_pwd));
        TextSpanUtils.addUndleLine(mLoginType);
    }

    /**
     * While the agreement box is unchecked, every login entry point is dimmed to half opacity and
     * disabled; checking the box restores them. mGetCode is changed only once its 60-second window
     * has expired, so toggling the box during a running countdown leaves the countdown's disabled
     * state alone.
     */
    private void updateLoginBtn() {
        if (mReadAndAccept.isChecked()) {
            mLoginBtn.setAlpha(1.0f);
            mVisitorMode.setAlpha(1.0f);
            mLoginByQQ.setAlpha(1.0f);
            mLoginByWechat.setAlpha(1.0f);
            mLoginByWeibo.setAlpha(1.0f);
            mLoginBtn.setEnabled(true);
            mVisitorMode.setEnabled(true);
            mLoginByQQ.setEnabled(true);
            mLoginByWechat.setEnabled(true);
            mLoginByWeibo.setEnabled(true);

            int delta = 60 - (int)((System.currentTimeMillis()-lastGetVerifyTime)/1000);
            if(delta <= 0){
                mGetCode.setAlpha(1.0f);
                mGetCode.setEnabled(true);
            }
        } else {
            mLoginBtn.setAlpha(0.5f);
            mVisitorMode.setAlpha(0.5f);
            mLoginByQQ.setAlpha(0.5f);
            mLoginByWechat.setAlpha(0.5f);
            mLoginByWeibo.setAlpha(0.5f);
            mLoginBtn.setEnabled(false);
            mVisitorMode.setEnabled(false);
            mLoginByQQ.setEnabled(false);
            mLoginByWechat.setEnabled(false);
            mLoginByWeibo.setEnabled(false);

            int delta = 60 - (int)((System.currentTimeMillis()-lastGetVerifyTime)/1000);
            if(delta <= 0){
                mGetCode.setAlpha(0.5f);
                mGetCode.setEnabled(false);
            }
        }
    }

    /**
     * Returns true only for a non-empty number of at least 11 characters that passes
     * CheckPhoneUtils.isMobileNO. An empty field and a malformed number each get their own toast,
     * and both return false.
     */
    private boolean isPhoneOK() {
        boolean isOk = false;
        String email = mInputTel.getText().toString();
        if (!(email.equals("")) && email != null) {
            if (!(email != null && email.length() >= 11 && CheckPhoneUtils.isMobileNO(email))) {
                ToastUtils.showToast(mContext, R.string.phone_error);
            } else {
                isOk = true;
            }
        } else {
            ToastUtils.showToast(mContext, R.string.phone_cannot_be_empty);
        }
        return isOk;
    }

    /**
     * Returns silently when both fields are empty. Otherwise the phone must pass isPhoneOK, and an
     * empty second field gets a toast chosen by the current mode. Callers pass LOGIN_TYPE as type,
     * so the value sent to bindLogin matches the mode checked here.
     */
    private void doLogin(final int type) {
        final String email = mInputTel.getText().toString();
        final String pwd = mInputPwd.getText().toString();
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(pwd)) {
            return;
        } else {
            if(!isPhoneOK()){
                return;
            }
            if (TextUtils.isEmpty(pwd)) {
                if (LOGIN_TYPE == HONG_BAN_LOGIN_BY_PASSWORD)
                    ToastUtils.showToast(mContext, R.string.pwd_cannot_be_empty);
                if (LOGIN_TYPE == HONG_BAN_LOGIN_BY_VERCODE)
                    ToastUtils.showToast(mContext, R.string.vercode_cannot_be_empty);
                return;
            }
        }
        if (LOGIN_TYPE == HONG_BAN_LOGIN_BY_VERCODE)
            JhManager.loginType = "code";
        else if (LOGIN_TYPE == HONG_BAN_LOGIN_BY_PASSWORD)
            JhManager.loginType = "pw";
        mContext.showLoading(true);
        HDLoginApis.bindLogin(type, 1, email, pwd, null, null, new HttpCallback<HDLoginResponse>() {

            @Override
            public void onSuccess(HDLoginResponse data) {
                mContext.showLoading(false);
                if (data.isSuccess()) {
                    // The mode is saved only after a successful login, so init restores the mode
                    // that last worked.
                    SharedPreferencesUtils.putInt("login_type", LOGIN_TYPE);
                    // Attaches the typed phone and password or code to the returned user before
                    // onLoginSuccess passes it to AppParams.logon.
                    data.user.loginAccount = email;
                    data.user.loginPassword = pwd;
                    // After a code login, HDSetPasswordDialog is shown centered on the activity's
                    // R.id.container view, and its result callback does nothing. onLoginSuccess
                    // then dismisses only this popup, not the new dialog.
                    if(LOGIN_TYPE == HONG_BAN_LOGIN_BY_VERCODE){
                        View containerView = mContext.findViewById(R.id.container);
                        new HDSetPasswordDialog(mContext,new HDSetPasswordDialog.Onresult() {
                            @Override
                            public void onResult() {

                            }
                        }).showAtLocation(containerView, Gravity.CENTER, 0, 0);
                    }
                    onLoginSuccess(data.user);
                    UploadTaskManager.getInstance().resumeUpload();
                }
            }

            // A failed request only hides the loading indicator and leaves the popup open with the
            // typed input.
            @Override
            public void onFailed(HDLoginResponse data, Throwable error) {
                mContext.showLoading(false);
            }
        });
    }

    /**
     * Stores the user as logged in through AppParams, reports the login to JhManager, notifies the
     * optional listener, and then dismisses.
     */
    public void onLoginSuccess(HDUserModel userModel){
        AppParams.getInstance().logon(userModel);
        JhManager.getInstance().jhLogin(mContext);
        if(loginNotify != null)
            loginNotify.loginNotify();
        dismiss();
    }

    public interface LoginNotify{
        void loginNotify();
    }
}
