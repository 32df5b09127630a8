/*
 * Dialog in the Transparent_Dialog style showing a message and an icon. The constructor only
 * stores them; the layout is inflated, injected and filled in onCreate, and the icon doubles as
 * the close control.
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

/**
 * 公用的弹出层对话框，背景透明
 */
public class ToastDialog extends Dialog {
    private Context context;
    private View contentView;
    private String message;
    private int iconRes;

    @ResId(R.id.toast_msg)
    private TextView messageView;
    @ResId(R.id.toast_btn)
    private ImageView iconView;

    /**
     * Views do not exist yet here; they are created when the dialog is first shown and onCreate
     * runs.
     */
    public ToastDialog(Context context, String message, int iconRes) {
        super(context, R.style.Transparent_Dialog);

        this.context = context;
        this.message = message;
        this.iconRes = iconRes;
    }

    /**
     * Runs only from onCreate after Injector.inject, since the views are null before then.
     */
    private void bindData() {
        messageView.setText(message);
        iconView.setImageResource(iconRes);
        iconView.setOnClickListener(new ToastCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_toast, null);
        setContentView(contentView);
        Injector.inject(this, contentView);

        bindData();
    }


}
