/*
 * Sells a single HDGoodModel through WeChat Pay or Alipay and reports the outcome as an int to one
 * PayResultListener. doBuy rejects a null good with a toast. The chosen channel then asks the
 * server to create an order while the activity shows loading, and passes the returned payment data
 * to the SDK. Alipay results are parsed from a Handler message. WeChat results arrive only as a
 * broadcast to wechatReceiver, which is registered in the constructor and removed by release.
 */
package com.branelia.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.branelia.AppConst;
import com.branelia.R;
import com.branelia.network.api.HDOrderApis;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.response.HDOrderResponse;
import com.branelia.pay.ali.Keys;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class HDBuyManager {

    public interface PayResultListener {
        void onPayResult(int result);
    }

    private BaseFragmentActivity context;
    private PayResultListener listener;
    /**
     * An errorcode of 0 maps to 1, -2 maps to 2, and every other value maps to 3, including a
     * missing extra, which is read as -1.
     */
    private BroadcastReceiver wechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("errorcode", -1);
            // 0: success, -2: cancelled by user
            if (code == 0) {
                doResult(1);
            } else if (code == -2) {
                doResult(2);
            } else {
                doResult(3);
            }
        }
    };

    public HDBuyManager(BaseFragmentActivity context, PayResultListener listener) {
        this.context = context;
        this.listener = listener;

        registerBroadcast();
    }

    public void release(){
        unregisterBroadcast();
    }

    /**
     * A type of 0 is WeChat and 1 is Alipay; other values fall through silently.
     */
    public void doBuy(HDGoodModel selectGood,int type){
        if(selectGood==null){
            context.showToast(R.string.no_good);
            return;
        }

        if(type==0){
            payWeixin(selectGood);
        }else if(type==1) {
            payAli(selectGood);
        }
    }

    private void doResult(int result) {
        if (listener != null) {
            listener.onPayResult(result);
        }
    }

    private void payAli(HDGoodModel good) {

        if (AppConst.PAY_DEBUG) {
            // With PAY_DEBUG on, the price is written into the caller's model, so the 0.01 stays
            // on that object after the purchase.
            good.price = 0.01;
        }

        String name = good.title;

        String notifyUrl = Keys.NOTIFY_URL;
        final PayAli.AliProduct body = new PayAli.AliProduct();
        body.body = name;
        body.subject = name;
        // A price of 0.01 becomes "0.01" here, in both the order body and the later SDK call.
        body.price = good.price + "";
        body.notifyUrl = notifyUrl;
        body.tradeNum = "xxxxxxxxxx";

        final String orderInfo = PayAli.getInstance().getNewOrderInfo(body);

        context.showLoading(true);
        // The server order is created from the good's type, id, price and title plus the locally
        // built order string. onFailed and an unsuccessful response only clear the loading state.
        HDOrderApis.createAliOrder(good.type, good.goodId, good.price, good.title, orderInfo, new HttpCallback<HDOrderResponse>() {
            @Override
            public void onSuccess(HDOrderResponse baseData) {
                context.showLoading(false);
                if(baseData.isSuccess()){
                    PayManager.getInstance().payAli(context, new Handler() {
                        public void handleMessage(Message msg) {
                            GyLog.d("ali callback handleMessage:" + msg.toString());
                            String strRet = (String) msg.obj;
//搜索返回字串
                            try {
                                String tradeStatus = "resultStatus={";
                                // Takes the text between "resultStatus={" and "};memo=":
                                // "resultStatus={6001};memo={}" yields start 14, end 18 and
                                // "6001". A missing marker makes substring throw, which is caught
                                // with no listener call.
                                int imemoStart = strRet.indexOf("resultStatus=");
                                imemoStart += tradeStatus.length();
                                int imemoEnd = strRet.indexOf("};memo=");
                                tradeStatus = strRet.substring(imemoStart, imemoEnd);

                                // Statuses other than 9000, 4000 and 6001 produce no listener
                                // call.
                                if(tradeStatus.equals("9000")){
                                    doResult(1);
                                }else if(tradeStatus.equals("4000")){
                                    doResult(3);
                                }else if(tradeStatus.equals("6001")){
                                    doResult(2);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, baseData.alipayData, good.title + "", good.price + "", notifyUrl);
                }
            }

            @Override
            public void onFailed(HDOrderResponse failData, Throwable error) {
                context.showLoading(false);
            }
        });
    }


    private void payWeixin(HDGoodModel good) {

        if (AppConst.PAY_DEBUG) {
            // This applies the same debug override as payAli, to the model, before the price is
            // sent to the server.
            good.price = 0.01;
        }

        context.showLoading(true);
        HDOrderApis.createWxOrder(good.type, good.goodId, good.price, good.title, new HttpCallback<HDOrderResponse>() {
            @Override
            public void onSuccess(HDOrderResponse baseData) {
                context.showLoading(false);
                if (baseData.isSuccess()) {
                    try {
                        // The server signs these fields. sendReq only opens WeChat, and the result
                        // comes back through wechatReceiver, not through this callback.
                        PayReq req = new PayReq();
                        req.appId = baseData.wechatData.appId;
                        req.partnerId = baseData.wechatData.partnerId;
                        req.prepayId = baseData.wechatData.prepayId;
                        req.nonceStr = baseData.wechatData.noncestr;
                        req.timeStamp = baseData.wechatData.timestamp;
                        req.packageValue = baseData.wechatData.packageStr;
                        req.sign = baseData.wechatData.sign;
                        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, false);
                        api.registerApp(req.appId);
                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(HDOrderResponse failData, Throwable error) {
                context.showLoading(false);
            }
        });
    }

    private void registerBroadcast() {
        try {
            IntentFilter filter = new IntentFilter("com.branelia.broadcast_wechat_pay");
            context.registerReceiver(wechatReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering twice, or after a failed registration, throws inside the platform call. The
     * exception is caught and printed, so a repeated release only logs a stack trace.
     */
    private void unregisterBroadcast() {
        try {
            context.unregisterReceiver(wechatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
