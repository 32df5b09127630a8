/*
 * Runs the first step of binding a bank card: a full-screen popup showing the tutor's name and a
 * card-number field. Next checks that the number is non-empty and passes
 * BankCardUtils.checkBankCard, then opens the second-step dialog centred on the activity's
 * container view. It passes that dialog the model, the entered number and this dialog. When the
 * second step reports a result, it is reduced to 1 or -1, forwarded to this dialog's listener, and
 * this dialog dismisses itself.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorModel;
import com.branelia.utility.BankCardUtils;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDBindCardFirstStepDialog extends PopupWindow {
    
    @ResId(R.id.close)
    private ImageView mClose;
    
    @ResId(R.id.next)
    private ImageView mNext;
    
    @ResId(R.id.name)
    private TextView mName;
    
    @ResId(R.id.input_card)
    private EditText mInputCard;
    
    private HDTutorModel hdTutorModel;
    
    private BaseFragmentActivity context;
    
    public HDBindCardFirstStepDialog(BaseFragmentActivity context,
            HDTutorModel hdTutorModel) {
        super(context);
        this.context = context;
        this.hdTutorModel = hdTutorModel;
        init();
    }
    
    private void init() {
        View view = LayoutInflaterUtils.inflate(context,
                R.layout.hd_dialog_bindcardfirststep, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources()
                .getColor(R.color.translucent_dialog)));
        setOutsideTouchable(true);
        
        // Must follow setContentView and come before initView, which uses the injected views.
        Injector.inject(this, view);
        
        initView();
    }
    
    private void initView() {
        // The name is appended to a string-resource prefix; a null name would appear as the text
        // "null".
        mName.setText(StringUtils.getString(R.string.app_str1039)
                + hdTutorModel.name);
        mClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String cardString = mInputCard.getText().toString();
                // The empty check comes first so an empty field gets its own message instead of
                // the invalid-card one.
                if (TextUtils.isEmpty(cardString)) {
                    context.showToast(StringUtils.getString(R.string.app_str1040));
                    return;
                }
                if (!BankCardUtils.checkBankCard(mInputCard.getText()
                        .toString())) {
                    context.showToast(StringUtils.getString(R.string.app_str1041));
                    return;
                }
                showBindcardDialog();
                
            }
        });
    }

    private void showBindcardDialog() {
        // Used only as the anchor for showAtLocation, so the activity's layout must contain
        // R.id.container.
        View parentView = context.findViewById(R.id.container);
        HDBindCardSecondStepDialog hdBindCardSecondStepDialog = new HDBindCardSecondStepDialog(
                context, hdTutorModel, mInputCard.getText()
                        .toString(),this);
        hdBindCardSecondStepDialog.setBindcardResultListener(new HDBindCardSecondStepDialog.BindcardResultListener() {
            
            @Override
            public void onBindcardResult(int status) {
                // Any status other than 1, such as 0 or 2, is reported as -1.
                if (status == 1) {
                    // setBindcardResultListener must have been called before a result arrives,
                    // since the listener is used here without a null check.
                    bindcardResultListener.onBindcardResult(1);
                } else {
                    bindcardResultListener.onBindcardResult(-1);
                }
                // Dismissed only after the result is forwarded, so this dialog stays open while
                // the second step is showing.
                HDBindCardFirstStepDialog.this.dismiss();
            }
        });
        hdBindCardSecondStepDialog.showAtLocation(parentView, Gravity.CENTER, 0,
                0);
    }
    
    private BindcardResultListener bindcardResultListener;
    
    public void setBindcardResultListener(BindcardResultListener bindcardResultListener) {
        this.bindcardResultListener = bindcardResultListener;
    }
    
    public interface BindcardResultListener {
        void onBindcardResult(int status);
    }
    
}
