/*
 * Full-screen popup that shows a good's title and price and lets the user pay for it by one of two
 * methods. Click listeners on the two method views call pay, which checks that the needed app is
 * installed and hands the good to a GoodPayManager. Results come back through PayResultHandler,
 * and closing the popup releases the manager and, through PayDismissListener, reports the good and
 * the success flag to the registered callback. Package-private fields are shared with those helper
 * listeners.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDGoodModel;
import com.branelia.pay.GoodPayManager;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ThirdPartyAppUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 支付选择框
 */
public class PayWayDialog extends PopupWindow {
    /**
     * Static, so every dialog shares the last value passed to a constructor; it ends up in each
     * logged event string.
     */
    public static int          payType             = 1;

    @ResId(R.id.top_layout)
    private View               topLayout;

    @ResId(R.id.good_name)
    private TextView           goodNameText;

    @ResId(R.id.good_price)
    private TextView           priceText;

    @ResId(R.id.pay_way_wx)
    private View               wxPayView;

    @ResId(R.id.pay_way_ali)
    private View               aliPayView;

    GoodPayManager             payManager;
    BaseFragmentActivity       activity;
    HDGoodModel                good;
    /**
     * Set by pay from its argument and used to pick the method name when logging.
     */
    int                        payWayIndex;
    PayDismissCallback         callback;
    boolean                    paySucceeded = false;
    private int                payMode      = 1;

    public PayWayDialog(BaseFragmentActivity activity, HDGoodModel model, int payMode, int payType) {
        this.activity = activity;
        this.good = model;
        this.payMode = payMode;
        PayWayDialog.payType = payType;
        // The fields above must be set first, since initView binds the good and uses the activity.
        initView();
    }

    /**
     * 支付类型
     */
    String[] payWayNames = { "微信", "支付宝" };

    /**
     * 记录支付详情
     * 
     * @param status
     */
    void logPayEvent(int status) {
        // E.g. price 12.0, method index 0 and payType 1 give "12.0_" plus the first method name
        // plus "_1".
        String biz_para = good.price + "_" + payWayNames[payWayIndex] + "_" + payType;
        // pay logs status 0 after starting a payment, the result handler logs 1 on success and 2
        // otherwise; payMode 0 and 1 each report to their own action, and any other payMode
        // reports nothing.
        switch (status) {
        case 0:
            if (payMode == 0)
                StatReporter.getInstance().reportAction(activity, StatParams.actionParam62, biz_para);
            if (payMode == 1)
                StatReporter.getInstance().reportAction(activity, StatParams.actionParam80, biz_para);
            break;
        case 1:
            if (payMode == 0)
                StatReporter.getInstance().reportAction(activity, StatParams.actionParam63, biz_para);
            if (payMode == 1)
                StatReporter.getInstance().reportAction(activity, StatParams.actionParam81, biz_para);
            break;
        case 2:
            if (payMode == 0)
                StatReporter.getInstance().reportAction(activity, StatParams.actionParam64, biz_para);
            if (payMode == 1)
                StatReporter.getInstance().reportAction(activity, StatParams.actionParam82, biz_para);
            break;
        }
    }

    private void bindData() {
        goodNameText.setText(good.title);

        String yuan = activity.getResources().getString(R.string.yuan);
        String price = good.price + yuan;
        // From 1 upward, a trailing ".0" is removed, so 12.0 shows as 12. A price of 0.5 keeps its decimal.
        if (good.price >= 1.0)
            price = price.replace(".0" + yuan, yuan);

        priceText.setText(price);

        wxPayView.setOnClickListener(new PayWxClickListener(this));

        aliPayView.setOnClickListener(new PayAliClickListener(this));

        topLayout.setOnClickListener(new PayCloseClickListener(this));
    }

    protected void initView() {
        View parent = LayoutInflaterUtils.inflate(activity, R.layout.dialog_pay_way, null);
        setContentView(parent);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        setFocusable(true);

        // Fills the @ResId fields from the inflated view; bindData below relies on them.
        Injector.inject(this, parent);

        // Created before the dismiss listener is set, since that listener reads the order id from
        // it.
        payManager = new GoodPayManager(activity, new PayResultHandler(this));

        bindData();

        setOnDismissListener(new PayDismissListener(this));
    }

    /**
     * 支付
     * 
     * @param model
     * @param payType 0-微信, 1-支付宝
     */
    public void pay(HDGoodModel model, int payType) {
        payWayIndex = payType;

        if (model == null) {
            activity.showToast(R.string.no_good);
            return;
        }

        // These changes are made on the passed model itself, which is the dialog's good when
        // called from the click listeners.
        model.paramBookId = "";
        model.ordertype = 1;

        // If the chosen app is missing the user is prompted to install it and nothing is paid or
        // logged.
        if (payType == 0) {
            if (!ThirdPartyAppUtil.isWechatInstalled(activity)) {
                ThirdPartyAppUtil.promptInstallWechat(activity);
                return;
            }
            payManager.pay(model, 0);
        } else if (payType == 1) {
            if (!ThirdPartyAppUtil.isAlipayInstalled(activity)) {
                ThirdPartyAppUtil.promptInstallAlipay(activity);
                return;
            }
            payManager.pay(model, 1);
        }

        // Logged after the hand-off to the pay manager; the early returns above skip it.
        logPayEvent(0);
    }

    public void setCallback(PayDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // Released before the superclass dismiss, which is what runs the dismiss listener.
        if (payManager != null)
            payManager.release();

        super.dismiss();
    }

}
