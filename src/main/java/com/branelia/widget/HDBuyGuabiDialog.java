/*
 * Full-screen popup that loads the goods list, selects the first item of the group named by the
 * guabi string resource, and starts a purchase from one of two buttons passing type 0 or 1. With
 * AppConst.QRCODE_PAY set, a background CreateOrderTask creates an order and shows a
 * DialogQrcodePayment; otherwise HDBuyManager performs the payment and its listener reports the
 * outcome. The goods callback writes selectGood, and doBuy and the task read it. Every dismissal
 * releases the buy manager and then opens an HDPayDialog built from the constructor arguments.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.AppConst;
import com.branelia.R;
import com.branelia.network.api.HDGoodsApis;
import com.branelia.network.api.HDOrderApis;
import com.branelia.network.model.HDGoodGroupModel;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDGoodGroupsResponse;
import com.branelia.network.response.HDOrderResponse;
import com.branelia.notify.NotifyUserChange;
import com.branelia.pay.HDBuyManager;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDBuyGuabiDialog extends PopupWindow {
    @ResId(R.id.close_btn)
    private ImageView mCloseBtn;
    @ResId(R.id.buyvipweixi)
    private ImageView mBuyVipWeixi;
    @ResId(R.id.buyvipali)
    private ImageView mBuyVipAli;

    private View mView;
    private BaseFragmentActivity mContext;

    private int needMoneyCount = 0;

    /**
     * Outcome code stored by doResult: 1 after a successful HDBuyManager payment, 0 when the goods
     * list cannot be loaded.
     */
    private int result = 0;
    private CreateOrderTask createOrderTask;
    private HDBuyManager buyManager;
    /**
     * Stays null until requestData finds the matching group; in QR mode doBuy does nothing while
     * it is null.
     */
    private HDGoodModel selectGood = null;

    /**
     * Read only when showPayDialog runs, so setPayResultListener must be called before the popup
     * is dismissed for the HDPayDialog to receive it.
     */
    private HDPayDialog.PayResultListener payResultListener;

    private int buyType;
    private HDSceneInfoModel storyModel;
    private String lessonId;
    private int money;
    /**
     * buyType, storyModel, lessonId and money are kept only to build the HDPayDialog on dismissal;
     * init runs at once, so the goods request starts during construction.
     */
    public HDBuyGuabiDialog(BaseFragmentActivity context, int buyType, HDSceneInfoModel storyModel, String lessonId, int money, int needMoneyCount) {
        this.mContext = context;
        this.buyType = buyType;
        this.storyModel = storyModel;
        this.lessonId = lessonId;
        this.money = money;
        this.needMoneyCount = needMoneyCount;
        init();
    }

    private void init() {
        this.mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_buyguabi, null);
        this.setContentView(mView);
        // Sizing to the whole screen with a translucent background turns the popup into a dimming
        // overlay over the activity.
        this.setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);
        // Injection must come before initView, because the @ResId button fields stay null until
        // Injector fills them from mView.
        Injector.inject(this, mView);
        initView();
        requestData();
        // Result 1 is success, 2 is cancel, anything else is failure; only success closes the
        // popup through doResult and broadcasts a user change.
        buyManager = new HDBuyManager(mContext, new HDBuyManager.PayResultListener() {
            @Override
            public void onPayResult(int result) {
                if (result == 1) {
                    mContext.showToastDialog(mContext.getString(R.string.complete_pay), R.drawable.pay_success_selector);
                    doResult(result);
                    NotifyUserChange.getInstance().notify(true);
                } else if (result == 2) {
                    mContext.showToastDialog(mContext.getString(R.string.pay_cancel), R.drawable.pay_fail_selector);
                } else {
                    mContext.showToastDialog(mContext.getString(R.string.pay_failed), R.drawable.pay_fail_selector);
                }

            }
        });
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

    /**
     * Records the outcome and closes; because dismiss always opens the pay dialog, both the
     * success path and the goods-load failure path end there.
     */
    private void doResult(int result) {
        this.result = result;
        dismiss();
    }

    /**
     * Every close path runs here, including the close button: the buy manager is released first,
     * then the follow-up HDPayDialog is shown, then the popup itself is removed.
     */
    public void dismiss() {
        buyManager.release();
        showPayDialog();
        super.dismiss();
    }

    private void showPayDialog(){
        // The pay dialog is centred over the activity's container view, so the hosting activity's
        // layout must contain R.id.container.
        final View parentView = mContext.findViewById(R.id.container);
        HDPayDialog hdPayDialog = new HDPayDialog(mContext, buyType, storyModel, lessonId, money);
        hdPayDialog.setPayResultListener(payResultListener);
        hdPayDialog.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    private void doBuy(int type) {
        if (AppConst.QRCODE_PAY) {
            if (selectGood == null) {
                return;
            }
            startCreateOrderTask(type);
        } else {
            buyManager.doBuy(selectGood, type);
        }
    }

    private void startCreateOrderTask(int type) {
        // Cancelling the previous task first leaves only the latest order request to report a
        // result; the loading indicator shown here is hidden in onPostExecute.
        mContext.cancelTask(createOrderTask);
        mContext.showLoading(true);
        createOrderTask = new CreateOrderTask(type);
        createOrderTask.execute();
    }

    private void requestData() {
        mContext.showLoading(true);
        HDGoodsApis.getGoodList(new HttpCallback<HDGoodGroupsResponse>() {
            @Override
            public void onSuccess(HDGoodGroupsResponse baseData) {
                mContext.showLoading(false);
                if (baseData.isSuccess()) {
                    // Every group is checked, so if several share the name the last match wins.
                    for (HDGoodGroupModel item : baseData.goods) {
                        if (mContext.getString(R.string.guabi).equals(item.name)) {
                            //默认选择第一项
                            selectGood = item.list.get(0);
                        }
                    }
                } else {
                    // An unsuccessful response is handled like a network failure: result 0 and
                    // dismissal, which still opens the pay dialog.
                    doResult(0);
                }
            }

            @Override
            public void onFailed(HDGoodGroupsResponse failData, Throwable error) {
                mContext.showLoading(false);
                doResult(0);
            }
        });
    }

    public void setPayResultListener(HDPayDialog.PayResultListener listener) {
        this.payResultListener = listener;
    }

    private class CreateOrderTask extends AsyncTask<Void, Void, Void> {
        HDOrderResponse orderResponse;
        int type;

        CreateOrderTask(int type) {
            this.type = type;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread, so the synchronous order call may block here; doBuy only
            // starts the task once selectGood is non-null.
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
                    dialog = new DialogQrcodePayment(mContext, orderResponse.qrcode, mContext.getString(R.string.pay_guabi_ali_qrcode_str));
                }else{
                    dialog = new DialogQrcodePayment(mContext, orderResponse.wechatData.qrcode, mContext.getString(R.string.pay_guabi_wx_qrcode_str));
                }
                dialog.show();
            } else {
                // A null response is reported as a network error; a non-null unsuccessful one
                // shows the server's own message.
                if (orderResponse != null) {
                    mContext.showToast(orderResponse.getMessage());
                } else {
                    mContext.showToast(R.string.network_error);
                }
            }
        }
    }
}
