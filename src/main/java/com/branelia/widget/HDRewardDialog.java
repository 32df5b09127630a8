/*
 * Full-screen popup where the user types a redemption code and exchanges it for a reward. Confirm
 * checks the input through getKey, and exchangeGift then calls HDRewardApis. On success it clears
 * the input, sets exChangeOk and writes a description of the reward into mGift. The listener is
 * told nothing at that point; it is notified only when the popup is dismissed after a successful
 * exchange, so the caller hears about the reward once the user closes it.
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
import com.branelia.network.api.HDRewardApis;
import com.branelia.network.model.HDRewardModel;
import com.branelia.network.response.HDRewardResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.ToastUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDRewardDialog extends PopupWindow {
    private View mView;
    private BaseFragmentActivity mContext;
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;
    @ResId(R.id.reward_gift)
    private TextView mGift;
    @ResId(R.id.reward_keyinput)
    private EditText mKeyInput;
    @ResId(R.id.reward_confirm)
    private ImageView mConfirm;
    /**
     * Stays null when the one-argument constructor is used, which is why dismiss checks it before
     * calling.
     */
    private OnResult onResult;
    /**
     * Set when an exchange succeeds and never reset, so every later dismissal of the same instance
     * also notifies the listener.
     */
    private boolean exChangeOk = false;

    public HDRewardDialog(BaseFragmentActivity mContext) {
        this.mContext = mContext;
        init();
    }

    public HDRewardDialog(BaseFragmentActivity context, OnResult onResult){
        mContext = context;
        this.onResult = onResult;
        init();
    }
    private void init() {
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_reward, null);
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
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String code = getKey();
                // getKey shows a toast and returns null for empty input, so nothing is sent in
                // that case.
                if(!TextUtils.isEmpty(code)){
                    exchangeGift(code);
                }


            }
        });
    }



    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the listener is called with the popup already closed.
        if(exChangeOk && onResult != null){
            onResult.onResult();
        }

    }

    private String getKey(){
        String key = mKeyInput.getText().toString();
        if(TextUtils.isEmpty(key)) {
            ToastUtils.showToast(mContext,R.string.reward_key_none);
            key = null;
        }
        return key;
    }

    private void exchangeGift(final String code){
        mContext.showLoading(true);
        HDRewardApis.exchangeAward(code, new HttpCallback<HDRewardResponse>() {
            @Override
            public void onSuccess(HDRewardResponse baseData) {
                mContext.showLoading(false);
                if(baseData.isSuccess()){

                    mKeyInput.setText("");
                    exChangeOk = true;
                    HDRewardModel model  = baseData.hdRewardModel;
                    // Type 1 shows the prefix, the number, then the guabi text; type 2 uses the
                    // VIP-days text instead. Any other type leaves mGift unchanged, but exChangeOk
                    // is still set.
                    if(model.type == 1){
                       mGift.setText( mContext.getString(R.string.reward_get_money)+model.num+mContext.getString(R.string.guabi));
                    }else if(model.type == 2){
                        mGift.setText( mContext.getString(R.string.reward_get_money)+model.num+mContext.getString(R.string.reward_get_vip_days));
                    }

                }

            }

            @Override
            public void onFailed(HDRewardResponse failData, Throwable error) {
                // A failure only clears the loading indicator. The typed code stays in the field
                // so it can be retried.
                mContext.showLoading(false);
            }
        });
    }
    public interface OnResult {
        public void onResult();
    }
}
