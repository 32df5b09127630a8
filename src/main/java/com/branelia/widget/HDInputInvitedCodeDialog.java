/*
 * Shows a full-screen popup where the user enters an invitation code and sends it to the server.
 * The submit listener trims the input, rejects empty text with a toast, parses the text as a long
 * and passes it to setInvitedCode. setInvitedCode refuses a code equal to the current user's
 * phone; otherwise it shows a loading indicator and calls HDUserInfoApis.setInviteCode. Each
 * server reply dismisses the popup and reports to the OnResult given to the constructor: the
 * invitor model on success, null otherwise.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.HDUserInfoApis;
import com.branelia.network.model.HDInvitorModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.HDInvitorResponse;
import com.branelia.notify.NotifyUserChange;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDInputInvitedCodeDialog extends PopupWindow {
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;
    @ResId(R.id.submit_btn)
    private ImageView mSubmitBtn;
    /**
     * Both server callbacks call this without a null check, so the constructor must receive a
     * non-null listener.
     */
    private OnResult onResult;

    @ResId(R.id.input_invitedcode)
    private EditText mInvitedCode;

    private BaseFragmentActivity mContext;
    private View mView;

    public HDInputInvitedCodeDialog(BaseFragmentActivity context, OnResult onResult) {
        mContext = context;
        this.onResult = onResult;
        init();
    }

    private void init() {
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_input_invitedcode, null);
        setContentView(mView);
        setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
        setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
        // Touches outside the card do not close it, so the popup closes through the close button
        // or a server reply.
        setOutsideTouchable(false);
        Injector.inject(this, mView);
        initView();
    }

    private void initView(){
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and gets the
                // toast below.
                String invitedCode = mInvitedCode.getText().toString().trim();
                //处理invitedCode
                if(TextUtils.isEmpty(invitedCode)){
                    mContext.showToast(StringUtils.getString(R.string.app_str1072));
                    return;
                }

                setInvitedCode(Long.parseLong(invitedCode));

            }
        });

    }

    private void setInvitedCode(long invitedCode){
       // Compares the code's decimal form with the stored phone string. If a user types their own
       // phone number as the code, this branch shows a toast and sends no request.
       if(String.valueOf(invitedCode).equals(AppParams.getInstance().getCurrentUser().phone)){
           mContext.showToast(StringUtils.getString(R.string.app_str1000));
       }else {
           mContext.showLoading(true);
           HDUserInfoApis.setInviteCode(invitedCode,new HttpCallback<HDInvitorResponse>() {
               @Override
               public void onSuccess(HDInvitorResponse baseData) {
                   mContext.showLoading(false);
                   if(baseData.isSuccess()){
                       HDUserModel hdUserModel = AppParams.getInstance().getCurrentUser();
                       // Adds 200 to the cached user's guaMoney without fetching the user again.
                       // It then persists the cache and broadcasts the change so other screens
                       // refresh.
                       hdUserModel.guaMoney += 200;
                       AppParams.getInstance().saveAppParams2();
                       NotifyUserChange.getInstance().notify(true);
                       onResult.onResult(baseData.invitor);
                   }else {
                       onResult.onResult(null);
                   }
                   // On a server reply the listener is called before dismissal, while the failure
                   // path dismisses first and then reports null.
                   dismiss();
               }

               @Override
               public void onFailed(HDInvitorResponse failData, Throwable error) {
                   mContext.showLoading(false);
                   dismiss();
                   onResult.onResult(null);
               }
           });
       }
    }

    public interface OnResult{
        void onResult(HDInvitorModel invitor);
    }
}
