/*
 * Full-screen popup offering two payment choices. Each pay button tells the caller which one was
 * picked through Onresult and then closes the popup; the close button dismisses without calling
 * back. The caller gets 0 for the buyvipweixi button and 1 for buyvipali, and maps these codes to
 * a payment flow itself.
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

public class HDSelectPayTypeDialog  extends PopupWindow {
    private View mView;
    private BaseFragmentActivity mContext;
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;
    @ResId(R.id.buyvipali)
    private ImageView mBuyVipAli;
    @ResId(R.id.buyvipweixi)
    private ImageView mBuyVipWeixi;
    /**
     * Both pay buttons call this without a null check, so the constructor must be given a non-null
     * callback.
     */
    private Onresult onresult;

    public HDSelectPayTypeDialog(BaseFragmentActivity context, Onresult onresult) {
        mContext = context;
        this.onresult = onresult;
        init();
    }

    private void init() {
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_selectpaytype, null);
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
        mBuyVipWeixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the caller's code runs while the popup is
                // still showing.
                onresult.onResult(0);
                dismiss();
            }
        });
        mBuyVipAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onresult.onResult(1);
                dismiss();
            }
        });
    }



    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface Onresult{
        public void onResult(int payType);
    }

}
