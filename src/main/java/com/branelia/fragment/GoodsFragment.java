/*
 * Shows the list of goods and the current user's VIP status, and starts payment for a chosen good.
 * onViewCreated injects the views and creates a GoodPayManager bound to the activity, with a
 * GoodsPurchaseListener. It then wires the adapter and the three payment buttons, shows the VIP
 * state and requests goods from ShopGoodsApi. purchase marks the good and hands it to the pay
 * manager once the matching payment app is installed. onDestroy releases the manager.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.ShopGoodsApi;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.pay.GoodPayManager;
import com.branelia.util.DateUtils;
import com.branelia.util.ThirdPartyAppUtil;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class GoodsFragment extends BaseFragment {

	@ResId(R.id.vip_goods_list)
	private ListView vipGoodsList;
	@ResId(R.id.vip_state_txt)
	private TextView vipStateText;

	GoodsAdapter adapter;

	@ResId(R.id.alipay_btn)
	private ImageView alipayBtn;
	@ResId(R.id.weixin_btn)
	private ImageView weixinBtn;
	@ResId(R.id.huafei_btn)
	private ImageView huafeiBtn;

	private GoodPayManager payManager;
	/**
	 * Last pay type given to purchase: 0 takes the WeChat path and 1 takes the Alipay path.
	 */
	private int payType;

	ArrayList<HDGoodModel> goods = new ArrayList<HDGoodModel>();

	HDGoodModel goodModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_goods, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);

		// The manager is created with the view and released in onDestroy. Results arrive through
		// GoodsPurchaseListener, which holds this fragment.
		payManager = new GoodPayManager((BaseFragmentActivity) getActivity(),
				new GoodsPurchaseListener(this));

		initViews();
		loadGoods();
	}

	@Override
	public void onDestroy() {
		if (payManager != null) {
			payManager.release();
		}
		super.onDestroy();
	}

	private void initViews() {
		adapter = new GoodsAdapter(this, getActivity());
		vipGoodsList.setAdapter(adapter);

		weixinBtn.setOnClickListener(new GoodsClickListener(this));
		alipayBtn.setOnClickListener(new GoodsAlipayClickListener(this));
		huafeiBtn.setOnClickListener(new GoodsFragmentClickListener(this));
		refreshVipState();
	}

	private void loadGoods() {
		showLoading(true);
		ShopGoodsApi.getShopGoods(new GoodsLoadCallback(this));
	}

	/**
	 * Shows loading and requests the user's info again from UserApi with id 0, passing the result
	 * to GoodsUserCallback.
	 */
	final void loadVipGoods() {
		showLoading(true);
		UserApi.getStuUserInfo(0L, new GoodsUserCallback(this));
	}

	final void refreshVipState() {
		HDUserModel user = AppParams.getInstance().getCurrentUser();
		if (user != null) {
			// Level 0 means no VIP. Any other level shows payEndTime formatted by DateUtils. With
			// no current user the text is left unchanged.
			if (user.getVipLevel() == 0) {
				vipStateText.setText("您还未开通VIP");
			} else {
				vipStateText.setText("VIP到期时间:" + DateUtils.toDate(user.payEndTime));
			}
		}
	}

	public void purchase(HDGoodModel good, int payType) {
		this.payType = payType;
		if (good == null) {
			showToast(R.string.no_good);
			return;

		}
		// The good is changed before the app check, so it keeps an empty book id and order type 1
		// even when no payment starts.
		good.paramBookId = "";
		good.ordertype = 1;
		// A pay type other than 0 or 1 is stored in payType but starts nothing.
		if (payType == 0) {
			if (!ThirdPartyAppUtil.isWechatInstalled(getActivity())) {
				ThirdPartyAppUtil
						.promptInstallWechat((BaseFragmentActivity) getActivity());
				return;
			}
			payManager.pay(good, 0);
		} else if (payType == 1) {
			if (!ThirdPartyAppUtil.isAlipayInstalled(getActivity())) {
				ThirdPartyAppUtil
						.promptInstallAlipay((BaseFragmentActivity) getActivity());
				return;
			}
			payManager.pay(good, 1);
		}
	}

}
