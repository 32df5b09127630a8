/*
 * Full-screen popup that sells one VIP good: the goods callback keeps the item of the VIP group
 * whose shopItem is 180, and two buttons buy it with payment type 0 or 1. With AppConst.QRCODE_PAY
 * set, a background CreateOrderTask creates an order and shows a DialogQrcodePayment; otherwise
 * HDBuyManager pays and its listener reports the result. After a success the listener waits,
 * broadcasts user and VIP changes, calls the caller's Onresult and closes. Analytics actions
 * record success versus cancel or failure.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.AppConst;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.jhstatistics.JhConstant;
import com.branelia.jhstatistics.JhManager;
import com.branelia.network.api.HDGoodsApis;
import com.branelia.network.api.HDOrderApis;
import com.branelia.network.model.HDGoodGroupModel;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.response.HDGoodGroupsResponse;
import com.branelia.network.response.HDOrderResponse;
import com.branelia.notify.NotifyBuyVip;
import com.branelia.notify.NotifyUserChange;
import com.branelia.pay.HDBuyManager;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDBuyVipDialog extends PopupWindow {
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;
    @ResId(R.id.buyvipweixi)
    private ImageView mBuyVipWeixi;
    @ResId(R.id.buyvipali)
    private ImageView mBuyVipAli;
    private View mView;
    private BaseFragmentActivity mContext;

    private CreateOrderTask createOrderTask;
    private HDBuyManager buyManager;
    private HDGoodModel selectGood = null;
    /**
     * Caller callback, invoked only after a successful HDBuyManager payment once the delay has
     * elapsed.
     */
    private Onresult onresult;
    private int payType = 0;//0为微信支付 1为支付宝支付

    /**
     * Lets the caller react once a VIP purchase has completed.
     */
    public interface Onresult {
        void onResult();
    }

    /**
     * init builds the buy manager before initView starts the goods request, so a failing request
     * that dismisses can already release it.
     */
    public HDBuyVipDialog(BaseFragmentActivity context, Onresult onresult) {
        this.mContext = context;
        this.onresult = onresult;
        init();
    }

    private void init() {
        this.mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_buyvip, null);
        this.setContentView(mView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);
        Injector.inject(this, mView);
        buyManager = new HDBuyManager(mContext, new HDBuyManager.PayResultListener() {
            @Override
            public void onPayResult(int result) {
                // Result 1 is success, 2 is cancel, anything else is failure; only success
                // notifies, calls back and closes.
                if (result == 1) {
                    mContext.showLoading(true);
                    // The toast, notifications and dismissal are delayed by payType: type 0 waits
                    // 30*1000 = 30000 ms, any other type 10 ms, with the loading indicator
                    // covering the wait.
                    BraneliaApp.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContext.showToastDialog(mContext.getString(R.string.complete_pay), R.drawable.pay_success_selector);
                            mContext.showLoading(false);
                            NotifyUserChange.getInstance().notify(true);
                            NotifyBuyVip.getInstance().notify(true);
                            onresult.onResult();
                            dismiss();
                        }
                    },payType==0?30*1000:10);
                    // The success analytics action is logged immediately rather than after the
                    // delay; cancel and failure both log ACTION41.
                    JhManager.getInstance().jhAction(mContext, JhConstant.ACTION40);
                } else if (result == 2) {
                    mContext.showToastDialog(mContext.getString(R.string.pay_cancel), R.drawable.pay_fail_selector);
                    JhManager.getInstance().jhAction(mContext, JhConstant.ACTION41);
                } else {
                    mContext.showToastDialog(mContext.getString(R.string.pay_failed), R.drawable.pay_fail_selector);
                    JhManager.getInstance().jhAction(mContext, JhConstant.ACTION41);
                }

            }
        });
        initView();
    }

    private void initView() {
        // The goods request starts before the click listeners are set; taps that arrive before it
        // finishes are ignored because selectGood is still null.
        requestData();
        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBuyVipWeixi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doBuy(0);
            }
        });
        mBuyVipAli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doBuy(1);
            }
        });
    }

    public void dismiss() {
        buyManager.release();
        // In QR mode purchases never pass through buyManager, so its listener never sends the
        // user-change notice; closing the popup is where that notice is sent instead.
        if (AppConst.QRCODE_PAY) {
            NotifyUserChange.getInstance().notify(true);
        }
        super.dismiss();
    }

    private void requestData() {
        mContext.showLoading(true);
        HDGoodsApis.getGoodList(new HttpCallback<HDGoodGroupsResponse>() {
            @Override
            public void onSuccess(HDGoodGroupsResponse baseData) {
                mContext.showLoading(false);
                if (baseData.isSuccess()) {
                    for (HDGoodGroupModel item : baseData.goods) {
                        // Only a group named exactly VIP is searched, and within it the first
                        // model whose shopItem equals 180; the return ends both loops at that
                        // match.
                        if (item.name.equals("VIP")) {
                            for (HDGoodModel model : item.list) {
					            if (model.shopItem.equals("180")) {
					                selectGood = model;
					                // With PAY_DEBUG the price is overwritten on the model object
					                // itself, so both the order API and HDBuyManager receive 0.01.
					                if(AppConst.PAY_DEBUG){
					                    selectGood.price = 0.01;
					                }
					                return;
					            }
					        }
                        }
                    }
                } else {
                    // An unsuccessful response closes the popup without calling Onresult.
                    dismiss();
                }
            }

            @Override
            public void onFailed(HDGoodGroupsResponse failData, Throwable error) {
                mContext.showLoading(false);
                dismiss();
            }
        });
    }

    private void doBuy(int type) {
        if (selectGood != null) {
            // payType is stored here so the success listener picks its delay from the method last
            // tapped.
            payType = type;
            if (AppConst.QRCODE_PAY) {
                startCreateOrderTask(type);
            } else {
                buyManager.doBuy(selectGood, type);
            }
        }

    }

    private void startCreateOrderTask(int type) {
        // Cancelling the previous task first leaves only the latest order request to report;
        // onPostExecute hides the loading indicator shown here.
        mContext.cancelTask(createOrderTask);
        mContext.showLoading(true);
        createOrderTask = new CreateOrderTask(type);
        createOrderTask.execute();
    }

    private class CreateOrderTask extends AsyncTask<Void, Void, Void> {
        HDOrderResponse orderResponse;
        int type;

        CreateOrderTask(int type) {
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread with the synchronous order call; selectGood is non-null
            // because doBuy checked it before starting the task.
            orderResponse = HDOrderApis.createQrcodeOrderSync(type, selectGood.type, selectGood.goodId, selectGood.price, selectGood.title);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            mContext.showLoading(false);
            if (orderResponse != null && orderResponse.isSuccess()) {
                DialogQrcodePayment dialog;
                // Type 1 shows the top-level qrcode with the ali prompt; any other type reads
                // wechatData.qrcode with the wx prompt.
                if(type == 1){
                    dialog = new DialogQrcodePayment(mContext, orderResponse.qrcode, mContext.getString(R.string.pay_vip_ali_qrcode_str));
                }else{
                    dialog = new DialogQrcodePayment(mContext, orderResponse.wechatData.qrcode, mContext.getString(R.string.pay_vip_wx_qrcode_str));
                }
                dialog.show();
            } else {
                // A null response is reported as a network error; a non-null unsuccessful one
                // shows the server's message.
                if (orderResponse != null) {
                    mContext.showToast(orderResponse.getMessage());
                } else {
                    mContext.showToast(R.string.network_error);
                }
            }
        }
    }

}
