/*
 * Shows the second step of bank-card binding: the card type derived from the number, a phone field
 * for requesting a verification code, and a code field. Constructing it dismisses the first-step
 * popup it is given. Close dismisses both popups, and the previous and complete buttons are wired
 * to ShowPopupClickListener and SubmitClickListener. The get-code listener calls validatePhone
 * before requesting a code. submitCard sends the tutor id, the card number and the typed code to
 * TutorAccountApi, with a CodeResultCallback that receives this popup.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.TutorAccountApi;
import com.branelia.network.model.HDTutorModel;
import com.branelia.util.CodeTable;
import com.branelia.util.PhoneNumberUtil;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 绑定银行卡 第二步 弹窗
 *
 * 用法：
 * BindCardSecondStepPopup secondStepPopup = new BindCardSecondStepPopup(activity, tutor, carNumber, firstStepPopup);
 *
 */
public class BindCardSecondStepPopup extends PopupWindow {
    /**
     * Created on the constructing thread, so anything posted to it runs on that thread's looper.
     */
    Handler handler = new Handler();

    BaseFragmentActivity activity;
    private String cardNumber;

    private HDTutorModel tutor;
    /**
     * Set through setOnResultListener; the first step installs a listener that forwards the
     * outcome and dismisses itself.
     */
    OnResultListener resultListener;

    @ResId(R.id.close)
    private ImageView closeButton;
    @ResId(R.id.pre)
    private ImageView preButton;
    @ResId(R.id.complete)
    private ImageView completeButton;
    @ResId(R.id.getcode)
    ImageView getCodeButton;
    @ResId(R.id.getauthcode)
    TextView authCodeButton;
    @ResId(R.id.input_tel)
    EditText phoneInput;
    @ResId(R.id.inputvercode)
    EditText codeInput;
    @ResId(R.id.cardtype)
    private TextView cardTypeText;

    /**
     * Kept so the close button can also dismiss the first step.
     */
    BindCardFirstStepPopup parentPopup;


    public BindCardSecondStepPopup(BaseFragmentActivity activity, final HDTutorModel tutor, String cardNumber, BindCardFirstStepPopup firstStepPopup) {
        super(activity);
        this.activity = activity;
        this.tutor = tutor;
        this.cardNumber = cardNumber;
        parentPopup = firstStepPopup;
        // The first step is hidden before this popup is inflated; callers show this popup
        // afterwards.
        parentPopup.dismiss();
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        View view = LayoutInflaterUtils.inflate(activity, R.layout.hd_dialog_bindcardsecondstep, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent_dialog)));
        setOutsideTouchable(true);

        // Injection must precede bindEvents, which dereferences every injected view.
        Injector.inject(this, view);

        bindEvents();
    }

    /**
     * 绑定事件
     */
    private void bindEvents() {
        // The first seven characters are the card prefix passed to CodeTable.getCardType, so
        // cardNumber must be at least seven characters long or substring throws.
        char[] cardNumberArray = cardNumber.substring(0, 7).toCharArray();
        cardTypeText.setText(ResourceUtil.getString2(R.string.app_str1042) +  CodeTable.getCardType(cardNumberArray, 0));
        closeButton.setOnClickListener(new BindCardSecondStepCloseListener(this));
        getCodeButton.setOnClickListener(new BindCardSecondStepGetCodeListener(this));
        preButton.setOnClickListener(new ShowPopupClickListener(this));
        completeButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 提交用户输入的卡号和验证码
     */
    final void submitCard() {
        // The loading indicator appears before the request, and the callback built with this popup
        // receives the result.
        activity.showLoading(true);
        TutorAccountApi.bindBankCard(tutor.id, cardNumber, codeInput.getText().toString(),
                new CodeResultCallback(this));
    }

    /**
     * 验证手机号码是否正确
     *
     * @return boolean
     */
    final boolean validatePhone() {
        // A toast is shown for an empty number, or for one shorter than 11 characters or rejected
        // by PhoneNumberUtil. The method returns true only when neither applies; a 10-digit entry,
        // for example, fails the length check before PhoneNumberUtil is called.
        boolean valid = false; // 标记号码格式是否正确
        String phoneNumber = phoneInput.getText().toString();
        if (phoneNumber.equals("") || phoneNumber == null) {
            ToastUtils.showToast(activity, ResourceUtil.getString2(R.string.app_str1045));
        } else if (phoneNumber.length() < 11 || !PhoneNumberUtil.isPhoneNumber(phoneNumber)) {
            ToastUtils.showToast(activity, ResourceUtil.getString2(R.string.app_str1046));
        } else {
            valid = true;
        }
        return valid;
    }

    long lastSendTime = 0;
    boolean stopped = false;
    /**
     * Field initialisers run before the constructor body, so CountdownTask is built with this
     * popup while activity and the injected views are still null.
     */
    Runnable timerRunnable = new CountdownTask(this);

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
