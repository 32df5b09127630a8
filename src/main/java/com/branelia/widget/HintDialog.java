/*
 * Plain dialog that shows a hint layout with a close button, using a theme chosen by the caller.
 * In onCreate it inflates the view, then injects the fields, then binds listeners. That order is
 * required because bindListeners uses closeButton, which Injector fills.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HintDialog extends Dialog {

    @ResId(R.id.close_btn)
    private ImageView closeButton;

    private Context context;
    private View contentView;

    public HintDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    private void bindListeners() {
        closeButton.setOnClickListener(new HintDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflates with the context passed to the constructor rather than getContext().
        contentView = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_hint, null);

        this.setContentView(contentView);
        Injector.inject(this, contentView);
        bindListeners();
    }
}
