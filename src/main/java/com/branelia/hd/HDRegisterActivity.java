/*
 * Collects registration details and sends them through RegisterApi. bindListeners wires back,
 * auth-code request, password toggle, invitation help and submit to listener classes that receive
 * this activity. isNameFilled, validatePhone, isConfirmFilled and submitRegister are
 * package-visible, as are the handler and countdown fields. submitRegister reads the inputs,
 * resolves a class ID from stored preferences and passes everything to RegisterCallback.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.RegisterApi;
import com.branelia.util.PhoneNumberUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 注册使用的Activity
 */
public class HDRegisterActivity extends BaseFragmentActivity {

    @ResId(R.id.back_btn)
    private ImageView backButton;

    @ResId(R.id.input_name)
    private EditText nameInput;

    @ResId(R.id.input_newpwd)
    EditText newPasswordInput;

    @ResId(R.id.input_oldpwd_twice)
    private EditText confirmPasswordInput;

    @ResId(R.id.showInputPwd)
    private TextView showPasswordButton;

    @ResId(R.id.input_pwd)
    EditText passwordInput;

    @ResId(R.id.input_invitation_code)
    private EditText invitationCodeInput;

    @ResId(R.id.submit)
    private ImageView submitButton;

    @ResId(R.id.get_auth_code)
    TextView authCodeButton;

    @ResId(R.id.inviteinfo)
    private ImageView inviteInfoButton;

    private String classLevelName;
    private String classId;

    int mode = 2;
    Handler handler = new Handler();
    long lastTime = 0;

    boolean countdownRunning = false;

    Runnable countdownRunnable = new RegisterCountdownRunnable(this);

    // 设置监听
    private void bindListeners() {
        // 返回
        backButton.setOnClickListener(new RegisterBackListener(
                HDRegisterActivity.this));

        // 获取手机验证码
        authCodeButton.setOnClickListener(new RegisterGetCodeListener(
                HDRegisterActivity.this));

        // 显示密码可见性
        showPasswordButton.setOnClickListener(new RegisterToggleListener(
                HDRegisterActivity.this));

        // 问号提示框
        inviteInfoButton.setOnClickListener(new RegisterDialogListener(
                HDRegisterActivity.this));

        // 注册
        submitButton.setOnClickListener(new RegisterSubmitListener(
                HDRegisterActivity.this));

        initData();
    }

    private void initData() {
    }

    /**
     * True only when the name field has at least one character; spaces count as filled.
     */
    final boolean isNameFilled() {
        return nameInput.getText().toString() != null
                && !nameInput.getText().toString().equals("");
    }

    final boolean validatePhone() {
        boolean ret = false;
        // The phone number is read from newPasswordInput.
        final String phone = newPasswordInput.getText().toString();
        if (phone.equals("") || phone == null) {
            ToastUtils.showToast(HDRegisterActivity.this,
                    R.string.phone_cannot_be_empty);
        } else {
            // An empty field shows phone_cannot_be_empty; fewer than 11 characters or a failed
            // PhoneNumberUtil check shows phone_error; only a value passing both checks returns
            // true.
            if (phone.length() < 11 || !PhoneNumberUtil.isPhoneNumber(phone)) {
                ToastUtils.showToast(HDRegisterActivity.this,
                        R.string.phone_error);
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * True only when confirmPasswordInput has at least one character; spaces count as filled.
     */
    final boolean isConfirmFilled() {
        return confirmPasswordInput.getText().toString() != null
                && !confirmPasswordInput.getText().toString().equals("");
    }

    // 完成注册
    final void submitRegister() {
        // 获取用户注册信息
        String phone = newPasswordInput.getText().toString();
        // confirmPasswordInput supplies the password and passwordInput supplies the auth code.
        String password = confirmPasswordInput.getText().toString();
        String authcode = passwordInput.getText().toString();
        String name = nameInput.getText().toString();
        // Must run before classId is read, since it sets that field from preferences.
        loadClassLevel();
        String classId = this.classId;
        String recommendId = invitationCodeInput.getText().toString();
        // Gender defaults to the localized boy string when none is stored.
        String gender = SharedPreferencesUtils.getString("app_user_sex", getString(R.string.boy));

        showLoading(true);
        // RegisterCallback gets the phone and auth code as well as this activity.
        RegisterApi.regist(phone, password, authcode, name, classId, recommendId, gender, new RegisterCallback(this, phone, authcode));
    }

    private void loadClassLevel() {
        // Stored levels 0, 1 and 2 map to class IDs ending 0001, 0002 and 0003 with matching level
        // names. A missing preference counts as 0. Any other value leaves classId and
        // classLevelName unchanged, which means null on first use.
        int classLevel = SharedPreferencesUtils.getInt("app_user_class_level", 0);
        if (classLevel == 0) {
            classLevelName = getString(R.string.junior_);
            classId = "000001-0001";
        } else if (classLevel == 1) {
            classLevelName = getString(R.string.middle_);
            classId = "000001-0002";
        } else if (classLevel == 2) {
            classLevelName = getString(R.string.senior_);
            classId = "000001-0003";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hd_activity_register);
        Injector.inject(this);

        bindListeners();
    }
}
