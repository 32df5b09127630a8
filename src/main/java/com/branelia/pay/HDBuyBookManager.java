/*
 * Runs a book purchase through WeChat Pay or Alipay and reports the outcome as an int to one
 * PayResultListener. doBuy picks the channel. Each channel first asks the server to create an
 * order, showing the activity's loading state until the request returns, then hands the server's
 * payment data to the payment SDK. Alipay results come back through a Handler that parses a status
 * string. WeChat results arrive only as a broadcast caught by wechatReceiver, which is registered
 * in the constructor and must be unregistered through release.
 */
package com.branelia.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.branelia.AppConst;
import com.branelia.network.api.HDBuybookApis;
import com.branelia.network.response.HDBuybookOrderResponse;
import com.branelia.pay.ali.Keys;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class HDBuyBookManager {

    public interface PayResultListener {
        void onPayResult(int result);
    }

    private BaseFragmentActivity context;
    private PayResultListener listener;
    /**
     * Maps the errorcode extra to the listener value: 0 gives 1, -2 gives 2, and anything else
     * gives 3, including a missing extra, which is read as -1.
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

    public HDBuyBookManager(BaseFragmentActivity context, PayResultListener listener) {
        this.context = context;
        this.listener = listener;

        registerBroadcast();
    }

    public void release(){
        unregisterBroadcast();
    }

    /**
     * A type of 0 selects WeChat and 1 selects Alipay; any other value does nothing and never
     * reaches the listener.
     */
    public void doBuy(long sortId,String addressId,double money,int userGuabi,String content,int type){
        if(type==0){
            payWeixin(sortId,addressId,money,userGuabi,content);
        }else if(type==1) {
            payAli(sortId,addressId,money,userGuabi,content);
        }
    }

    private void doResult(int result) {
        if (listener != null) {
            listener.onPayResult(result);
        }
    }

    private void payAli(long sortId,String addressId,double money,int userGuabi,String content) {

        // When PAY_DEBUG is on, the amount sent to both the order builder and the server becomes
        // 0.03, whatever the caller passed.
        if (AppConst.PAY_DEBUG) {
            money = 0.03;
        }

        String notifyUrl = Keys.NOTIFY_URL_BUYBOOK;
        final PayAli.AliProduct body = new PayAli.AliProduct();
        body.body = content;
        body.subject = content;
        // String concatenation formats the double, so 0.03 becomes "0.03".
        body.price = money + "";
        body.notifyUrl = notifyUrl;
        body.tradeNum = "xxxxxxxxxx";

        // This locally built order string is sent to the server with the purchase details; the SDK
        // call later uses the server's returned alipay field instead.
        final String orderInfo = PayAli.getInstance().getNewOrderInfo(body);

        context.showLoading(true);
        HDBuybookApis.createOrderByAliPay(sortId,addressId,money,userGuabi,content,orderInfo, new HttpCallback<HDBuybookOrderResponse>() {
            @Override
            public void onSuccess(HDBuybookOrderResponse baseData) {
                context.showLoading(false);
                // An unsuccessful response, like onFailed, only hides the loading state and sends
                // no result to the listener.
                if(baseData.isSuccess()){
                    PayManager.getInstance().payAli(context, new Handler() {
                        public void handleMessage(Message msg) {
                            GyLog.d("ali callback handleMessage:" + msg.toString());
                            String strRet = (String) msg.obj;
//搜索返回字串
                            try {
                                String tradeStatus = "resultStatus={";
                                // Cuts the status out from between "resultStatus={" and "};memo=".
                                // For "resultStatus={9000};memo={}" the start is 0+14=14 and the
                                // end is 18, giving "9000". If either marker is missing, substring
                                // throws, the exception is caught, and the listener hears nothing.
                                int imemoStart = strRet.indexOf("resultStatus=");
                                imemoStart += tradeStatus.length();
                                int imemoEnd = strRet.indexOf("};memo=");
                                tradeStatus = strRet.substring(imemoStart, imemoEnd);

                                // 9000 reports 1 like a WeChat success, 6001 reports 2 like a
                                // cancel, and 4000 reports 3; any other status reports nothing.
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
                    }, baseData.hdBuybookOrderModel.alipay, body.body + "", body.price + "", notifyUrl);
                }
            }

            @Override
            public void onFailed(HDBuybookOrderResponse failData, Throwable error) {
                context.showLoading(false);
            }
        });
    }


    private void payWeixin(long sortId,String addressId,double money,int userGuabi,String content) {

        if (AppConst.PAY_DEBUG) {
            money = 0.03;
        }

        context.showLoading(true);
        HDBuybookApis.createOrderByWeixi(sortId,addressId,money,userGuabi,content, new HttpCallback<HDBuybookOrderResponse>() {
            @Override
            public void onSuccess(HDBuybookOrderResponse baseData) {
                context.showLoading(false);
                if (baseData.isSuccess()) {
                    try {
                        // Every PayReq field comes from the server's signed order. The request
                        // only launches WeChat, and the outcome reaches the listener solely
                        // through wechatReceiver.
                        PayReq req = new PayReq();
                        req.appId = baseData.hdBuybookOrderModel.weixin.appId;
                        req.partnerId = baseData.hdBuybookOrderModel.weixin.partnerId;
                        req.prepayId = baseData.hdBuybookOrderModel.weixin.prepayId;
                        req.nonceStr = baseData.hdBuybookOrderModel.weixin.noncestr;
                        req.timeStamp = baseData.hdBuybookOrderModel.weixin.timestamp;
                        req.packageValue = baseData.hdBuybookOrderModel.weixin.packageStr;
                        req.sign = baseData.hdBuybookOrderModel.weixin.sign;
                        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, false);
                        api.registerApp(req.appId);
                        api.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(HDBuybookOrderResponse failData, Throwable error) {
                context.showLoading(false);
            }
        });
    }

    /**
     * Registration errors are swallowed, so a manager that failed to register never reports WeChat
     * results.
     */
    private void registerBroadcast() {
        try {
            IntentFilter filter = new IntentFilter("com.branelia.broadcast_wechat_pay");
            context.registerReceiver(wechatReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterBroadcast() {
        try {
            context.unregisterReceiver(wechatReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
