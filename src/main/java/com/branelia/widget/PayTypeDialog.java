/*
 * Full-screen popup for picking a pay type. The constructor inflates the layout, sizes the window
 * to the screen, fills the @ResId fields with Injector.inject and attaches three click listeners.
 * The two pay buttons call the PayTypeCallback with 0 or 1 and then close the popup; the close
 * button only closes it.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class PayTypeDialog extends PopupWindow {
    private BaseFragmentActivity activity;
    private View contentView;
    /**
     * Package-private so the pay-button listeners can reach it; they call it without a null check,
     * so it must be set.
     */
    PayTypeCallback listener;

    @ResId(R.id.close_btn)
    private ImageView closeButton;
    @ResId(R.id.buyvipweixi)
    private ImageView weixinButton;
    @ResId(R.id.buyvipali)
    private ImageView aliButton;

    public PayTypeDialog(BaseFragmentActivity activity, PayTypeCallback listener) {
        super();
        this.activity = activity;
        this.listener = listener;

        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(activity, R.layout.dialog_selectpaytype, null);
        this.setContentView(contentView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(activity));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(activity));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        // Must run after setContentView and before bindListeners, which uses the injected buttons.
        Injector.inject(this, contentView);

        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new PayTypeCloseListener(this));
        weixinButton.setOnClickListener(new PayWeixinListener(this));
        aliButton.setOnClickListener(new PayAliListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
