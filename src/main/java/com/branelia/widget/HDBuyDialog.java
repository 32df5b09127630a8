/*
 * Offers coin and VIP goods for sale in a full-screen popup and opens a payment dialog whenever it
 * closes. On creation it fetches the good groups and builds one row per matching group, sorted by
 * price. A tap selects a good, and a pay button passes that good and a pay type to HDBuyManager.
 * Every dismiss call, from the close button, a failed load or a successful payment, releases the
 * manager and then shows an HDPayDialog built from the constructor's arguments.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.HDGoodsApis;
import com.branelia.network.model.HDGoodGroupModel;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.HDGoodGroupsResponse;
import com.branelia.notify.NotifyUserChange;
import com.branelia.pay.HDBuyManager;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.Collections;
import java.util.Comparator;

public class HDBuyDialog extends PopupWindow {
    @ResId(R.id.buy_coin_layout)
    private LinearLayout buyCoinLayout;
    @ResId(R.id.buy_vip_layout)
    private LinearLayout buyVipLayout;
    @ResId(R.id.btn_wx)
    private ImageView wxBtn;
    @ResId(R.id.btn_ali)
    private ImageView aliBtn;
    @ResId(R.id.btn_close)
    private ImageView closeBtn;
    @ResId(R.id.recording_info)
    private TextView info;

    /**
     * Not used here but forwarded to the HDPayDialog opened on dismiss, so it must be set before
     * the popup closes.
     */
    private HDPayDialog.PayResultListener payResultListener;
    private HDBuyManager buyManager;
    private BaseFragmentActivity context;
    /**
     * When positive, the info line shows how many more coins are needed; zero or less leaves it
     * blank.
     */
    private int needMoneyCount = 0;
    private int result = 0;
    /**
     * The current selection, shared across both rows so only one good is selected at a time; both
     * are null until a good is tapped.
     */
    private ImageView selectGoodIv = null;
    private HDGoodModel selectGood = null;
    private int buyType;
    private HDSceneInfoModel storyModel;
    private String lessonId;
    private int money;

    public HDBuyDialog(BaseFragmentActivity context, int buyType, HDSceneInfoModel storyModel, String lessonId, int money, int needMoneyCount) {
        this.context = context;
        this.buyType = buyType;
        this.storyModel = storyModel;
        this.lessonId = lessonId;
        this.money = money;
        this.needMoneyCount = needMoneyCount;

        init();
    }

    private void init() {
        View view = LayoutInflaterUtils.inflate(context, R.layout.hd_activity_dialog_buy, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
        setOutsideTouchable(true);
        Injector.inject(this, view);

        initView();

        requestData();

        // dismiss calls release on this manager, so it must exist before any dismissal happens.
        buyManager = new HDBuyManager(context, new HDBuyManager.PayResultListener() {
            @Override
            public void onPayResult(int result) {
                // Only result 1 (paid) closes the popup and notifies user-change listeners; 2
                // shows a cancel toast, and any other value shows a failure toast while the popup
                // stays open.
                if (result == 1) {
                    context.showToastDialog(context.getString(R.string.complete_pay), R.drawable.pay_success_selector);
                    doResult(result);
                    NotifyUserChange.getInstance().notify(true);
                } else if (result == 2) {
                    context.showToastDialog(context.getString(R.string.pay_cancel), R.drawable.pay_fail_selector);
                } else {
                    context.showToastDialog(context.getString(R.string.pay_failed), R.drawable.pay_fail_selector);
                }
            }
        });
    }

    private void initView() {
        if (needMoneyCount > 0) {
            String infoText = context.getString(R.string.need_more_guabi);
            // Every "*" in the resource text becomes the count, e.g. a count of 30 turns "*" into
            // "30".
            infoText = infoText.replace("*", "" + needMoneyCount);
            info.setText(infoText);
        } else {
            info.setText("");
        }

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doResult(0);
            }
        });

        // The button bound to payType 0 is hidden, so only aliBtn's payType 1 can be reached from
        // the UI.
        wxBtn.setVisibility(View.GONE);
        wxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBuy(0);
            }
        });
        aliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBuy(1);
            }
        });
    }

    private void constructViews(LinearLayout layout, HDGoodGroupModel group) {
        // Clearing first means a repeated call rebuilds the row instead of adding to it.
        layout.removeAllViews();

        if (group == null || group.list == null) {
            return;
        }
        // Sorts the group's own list in place by ascending price, e.g. prices 30, 6, 12 show as 6,
        // 12, 30; the sort is stable, so equal prices keep their server order.
        Collections.sort(group.list, new Comparator<HDGoodModel>() {
            @Override
            public int compare(HDGoodModel item1, HDGoodModel item2) {
                if (item1.price < item2.price) {
                    return -1;
                } else if (item1.price == item2.price) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        for (final HDGoodModel item : group.list) {
            View v = LayoutInflaterUtils.inflate(context, R.layout.hd_item_good, null);
            // Zero width with weight 1 splits the row evenly, and only items after the first get
            // the left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            if (layout.getChildCount() > 0) {
                params.leftMargin = (int) context.getResources().getDimension(R.dimen.px_75);
            }
            layout.addView(v, params);

            ImageView goodIv = (ImageView) v.findViewById(R.id.good_iv);
            ImageProxy.displayImage(goodIv, item.url);

            final ImageView iv = (ImageView) v.findViewById(R.id.good_frame);
            iv.setBackgroundResource(0);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting the previous frame before marking the new one keeps at most one
                    // highlighted frame.
                    if (selectGoodIv != null) {
                        selectGoodIv.setBackgroundResource(R.drawable.transparent);
                    }
                    selectGoodIv = iv;
                    selectGoodIv.setBackgroundResource(R.drawable.good_selected_frame);
                    selectGood = item;
                }
            });
        }
    }

    private void doResult(int result) {
        this.result = result;
        dismiss();
    }

    @Override
    public void dismiss() {
        buyManager.release();
        // The payment dialog is opened before super.dismiss, so it appears as this popup goes
        // away, even after a close with no purchase.
        showPayDialog();

        super.dismiss();
    }

    private void showPayDialog() {
        View parentView = context.findViewById(R.id.container);
        HDPayDialog payDialog = new HDPayDialog(context, buyType, storyModel, lessonId, money);
        payDialog.setPayResultListener(payResultListener);
        payDialog.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    private void doBuy(int payType) {
        // selectGood is passed as is and is still null if nothing was tapped.
        buyManager.doBuy(selectGood, payType);
    }

    private void requestData() {
        context.showLoading(true);
        HDGoodsApis.getGoodList(new HttpCallback<HDGoodGroupsResponse>() {
            @Override
            public void onSuccess(HDGoodGroupsResponse baseData) {
                context.showLoading(false);
                if (baseData.isSuccess()) {
                    // Groups are matched by exact name: the localized coin string fills the coin
                    // row, the literal "VIP" fills the VIP row, and other groups are ignored.
                    for (HDGoodGroupModel group : baseData.goods) {
                        if (context.getString(R.string.guabi).equals(group.name)) {
                            constructViews(buyCoinLayout, group);
                        } else if ("VIP".equals(group.name)) {
                            constructViews(buyVipLayout, group);
                        }
                    }
                } else {
                    // A response the server marks as unsuccessful is treated like a network
                    // failure: the popup closes, which still opens the payment dialog.
                    doResult(0);
                }
            }

            @Override
            public void onFailed(HDGoodGroupsResponse failData, Throwable error) {
                context.showLoading(false);
                doResult(0);
            }
        });
    }

    public void setPayResultListener(HDPayDialog.PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }
}
