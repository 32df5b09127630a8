/*
 * Turns a pay result into success or failure logging, and on success also into an analytics event
 * and dismissal of the pay dialog.
 */
package com.branelia.widget;

import com.branelia.AppConfig;
import com.branelia.pay.GoodPayListener;
import com.cyrerex.lib.utils.GyAnalyseProxy;

import java.util.HashMap;

class PayResultHandler implements GoodPayListener {
    final PayWayDialog dialog;

    PayResultHandler(PayWayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayResult(int result) {
        if (result == 1) {
            // Set before the dismiss call below, so the dismiss listener reports the payment as
            // succeeded.
            dialog.paySucceeded = true;
            dialog.logPayEvent(1);

            HashMap<String, String> params = new HashMap<String, String>();
            // When AppConfig.PAY_DEBUG is set, the label starts with a test prefix.
            params.put("price", (AppConfig.PAY_DEBUG ? "支付测试-" : "") + dialog.good.title + "-" + dialog.good.price);
            // payWayIndex 0 gets the WeChat label, any other value the Alipay one.
            params.put("payWay", dialog.payWayIndex == 0 ? "微信" : "支付宝");
            GyAnalyseProxy.onEvent(dialog.activity, "PaySuccess", params);

            dialog.dismiss();
        } else
            dialog.logPayEvent(2);
    }

}
