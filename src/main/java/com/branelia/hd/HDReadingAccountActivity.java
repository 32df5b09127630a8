/*
 * Offers three recharge goods and starts a payment for the chosen one. onCreate builds a
 * GoodPayManager with ReadingAccountPayListener. It also wires the three card frames and two
 * payment buttons to listener classes. loadGoods asks ShopApi for the goods, and GoodsCallback
 * receives the reply. selectGood records the chosen good and highlights its frame, and pay50 or
 * pay195 pass it to the manager with a pay type; onDestroy releases the manager.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.api.ShopApi;
import com.branelia.network.model.HDGoodModel;
import com.branelia.pay.GoodPayManager;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 账户充值Activity
 */
public class HDReadingAccountActivity extends BaseSocialActivity {

    @ResId(R.id.back_btn)
    private ImageView backButton;

    @ResId(R.id.pay50frame)
    private ImageView pay50Frame;

    @ResId(R.id.pay50)
    private ImageView pay50Button;

    @ResId(R.id.pay195frame)
    private ImageView pay195Frame;

    @ResId(R.id.pay195)
    private ImageView pay195Button;

    @ResId(R.id.pay475frame)
    private ImageView pay475Frame;

    @ResId(R.id.pay475)
    private ImageView pay475Button;

    @ResId(R.id.btn_wx)
    private ImageView wxButton;

    @ResId(R.id.btn_ali)
    private ImageView aliButton;

    private GoodPayManager payManager;

    /**
     * Package-visible list filled outside this class; showGoods reads indices 0, 1 and 2, so it
     * needs at least three entries.
     */
    ArrayList<HDGoodModel> goods = new ArrayList<HDGoodModel>();
    /**
     * Stays null until selectGood runs, and startPayment passes it to the manager as it is.
     */
    private HDGoodModel selectedGood = null;

    private void initViews() {
        //返回
        backButton.setOnClickListener(new ReadingAccountBackListener(HDReadingAccountActivity.this));

        // pay50栏
        pay50Frame.setOnClickListener(new ReadingAccountFirstTabListener(HDReadingAccountActivity.this));

        // pay195栏
        pay195Frame.setOnClickListener(new ReadingAccountSecondTabListener(HDReadingAccountActivity.this));

        // pay475栏
        pay475Frame.setOnClickListener(new ReadingAccountThirdTabListener(HDReadingAccountActivity.this));

        // 微信支付
        wxButton.setOnClickListener(new ReadingAccountPayClickListener(HDReadingAccountActivity.this));

        // 支付宝支付
        aliButton.setOnClickListener(new ReadingAccountRefreshListener(HDReadingAccountActivity.this));

        loadGoods();
    }

    private void startPayment(int payType) {
        payManager.pay(selectedGood, payType);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HDReadingAccountActivity.class);
        // Opens this screen with the horizontal transition from ViewEffectUtils.
        ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hd_activity_readingaccount);
        Injector.inject(this);

        payManager = new GoodPayManager(this, new ReadingAccountPayListener(this));

        initViews();
    }

    @Override
    protected void onDestroy() {
        // The pay manager is released before super.onDestroy.
        payManager.release();
        super.onDestroy();
    }

    private void loadGoods() {
        showLoading(true);
        ShopApi.getTutorShopGoods(new GoodsCallback(this));
    }

    /**
     * index must be a valid position in goods; the frame is highlighted before the lookup.
     */
    final void selectGood(int index) {
        highlightFrame(index);
        selectedGood = goods.get(index);
    }

    final void showGoods() {
        // 显示商品图片
        ImageProxy.displayImage(pay50Button, goods.get(0).url);

        ImageProxy.displayImage(pay195Button, goods.get(1).url);

        ImageProxy.displayImage(pay475Button, goods.get(2).url);
    }

    private void highlightFrame(int index) {
        // Resource 0 clears a frame, so exactly one card shows moneycardframe; any other index
        // changes no frame.
        switch (index) {
            case 0:
                pay50Frame.setImageResource(R.drawable.moneycardframe);
                pay195Frame.setImageResource(0);
                pay475Frame.setImageResource(0);
                break;
            case 1:
                pay50Frame.setImageResource(0);
                pay195Frame.setImageResource(R.drawable.moneycardframe);
                pay475Frame.setImageResource(0);
                break;
            case 2:
                pay50Frame.setImageResource(0);
                pay195Frame.setImageResource(0);
                pay475Frame.setImageResource(R.drawable.moneycardframe);
                break;
        }
    }

    /**
     * pay195 sends pay type 1 and pay50 sends pay type 0 with the currently selected good.
     */
    final void pay195() {
        startPayment(1);
    }

    final void pay50() {
        startPayment(0);
    }
}
