/*
 * Full-screen popup that asks for a new password and submits it through HDUserInfoApis.modifyPwd.
 * On success it stores the server's returned token on the current user, persists AppParams,
 * notifies the caller and closes. On a failed request it shows a toast and stays open. The submit
 * handler checks the field through getPwd, and doSetPassword then reads it again to build the
 * request.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.HDUserInfoApis;
import com.branelia.network.response.HDModifyPwdResponse;
import com.branelia.utility.TextSpanUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDSetPasswordDialog extends PopupWindow {
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;
    @ResId(R.id.inputpwd)
    private EditText mInputPwd;
    @ResId(R.id.submit)
    private ImageView mSubmit;


    @ResId(R.id.setpwdhint)
    private TextView mSetPwdHint;
    private View mView;
    private BaseFragmentActivity mContext;
    private Onresult onresult;


    public HDSetPasswordDialog(BaseFragmentActivity context, Onresult onresult) {
        mContext = context;
        this.onresult = onresult;
        init();
    }
    private void init() {
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_set_password, null);
        setContentView(mView);
        setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
        setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
        setOutsideTouchable(false);
        Injector.inject(this, mView);
        initView();
    }

    private void initView() {
                // Underlines the hint text under the input.
                TextSpanUtils.addUndleLine(mSetPwdHint);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getPwd shows a toast and returns null for empty input, so an empty field sends
                // no request.
                if (!TextUtils.isEmpty(getPwd())) {
                    doSetPassword();
                }
            }
        });
    }
    private String getPwd() {
        String pwd = mInputPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            mContext.showToast(R.string.input_pw);
            return null;
        }
        return pwd;
    }
    private void doSetPassword() {
        mContext.showLoading(true);
        // getPwd reads the field a second time here; the submit handler has already checked that
        // it was non-empty.
        HDUserInfoApis.modifyPwd(getPwd(), new HttpCallback<HDModifyPwdResponse>() {

            @Override
            public void onSuccess(HDModifyPwdResponse baseData) {
                mContext.showLoading(false);
                // If the server answers without success, the loading indicator is cleared but no
                // toast appears and the popup stays open.
                if (baseData.isSuccess()) {
                    mContext.showToast(R.string.complete_modify);
                    // The token is replaced before saving, so the persisted params hold the new
                    // one. The callback runs after the save, so the caller sees the updated user.
                    AppParams.getInstance().getCurrentUser().token = baseData.token;
                    AppParams.getInstance().saveAppParams2();
                    onresult.onResult();
                    dismiss();
                }
            }

            @Override
            public void onFailed(HDModifyPwdResponse failData, Throwable error) {
                mContext.showLoading(false);
                mContext.showToast(R.string.fail_modify);
            }
        });
    }
    public interface Onresult{
        public void onResult();
    }
}
