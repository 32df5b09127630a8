/*
 * Transparent dialog that shows a message and a button image, both chosen by the caller. Tapping
 * the button dismisses it. The constructor only stores the message and the drawable; onCreate
 * applies them after injection has bound the views.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDToastDialog extends Dialog {

    private View mView;
    private Context mContext;

    @ResId(R.id.toast_msg)
    private TextView toastMsg;

    @ResId(R.id.toast_btn)
    private ImageView toastBtn;

    private String msg;
    /**
     * A drawable resource id passed straight to setImageResource for the button.
     */
    private int btnRes;

    public HDToastDialog(Context context, String msg, int btnRes) {
        super(context, R.style.Transparent_Dialog);
        mContext = context;
        this.msg = msg;
        this.btnRes = btnRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_dialog_toast, null);
        setContentView(mView);
        Injector.inject(this, mView);
        initView();
    }

    private void initView() {
        toastMsg.setText(msg);
        toastBtn.setImageResource(btnRes);
        // The button only dismisses the dialog and reports nothing back, so callers that need to
        // react must listen for the dismissal themselves.
        toastBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
